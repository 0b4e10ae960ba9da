/*
 * Click handler for the forgot-password link in the wallet password dialog; it opens the
 * forgot-password screen, building the intent from the given activity but starting it through the
 * owning order screen.
 */
package com.jalvitro.app.orderdetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvitro.app.emraccounts.ForgotPasswordActivity;

class ForgotPasswordClickListener implements View.OnClickListener {
	final BaseOrderActivity owner;
	private final Activity activity;
	ForgotPasswordClickListener(BaseOrderActivity owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent forgotPasswordIntent = new Intent(activity, ForgotPasswordActivity.class);
		owner.startActivity(forgotPasswordIntent);
	}
	
}

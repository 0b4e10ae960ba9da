/*
 * Dialog button handler for the login alert that BaseOrderActivity raises when the stored login
 * flag is missing or "false". It opens the Login screen for a result with request code 2 through
 * the owner; OrderDetails closes itself when that code comes back.
 */
package com.jalvitro.app.orderdetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalvitro.app.emraccounts.Login;

class LoginClickListener implements DialogInterface.OnClickListener {
	final BaseOrderActivity owner;
	private final String loginStatus;
	private final Activity activity;
	LoginClickListener(BaseOrderActivity owner, String loginStatus, Activity activity) {
		this.owner = owner;
		this.loginStatus = loginStatus;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(loginStatus == null) {
			Intent loginIntent = new Intent(activity, Login.class);
			owner.startActivityForResult(loginIntent, 2);
		}
		else if(loginStatus.equalsIgnoreCase("false")) {
			Intent loginIntent = new Intent(activity, Login.class);
			owner.startActivityForResult(loginIntent, 2);
		}
	}
}

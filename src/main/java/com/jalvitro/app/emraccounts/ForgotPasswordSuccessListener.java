/*
 * Button handler for the successful-reset dialog: it closes the dialog and finishes the activity
 * held by the ForgotPasswordActivity, leaving the reset screen.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface;

class ForgotPasswordSuccessListener implements DialogInterface.OnClickListener {

	final ForgotPasswordTask task;

	ForgotPasswordSuccessListener(ForgotPasswordTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.activity.finish();
	}

}

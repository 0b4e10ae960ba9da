/*
 * Button handler for the failed-reset dialog: it closes the dialog and reveals the activity's
 * wrong-data message, so the user can correct the entered details.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface;
import android.view.View;

class ForgotPasswordFailListener implements DialogInterface.OnClickListener {

	final ForgotPasswordTask task;

	ForgotPasswordFailListener(ForgotPasswordTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.wrongDataView.setVisibility(View.VISIBLE);
	}

}

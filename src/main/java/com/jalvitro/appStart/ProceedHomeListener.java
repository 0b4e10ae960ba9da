/*
 * Handler for declining the update: dismisses the dialog and continues to the home screen through
 * InitActivity.openHome.
 */
package com.jalvitro.appStart;

import android.content.DialogInterface;

class ProceedHomeListener implements DialogInterface.OnClickListener {

	final InitTask task;

	ProceedHomeListener(InitTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.openHome();
	}

}

/*
 * Button handler for the update dialog: dismisses it, opens the Play Store through AppUtils, then
 * finishes the init activity instead of going home.
 */
package com.jalvitro.appStart;

import android.content.DialogInterface;

import torroTec.AppUtils;

class ExitAppListener implements DialogInterface.OnClickListener{

	final InitTask task;

	ExitAppListener(InitTask task){
		
		this.task=task;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		AppUtils.openPlayStore(task.activity.context);
		task.activity.finish();
		
	}
	
}

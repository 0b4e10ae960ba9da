package com.jalvitro.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import torroTec.AppUtils;

/**
 * con must be an Activity or the cast throws. The Play Store opens before the activity finishes.
 */
class CloseActivityListener implements DialogInterface.OnClickListener {

	final AlertDialogHelper helper;
	private final Context con;
	
	CloseActivityListener(AlertDialogHelper helper, Context con){
		this.helper=helper;this.con=con;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		AppUtils.openPlayStore(con);
		((Activity) con).finish();
		
	}

}

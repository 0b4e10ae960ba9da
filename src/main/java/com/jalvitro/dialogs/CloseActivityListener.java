package com.jalvitro.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import torroTec.AppUtils;

/**
 * context must be an Activity or the cast throws. The Play Store opens before the activity finishes.
 */
class CloseActivityListener implements DialogInterface.OnClickListener {

	final AlertDialogHelper helper;
	private final Context context;
	
	CloseActivityListener(AlertDialogHelper helper, Context context){
		this.helper=helper;this.context=context;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		AppUtils.openPlayStore(context);
		((Activity) context).finish();
		
	}

}

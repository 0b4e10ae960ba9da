/*
 * Button handler AlertDialogHelper uses for OK and Cancel buttons that only need to close the
 * dialog.
 */
package com.jalvitro.dialogs;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {

	final AlertDialogHelper helper;
	
	AlertDismissListener(AlertDialogHelper helper){
		this.helper=helper;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		
	}
}

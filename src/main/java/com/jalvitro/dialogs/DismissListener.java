/*
 * Button handler for DialogHelper's message dialog; it only dismisses the dialog it is attached
 * to.
 */
package com.jalvitro.dialogs;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	
	final DialogHelper helper;

	DismissListener(DialogHelper helper){
		this.helper=helper;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}

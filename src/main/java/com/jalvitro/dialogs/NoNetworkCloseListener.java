/*
 * Cancel button of the no-network screen: dismisses the dialog and finishes NoNetworkDialog,
 * closing that screen.
 */
package com.jalvitro.dialogs;

import android.content.DialogInterface;

class NoNetworkCloseListener implements DialogInterface.OnClickListener {

	final NoNetworkDialog activity;

	NoNetworkCloseListener(NoNetworkDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		activity.finish();

	}

}

package com.jalvitro.dialogs;

import android.content.DialogInterface;

/**
 * Cancel closes the prompt and its host activity without opening settings.
 */
class NoNetworkCloseListener implements DialogInterface.OnClickListener {

	final NoNetworkDialog dialog;

	NoNetworkCloseListener(NoNetworkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog1, int arg1) {

		dialog1.dismiss();
		dialog.finish();

	}

}

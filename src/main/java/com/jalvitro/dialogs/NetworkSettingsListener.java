package com.jalvitro.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens wireless settings, then finishes the host activity so the prompt is gone on return.
 */
class NetworkSettingsListener implements DialogInterface.OnClickListener {

	final NoNetworkDialog dialog;

	NetworkSettingsListener(NoNetworkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog1, int arg1) {
		dialog1.dismiss();
		dialog.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

		dialog.finish();

	}

}

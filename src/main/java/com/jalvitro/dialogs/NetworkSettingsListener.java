/*
 * Settings button of the no-network screen: opens the system wireless settings, then finishes
 * NoNetworkDialog so it is not shown again on return.
 */
package com.jalvitro.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsListener implements DialogInterface.OnClickListener {

	final NoNetworkDialog activity;

	NetworkSettingsListener(NoNetworkDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

		activity.finish();

	}

}

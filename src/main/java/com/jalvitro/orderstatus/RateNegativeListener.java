/*
 * Handles the decline button of the rating dialog by closing it and finishing
 * RechargeStatusActivity; no rated flag is saved, so the dialog shows again next time.
 */
package com.jalvitro.orderstatus;

import android.content.DialogInterface;

class RateNegativeListener implements DialogInterface.OnClickListener {

	final RechargeStatusActivity activity;

	RateNegativeListener(RechargeStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}

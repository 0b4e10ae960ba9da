/*
 * Handles the accept button of the rating dialog: it closes the dialog, stores israted=true in
 * "emrprefs" so RechargeStatusActivity stops asking, calls AppUtils.openPlayStore, then finishes
 * the activity.
 */
package com.jalvitro.orderstatus;

import android.content.DialogInterface;

import torroTec.AppUtils;
import torroTec.PrefsStore;

import java.util.HashMap;
import java.util.Map;

class RatePositiveListener implements DialogInterface.OnClickListener {

	final RechargeStatusActivity activity;

	RatePositiveListener(RechargeStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// save is rated
		Map params = new HashMap();
		params.put("israted", "true");
		PrefsStore ps = new PrefsStore();
		ps.savePrefs("emrprefs", params, activity.context);

		AppUtils.openPlayStore(activity.context);

		activity.finish();
	}
}

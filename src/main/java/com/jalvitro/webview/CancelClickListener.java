/*
 * Dialog button handler that closes the payment screen once the user confirms cancelling;
 * PaymentGateway.confirmCancel creates it.
 */
package com.jalvitro.webview;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final PaymentGateway activity;

	CancelClickListener(PaymentGateway activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

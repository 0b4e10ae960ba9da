/*
 * Dialog button handler that dismisses the dialog and then finishes the activity reached through
 * the given WebAppInterface's activity field.
 */
package com.jalvitro.webview;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final WebAppInterface wrapper;

	DismissClickListener(WebAppInterface wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.wrapper.activity.finish();
	}
}

/*
 * Dialog button handler that dismisses the dialog and then finishes the activity reached through
 * the ChangeProfileTask's owner, which closes that screen.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface;

class DynamicMessageListener implements DialogInterface.OnClickListener {

	final ChangeProfileTask owner;

	DynamicMessageListener(ChangeProfileTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.activity.finish();
	}

}

/*
 * Handles OK on the success dialog by closing it and finishing the change-password screen through
 * the task's owning activity.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface;

class ChangePasswordSuccessListener implements
		DialogInterface.OnClickListener {
	final ChangePasswordTask owner;

	ChangePasswordSuccessListener(ChangePasswordTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.activity.finish();
	}

}

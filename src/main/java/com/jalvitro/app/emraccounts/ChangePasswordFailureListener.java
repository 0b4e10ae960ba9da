/*
 * Handles OK on the credential-mismatch dialog: closes it and shows the mismatch text inline on
 * the change-password screen, which it reaches through the task's owner.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface;
import android.view.View;

class ChangePasswordFailureListener implements
		DialogInterface.OnClickListener {
	final ChangePasswordTask owner;

	ChangePasswordFailureListener(ChangePasswordTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.wrongDataView.setVisibility(View.VISIBLE);
        owner.owner.wrongDataView.setText("Credentials do not match, please enter correct mobile number and password.");
	}

}

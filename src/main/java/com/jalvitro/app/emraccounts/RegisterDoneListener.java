/*
 * Button handler for the registration result dialog: it closes the dialog, reports RESULT_OK to
 * the caller and finishes the registration screen.
 */
package com.jalvitro.app.emraccounts;

import android.app.Activity;
import android.content.DialogInterface;

class RegisterDoneListener implements DialogInterface.OnClickListener {

	final Register register;

	RegisterDoneListener(Register register) {
		this.register = register;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		register.setResult(Activity.RESULT_OK, null);
		register.finish();

	}
}

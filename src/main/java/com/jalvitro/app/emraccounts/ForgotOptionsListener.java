/*
 * Handles a choice from the login screen's options dialog. Item 0 opens the forgot-password screen
 * and item 1 the change-password screen, each replacing the login screen.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface;
import android.content.Intent;

class ForgotOptionsListener implements DialogInterface.OnClickListener {

	final Login login;

	ForgotOptionsListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent forgotPasswordIntent = new Intent(login.context,
					ForgotPasswordActivity.class);
			login.startActivity(forgotPasswordIntent);
			login.finish();
		} else if (which == 1) {
			Intent changePasswordIntent = new Intent(login.context,
					ChangePasswordActivity.class);
			login.startActivity(changePasswordIntent);
			login.finish();
		}
		// Any other index only closes the dialog.
		dialog.dismiss();
	}

}

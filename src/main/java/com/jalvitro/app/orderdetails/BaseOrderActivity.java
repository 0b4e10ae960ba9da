/*
 * Shared base for the order screens that asks for wallet authorisation before a wallet payment.
 * promptPasswordOrLogin reads the stored login flag. A missing or "false" flag raises a login
 * alert, and a "true" flag raises a password dialog whose confirm button starts a
 * WalletRechargeTask. The listeners get this activity as owner, so the screens they start and
 * their results come back to it.
 */
package com.jalvitro.app.orderdetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;
import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.dialogs.DialogHelper;

import cyveDor.RechargeInputDetails;

abstract class BaseOrderActivity extends SherlockActivity {

	protected void promptPasswordOrLogin(Activity activity, String login, RechargeInputDetails rechargeDetails, boolean wrongPassword) {
		// Comparisons ignore case; any other flag value shows no dialog at all.
		if(login == null || login.equalsIgnoreCase("false")) {
			DialogInterface.OnClickListener clickListener = new LoginClickListener(this, login, activity);
			AlertDialogHelper alertHelper = new AlertDialogHelper();
			alertHelper.showAlertWithCancel(activity, "Please login to use QuickBalance", null, R.string.login_or_register, clickListener);
		}
		else if(login.equalsIgnoreCase("true")) {
			DialogHelper dialogHelper = new DialogHelper();
			View passwordView = getLayoutInflater().inflate(R.layout.dialog_emrecharge_password, null);
			TextView tvMessage = (TextView) passwordView.findViewById(R.id.dialog_password_tv);
			TextView tvForgotPassword = (TextView) passwordView.findViewById(R.id.dialog_forgotpassword_tv);
			
			// WalletRechargeTask calls back here with wrongPassword true after the server rejects
			// the password, replacing the layout's default message.
			if(wrongPassword)
				tvMessage.setText("You have entered an incorrect password.Please enter the correct password to continue");
			final EditText etPassword = (EditText) passwordView.findViewById(R.id.et_dialogemrechargepassword);
			DialogInterface.OnClickListener confirmListener = new PasswordConfirmListener(this, activity, rechargeDetails, etPassword);
			tvForgotPassword.setOnClickListener(new ForgotPasswordClickListener(this, activity));
			dialogHelper.showViewDialog(activity, "QuickTopup Password", passwordView, R.string.proceed, confirmListener);		
		}		
	}
	
}

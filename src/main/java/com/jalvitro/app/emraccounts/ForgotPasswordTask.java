/*
 * Sends a password-reset request in the background and reports the outcome in a dialog.
 * onPreExecute shows a loading dialog and hides the wrong-data message, and doInBackground posts
 * the form values through sendResetRequest. onPostExecute passes the reply to showResult, which
 * closes the loading dialog and picks a dialog from the reply text. The success and failure
 * listeners it creates hold this task so they can reach back into the activity.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface.OnClickListener;
import android.os.AsyncTask;
import android.view.View;

import com.jalvitro.app.R;
import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.dialogs.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import app.net.HttpPoster;

class ForgotPasswordTask extends AsyncTask {

	final ForgotPasswordActivity activity;
	LoadingDialog progressDialog;

	public ForgotPasswordTask(ForgotPasswordActivity activity) {
		this.activity = activity;
		// Built in the constructor so that onPreExecute and showResult show and dismiss the same
		// dialog instance.
		this.progressDialog = new LoadingDialog(activity.activity,
				"Connecting to Server...");
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendResetRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
		activity.wrongDataView.setVisibility(View.GONE);
	}

	/**
	 * Expects seven values in this order: mobile, email, androidId, app version, device email,
	 * tmDevice and tmSerial. Fewer values throw ArrayIndexOutOfBoundsException.
	 */
	protected String sendResetRequest(String... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("mobile", params[0]));
		nameValuePairs.add(new BasicNameValuePair("email", params[1]));
		nameValuePairs.add(new BasicNameValuePair("androidId", params[2]));
		nameValuePairs.add(new BasicNameValuePair("appversion", params[3]));
		nameValuePairs.add(new BasicNameValuePair("devicemail", params[4]));
		nameValuePairs.add(new BasicNameValuePair("tmDevice", params[5]));
		nameValuePairs.add(new BasicNameValuePair("tmSerial", params[6]));
		return new HttpPoster().post(nameValuePairs,
				"https://topup.example/AndroidNew/mForgotPassword", activity.activity, true);
	}

	protected void showResult(String result) {
		if (activity.activity != null) {
			progressDialog.dismiss();
			AlertDialogHelper alertHelper = new AlertDialogHelper();
			// A null reply is treated as a server failure.
			if (result == null)
				alertHelper.showServerError(activity.activity);
			else {
				// "true" or "false", in any letter case, selects the success or failure dialog.
				// Any other text, such as an empty string, gets the generic server error.
				if (result.equalsIgnoreCase("true")) {
					OnClickListener listener = new ForgotPasswordSuccessListener(
							this);
					alertHelper
							.showUpdateDialog(
									activity.activity,
									"Your new password has been sent to your Email. Please check!",
									"Password Reset Done!!", android.R.string.ok, listener);
				} else {
					if (result.equalsIgnoreCase("false")) {
						OnClickListener listener = new ForgotPasswordFailListener(
								this);
						alertHelper
								.showUpdateDialog(
										activity.activity,
										"Please enter your correct registered mobile number and email to reset password.",
										"Oops! credentials do not match",
										R.string.resetpassword, listener);
					} else
						alertHelper.showServerError(activity.activity);
				}
			}
		}
	}
}

/*
 * Submits a new-account registration in the background and reacts to the server's short reply
 * code. onPreExecute shows a loading dialog, and sendRegistration keeps the mobile, name and email
 * before posting all nine form values. handleRegistrationResult closes the dialog and chooses an
 * alert from the reply. A success reply also writes the logged-in state to the "newemrlogin"
 * preferences, using the values kept from the request.
 */
package com.jalvitro.app.emraccounts;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import app.net.HttpPoster;
import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.dialogs.LoadingDialog;
import torroTec.PrefsStore;

class RegisterTask extends AsyncTask {

	private LoadingDialog progressDialog;
	/**
	 * Copied from the request in sendRegistration so the success branch can store them. AsyncTask
	 * makes values written in doInBackground visible in onPostExecute.
	 */
	private String mobile, name, email;
	private Activity activity;
	final Register register;

	RegisterTask(Register register, Activity activity) {
		this.register = register;
		progressDialog = new LoadingDialog(activity,
				"Connecting to Server...");
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return sendRegistration((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleRegistrationResult((String) result);
	}

	protected void onPreExecute() {
		progressDialog.show();
	}

	/**
	 * Expects nine values in this order: mobile, name, email, password, device id, SIM serial,
	 * androidId, app version and device email.
	 */
	protected String sendRegistration(String... args) {
		this.mobile = args[0];
		this.name = args[1];
		this.email = args[2];
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("mobileno", args[0]));
		nameValuePairs.add(new BasicNameValuePair("name", args[1]));
		nameValuePairs.add(new BasicNameValuePair("email", args[2]));
		nameValuePairs.add(new BasicNameValuePair("pwd", args[3]));
		nameValuePairs.add(new BasicNameValuePair("DeviceId", args[4]));
		nameValuePairs.add(new BasicNameValuePair("SimSerialNumber", args[5]));
		nameValuePairs.add(new BasicNameValuePair("androidId", args[6]));
		nameValuePairs.add(new BasicNameValuePair("appVersion", args[7]));
		nameValuePairs.add(new BasicNameValuePair("device_email", args[8]));
		return new HttpPoster().post(nameValuePairs,
				"https://topup.example/AndroidNew/mregister", register.getApplicationContext(), true);
	}

	protected void handleRegistrationResult(String result) {
		if (activity != null) {
			progressDialog.dismiss();
			if (result != null) {
				// Reply codes are matched in any letter case. "m" means the mobile number is taken
				// and "e" means the email is taken; both show a plain alert and leave the form
				// open. "s" means success.
				if (result.equalsIgnoreCase("m")) {
					new AlertDialogHelper()
							.showAlert(
									activity,
									"Mobile number is already registered.Please choose a different one",
									null, android.R.string.ok);
				} else {
					if (result.equalsIgnoreCase("e"))
						new AlertDialogHelper()
								.showAlert(
										activity,
										"Email is already registered.Please choose a different one",
										null, android.R.string.ok);
					else {
						if (result.equalsIgnoreCase("s")) {
							Map map = new HashMap<>();
							map.put("islogged", "true");
							map.put("mobileno", mobile);
							map.put("name", name);
							map.put("email", email);
							new PrefsStore().savePrefs("newemrlogin", map,
									activity);
							new AlertDialogHelper()
									.showUpdateDialog(
											activity,
											"You have been registered successfully!!",
											"Welcome " + (name),
											android.R.string.ok,
											register.dismissListener);
						} else {
							// A reply of "dynamicmessage:Try later" shows "Try later". The
							// prefix's length is cut from the start of the reply, so the prefix is
							// expected to begin it.
							if (result.contains("dynamicmessage:")) {
								String message = result
										.substring("dynamicmessage:".length());
								new AlertDialogHelper().showUpdateDialog(
										activity, message, null,
										android.R.string.ok,
										register.dismissListener);
							} else
								new AlertDialogHelper().showAlert(activity,
										"Some Error Occured. Please try again.",
										null, android.R.string.ok);
						}
					}
				}
			} else
				new AlertDialogHelper().showAlert(activity,
						"Some Error Occured. Please try again.", null,
						android.R.string.ok);
		}

	}
}

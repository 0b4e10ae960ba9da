/*
 * Logs a user in over the network and records the session in stored preferences. onPreExecute
 * shows a loading dialog, and doInBackground posts the credentials and device details to the login
 * screen's serverUrl. handleLoginResponse then reads the JSON reply on the UI thread. On success
 * it saves the login under "newemrlogin", greets the user, returns RESULT_OK and finishes the
 * login screen; on a refusal or an unreadable reply it shows the wrong-data message and clears the
 * password.
 */
package com.jalvitro.app.emraccounts;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.net.HttpPoster;
import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.dialogs.LoadingDialog;
import torroTec.PrefsStore;

class LoginTask extends AsyncTask {

	final Login login;
	LoadingDialog progressDialog;

	public LoginTask(Login login) {
		this.login = login;
		// login.context must be an Activity, since it is cast here for the dialog and again later
		// for the preferences and alerts.
		this.progressDialog = new LoadingDialog((Activity) login.context,
				"Connecting to Server...");
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestLogin((String[]) params);
	}

	@Override
	protected void onPostExecute(Object response) {
		handleLoginResponse((String) response);
	}

	/**
	 * Expects seven values in this order: mobile, password, device id, SIM serial, androidId, user
	 * email and app version.
	 */
	protected String requestLogin(String... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("mobile", params[0]));
		nameValuePairs.add(new BasicNameValuePair("pwd", params[1]));
		nameValuePairs.add(new BasicNameValuePair("DeviceId", params[2]));
		nameValuePairs.add(new BasicNameValuePair("SimSerialNumber", params[3]));
		nameValuePairs.add(new BasicNameValuePair("androidId", params[4]));
		nameValuePairs.add(new BasicNameValuePair("useremail", params[5]));
		nameValuePairs.add(new BasicNameValuePair("appversion", params[6]));
		return new HttpPoster().post(nameValuePairs,
				login.serverUrl, login.getApplicationContext(), true);
	}

	protected void handleLoginResponse(String response) {
		if (login.context != null) {
			progressDialog.dismiss();
			AlertDialogHelper dialogHelper = new AlertDialogHelper();
			if (response == null) {
				dialogHelper.showServerError((Activity) login.context);
			} else {
				try {
					JSONObject jsonresponse = new JSONObject(response);
					// Only an islogged value of "y" logs in. Any other value goes to the else
					// branch, and a missing key or non-JSON text makes JSONObject throw, which
					// lands in the catch with the same result.
					if (jsonresponse.get("islogged").equals("y")) {
						Map map = new HashMap<>();
						map.put("islogged", "true");
						// The stored mobile number is taken from the username field as typed, not
						// from the reply.
						map.put("mobileno", login.usernameField.getText()
								.toString());
						map.put("name", jsonresponse.get("name"));
						new PrefsStore().savePrefs("newemrlogin", map,
								(Activity) login.context);
						Toast.makeText(
								login.context,
								"Hi " + jsonresponse.get("name")
										+ "!!\nYou have successfully logged in",
								Toast.LENGTH_LONG).show();
						login.setResult(Activity.RESULT_OK, null);
						login.finish();
					} else {
						login.wrongDataView.setVisibility(View.VISIBLE);
						login.passwordField.setText(null);
					}
				} catch (Exception e) {
					login.wrongDataView.setVisibility(View.VISIBLE);
					login.passwordField.setText(null);
				}
			}

		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}
}

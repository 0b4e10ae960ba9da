/*
 * Posts a password change off the UI thread and reports the outcome with dialogs. Before the
 * request, a loading dialog is shown and the inline error is hidden. doInBackground builds the
 * form and posts it. onPostExecute maps the server's reply to a dialog whose OK handler either
 * finishes the screen or shows the mismatch text.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpPoster;
import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.dialogs.LoadingDialog;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ChangePasswordTask extends AsyncTask<String, Void, String> {

	final ChangePasswordActivity owner;
	LoadingDialog progressDialog;

	public ChangePasswordTask(ChangePasswordActivity owner) {
		super();
		this.owner = owner;
		// Built here from owner.activity, so the activity's onCreate must already have run.
		progressDialog = new LoadingDialog(owner.activity, "Connecting to Server...");
	}
	@Override
	protected void onPreExecute() {
		progressDialog.show();
		owner.wrongDataView.setVisibility(View.GONE);
	}

	@Override
	protected String doInBackground(String... params) {

		return sendRequest(params);

	}

	@Override
	protected void onPostExecute(String result) {

		showResult(result);

	}

	/**
	 * Parameter indexes must match the order ChangePasswordActivity passes; accountName is sent
	 * under devicemail.
	 */
	protected String sendRequest(String... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mobile", params[0]));
		nameValuePairs.add(new BasicNameValuePair("currentpwd", params[1]));
		nameValuePairs.add(new BasicNameValuePair("newpwd", params[2]));
		nameValuePairs.add(new BasicNameValuePair("androidId", params[3]));
		nameValuePairs.add(new BasicNameValuePair("appversion", params[4]));
		nameValuePairs.add(new BasicNameValuePair("devicemail", params[5]));
		nameValuePairs.add(new BasicNameValuePair("tmDevice", params[6]));
		nameValuePairs.add(new BasicNameValuePair("tmSerial", params[7]));
		String url = "https://service.example/AndroidNew/mChangePassword";
		HttpPoster httpPoster = new HttpPoster();
		return httpPoster.post(nameValuePairs, url,owner.activity, true);
	}

	protected void showResult(String r) {
		// Everything here, including dismissing the progress dialog, runs only when owner.activity
		// is set.
		if (owner.activity != null) {
			progressDialog.dismiss();
			AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
			// A null reply and any text other than true or false both get the generic server
			// error; the comparison ignores case, so "TRUE" counts as success.
			if (r == null) {
				alertDialogHelper.showServerError(owner.activity);
			} else if (r.equalsIgnoreCase("true")) {
				
				DialogInterface.OnClickListener listener=new ChangePasswordSuccessListener(this);
				alertDialogHelper.showUpdateDialog(owner.activity, "Your password has been changed successfully", null,	android.R.string.ok,listener);
			} else if (r.equalsIgnoreCase("false")) {
				DialogInterface.OnClickListener listener=new ChangePasswordFailureListener(this);
				alertDialogHelper.showUpdateDialog(owner.activity, "Please enter your correct registered mobile number and password", "Oops! credentials do not match !",
                        android.R.string.ok, listener);
			} else {
				alertDialogHelper.showServerError(owner.activity);
			}

		}
	}

}

/*
 * Posts a profile update off the UI thread, shows a loading dialog meanwhile, and turns the reply
 * into a dialog. Only replies that carry the dynamicmessage: marker are shown to the user as text.
 * A null reply or any other reply gets the generic server error.
 */
package com.jalvitro.app.emraccounts;

import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpPoster;
import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.dialogs.LoadingDialog;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ChangeProfileTask extends AsyncTask<String, Void, String> {

	final ChangeProfileActivity owner;
	LoadingDialog progressDialog;

	public ChangeProfileTask(ChangeProfileActivity owner) {
		super();
		this.owner = owner;
		progressDialog = new LoadingDialog(owner.activity, "Connecting to Server...");
	}
	@Override
	protected void onPreExecute() {
		progressDialog.show();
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
	 * Indexes follow ChangeProfileActivity: 0 and 1 are the typed mobile and email, 2 is the
	 * password, and 3 and 4 are the values loaded from prefs.
	 */
	protected String sendRequest(String... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("newmobile", params[0]));
		nameValuePairs.add(new BasicNameValuePair("newemail", params[1]));
		nameValuePairs.add(new BasicNameValuePair("pwd", params[2]));
		nameValuePairs.add(new BasicNameValuePair("oldmobile", params[3]));
		nameValuePairs.add(new BasicNameValuePair("oldemail", params[4]));
		String url = "https://service.example/AndroidNew/mUpdateProfile";
		HttpPoster httpPoster = new HttpPoster();
		return httpPoster.post(nameValuePairs, url,owner.activity,true);
	}

	protected void showResult(String r) {
		// Dismissing the dialog and showing the result happen only when owner.activity is set.
		if (owner.activity != null) {
			progressDialog.dismiss();
			AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
			if (r == null) {
				alertDialogHelper.showServerError(owner.activity);
			} else if (r.contains("dynamicmessage:")) {
				String dynamicMessage = r.substring("dynamicmessage:".length());
				DialogInterface.OnClickListener listener=new DynamicMessageListener(this);
				alertDialogHelper.showUpdateDialog(owner.activity, dynamicMessage, null, android.R.string.ok, listener);
			} else {
				alertDialogHelper.showServerError(owner.activity);
			}

		}
	}

}

/*
 * Runs the add-balance POST off the main thread and acts on its JSON reply on the main thread.
 * onPreExecute shows the owner's progress dialog, and doInBackground sends the amount, the stored
 * mobile number and five device values. onPostExecute dismisses the dialog, then shows an error or
 * message dialog or opens PaymentGateway with an OnlinePaymentDetailsDTO.
 */
package com.jalvitro.payment;

import android.content.Intent;
import android.os.AsyncTask;

import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.webview.PaymentGateway;

import cyveDor.OnlinePaymentDetailsDTO;

import torroTec.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpPoster;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class AddBalanceTask extends AsyncTask<String, Void, String> {

	final AddBalanceRequest owner;
	
	AddBalanceTask(AddBalanceRequest owner) {
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() {
		owner.progressDialog.show();
	}
	@Override
	protected String doInBackground(String... params) {
		return sendRequest(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}

	protected String sendRequest(String... params) {
		String mobile = new PrefsStore().loadPref("newemrlogin", "mobileno",owner.activity);
		List values = new ArrayList();
		values.add(new BasicNameValuePair("amount_add",owner.amount));
		values.add(new BasicNameValuePair("registeredmobile",mobile));
		// params arrive in the order AddBalanceRequest.start passes them: android id, app version,
		// account name, device id, SIM serial.
		values.add(new BasicNameValuePair("androidId",params[0]));
		values.add(new BasicNameValuePair("appversion", params[1]));
		values.add(new BasicNameValuePair("devicemail", params[2]));
		values.add(new BasicNameValuePair("tmDevice", params[3]));
		values.add(new BasicNameValuePair("tmSerial", params[4]));
		return new HttpPoster().post(values, "https://quicktopup.example/AndroidNew/mAddBalance", owner.activity, false);
	}

	/**
	 * Handle's the AddBalance server response. Basically, tries to launch the
	 * PaymentGatway activity with the response.
	 */
	protected void handleResponse(String response) {
		// Without an activity, the method returns before dismissing the dialog or showing
		// anything.
		if (owner.activity == null) {
			return;
		}
		owner.progressDialog.dismiss();
		// Null means HttpPoster failed, whether in the request or with an exception.
		if (response == null) {
			new AlertDialogHelper().showServerError(owner.activity);
		} else {
			try {
				JSONObject json = new JSONObject(response);
				// getBoolean throws when a key is missing, which ends in the server error dialog.
				// isServerError is checked first, so it wins over a dynamic message.
				boolean isServerError = json.getBoolean("isServerError");
				boolean isDynamicMessage = json
						.getBoolean("isDynamicMessageSet");
				if (isServerError) {
					new AlertDialogHelper().showServerError(owner.activity);
				} else if (isDynamicMessage) {
					String msg = json.getString("dynamicmessage");
					new AlertDialogHelper().showAlert(owner.activity, msg, null, android.R.string.ok);
				} else {
					OnlinePaymentDetailsDTO dto = new OnlinePaymentDetailsDTO();
					// The typed text is parsed only here: "250" gives 250.0. Non-numeric text
					// throws and reaches the catch, showing the server error dialog instead of
					// opening payment.
					dto.amountPayable=Double.parseDouble(owner.amount);
					// amountEwalDebit is 0.00 while amountPayable carries the full amount.
					dto.amountEwalDebit=0.00;
					dto.paymentInputUrl = json.getString("paymentinputurl");
					dto.orderId = json.getString("orderid");
					Intent i = new Intent(owner.activity, PaymentGateway.class);
					// putExtra with an object requires OnlinePaymentDetailsDTO to be Serializable
					// or Parcelable.
					i.putExtra("paymentdto", dto);
					owner.activity.startActivity(i);
				}
			} catch (Exception e) {
				new AlertDialogHelper().showServerError(owner.activity);
			}
		}

	}

}

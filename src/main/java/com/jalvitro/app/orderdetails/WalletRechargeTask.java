/*
 * Performs a wallet-paid recharge after the user confirms the password dialog. The request carries
 * the order, the stored registered mobile, the password and the device details. The reply is
 * parsed by RechargeResponseParser and handled on the main thread by an alert, by reopening the
 * password prompt, or by recording the order and moving to the recharge status screen. The owner
 * is the order screen that raised the dialog, and it is finished on success.
 */
package com.jalvitro.app.orderdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.dialogs.LoadingDialog;
import com.jalvitro.orderstatus.RechargeStatusActivity;

import app.db.RechargeHistory;

import cyveDor.RechargeInputDetails;

import torroTec.AppUtils;
import torroTec.PrefsStore;

import app.net.HttpPoster;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class WalletRechargeTask extends AsyncTask<String,Void,String> {
	final BaseOrderActivity owner;
	LoadingDialog progressDialog;
	private Activity activity;
	/**
	 * Read by RechargeResponseParser to fill in the total amount.
	 */
	RechargeInputDetails details;

	public WalletRechargeTask(BaseOrderActivity owner, Activity activity, RechargeInputDetails details) {
		this.owner = owner;
		progressDialog = new LoadingDialog(activity, "Connecting to Server...");
		this.activity = activity;
		this.details = details;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}
	
	@Override
	protected String doInBackground(String... params) {
		return sendWalletRecharge(params);
	}
	
	/**
	 * params[0] is the password and params[1] to params[5] are the device values, in the order
	 * PasswordConfirmListener supplies them.
	 */
	protected String sendWalletRecharge(String... params) {
		final String livePaymentUrl = "https://quicktopup.example/AndroidNew/mEwalletRecharge";
		String mobileno = new PrefsStore().loadPref("newemrlogin", "mobileno", activity);
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("number", details.phoneNumber));
		nameValuePairs.add(new BasicNameValuePair("amount_recharge", details.amount));
		nameValuePairs.add(new BasicNameValuePair("circode", details.circleCode));
		nameValuePairs.add(new BasicNameValuePair("opcode", details.operatorCode));
		nameValuePairs.add(new BasicNameValuePair("type", AppUtils.getServiceTypeName(details.serviceType)));
		nameValuePairs.add(new BasicNameValuePair("prepost", AppUtils.getRechargeTypeName(details.rechargeType)));
		nameValuePairs.add(new BasicNameValuePair("amount_total", String.valueOf(details.getTotalAmount())));
		nameValuePairs.add(new BasicNameValuePair("registeredmobile", mobileno));
		nameValuePairs.add(new BasicNameValuePair("pwd", params[0]));
		nameValuePairs.add(new BasicNameValuePair("androidId",params[1]));
	    nameValuePairs.add(new BasicNameValuePair("appversion",params[2]));
	    nameValuePairs.add(new BasicNameValuePair("devicemail",params[3]));
	    nameValuePairs.add(new BasicNameValuePair("tmDevice",params[4]));
	    nameValuePairs.add(new BasicNameValuePair("tmSerial",params[5]));
	    HttpPoster httpPoster = new HttpPoster();
	    return httpPoster.post(nameValuePairs, livePaymentUrl, activity, false);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleRechargeResult(result);
	}
	
	protected void handleRechargeResult(String result) {
		if(activity != null) {
			// The loading dialog is closed before any alert or retry prompt is shown.
			progressDialog.dismiss();
			AlertDialogHelper alertHelper = new AlertDialogHelper();
			if(result == null) {
				alertHelper.showServerError(activity);
			}
			else {
				RechargeResponseParser rechargeResponse = new RechargeResponseParser(this, result);
				// The version is stored before the outcome is checked, so it may be null when
				// parsing failed early.
				new PrefsStore().saveMarketVersion(activity, rechargeResponse.googlePlayVersion);
				
				// Outcomes are checked by priority: server error, insufficient balance, wrong
				// credentials, server message, then success; only the first match applies. For
				// example, a reply with both isInsufficientBalance and isWrongCredentials true
				// shows only the balance alert.
				if(rechargeResponse.serverError)
					alertHelper.showServerError(activity);
				else if(rechargeResponse.insufficientBalance) {
					alertHelper.showAlert(activity, "You have insufficient balance. Please continue with Online payment options",
							"Insufficient Balance", android.R.string.ok);
				}
				else if(rechargeResponse.wrongCredentials) {
					// Passing "true" forces the password branch, and wrongPassword true swaps in
					// the incorrect-password text, so the user can retry without leaving the
					// screen.
					owner.promptPasswordOrLogin(activity, "true", details, true);
				}
				else if(rechargeResponse.dynamicMessageSet) {
					alertHelper.showAlert(activity, rechargeResponse.dynamicMessage, null, android.R.string.ok);
				}
				else if(rechargeResponse != null && rechargeResponse.statusDto != null && rechargeResponse.statusDto.status != null) {
					//record the recharge with its order id
					new RechargeHistory().saveRecharge(details, rechargeResponse.statusDto.orderNumber, activity);
					
					Intent rechargeStatusActivity = new Intent(activity, RechargeStatusActivity.class);
					rechargeStatusActivity.putExtra("rechargestatusdto", rechargeResponse.statusDto);
					owner.startActivity(rechargeStatusActivity);
					owner.finish();
				}
				else
					alertHelper.showServerError(activity);
			}
		}
	}
}

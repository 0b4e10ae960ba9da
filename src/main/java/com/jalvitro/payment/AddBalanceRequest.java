/*
 * Holds the amount and activity for one add-balance attempt and launches AddBalanceTask with
 * device details. The task reads amount, activity and progressDialog back from this object.
 */
package com.jalvitro.payment;

import android.app.Activity;

import com.jalvitro.dialogs.LoadingDialog;

import torroTec.AppUtils;
import torroTec.DeviceInfo;

class AddBalanceRequest{
	
	LoadingDialog progressDialog;
	Activity activity;
	String amount;
	private final String postUrl = "https://quicktopup.example/AndroidNew/mAddBalance";
	
	AddBalanceRequest(String amount, Activity activity) {
		this.amount = amount;
		this.activity = activity;
	}

	/**
	 * Starts the Add Balance request. 
	 */
	public void start() {
		
		// The dialog is created before the network check but not shown; AddBalanceTask shows it in
		// onPreExecute.
		progressDialog = new LoadingDialog(activity, "Connecting to Server...");
		
		// Check for Internet connection.
		if(AppUtils.checkNetworkAndPrompt(activity)) {
			return;
		}
		
		DeviceInfo deviceInfo = new DeviceInfo(activity);
		
		AddBalanceTask task = new AddBalanceTask(this);
		// Argument order must match AddBalanceTask.sendRequest, which reads them as params[0] to
		// params[4].
		task.execute(deviceInfo.androidId, deviceInfo.appVersion, deviceInfo.accountName, deviceInfo.deviceId, deviceInfo.simSerial);
	}

	
}

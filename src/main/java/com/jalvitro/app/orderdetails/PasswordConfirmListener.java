/*
 * Confirm handler for the wallet password dialog. It reads the typed password at click time,
 * gathers device details and starts WalletRechargeTask, passing the owner so that a wrong-password
 * retry or the final screen change happens on the order activity.
 */
package com.jalvitro.app.orderdetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import cyveDor.RechargeInputDetails;

import torroTec.AppUtils;
import torroTec.DeviceInfo;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final BaseOrderActivity owner;
	private final Activity activity;
	private final RechargeInputDetails details;
	private final EditText passwordField;
	
	PasswordConfirmListener(BaseOrderActivity owner, Activity activity, RechargeInputDetails details, EditText passwordField) {
		this.owner = owner;
		this.activity = activity;
		this.details = details;
		this.passwordField = passwordField;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!AppUtils.checkNetworkAndPrompt(activity)) {
			DeviceInfo deviceInfo = new DeviceInfo(activity);
			WalletRechargeTask walletRechargeAsync = new WalletRechargeTask(owner, activity, details);
			// The password goes first, then the five device values; WalletRechargeTask reads them
			// by position from params[0] to params[5].
			walletRechargeAsync.execute(new String[]{passwordField.getText().toString(),
					deviceInfo.androidId,deviceInfo.appVersion,deviceInfo.accountName,
					deviceInfo.deviceId,deviceInfo.simSerial});
		}
	}
}

/*
 * An Activity whose only job is to show a two-button "no network" alert when created. The Settings
 * button and the Cancel button each finish the activity after acting.
 */
package com.jalvitro.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jalvitro.app.R;

public class NoNetworkDialog extends Activity {
	/**
	 * Both listeners hold this activity so that their clicks can finish it.
	 */
	public NoNetworkDialog() {
		settingsListener = new NetworkSettingsListener(this);
		cancelListener = new NoNetworkCloseListener(this);
	}
	
	private DialogInterface.OnClickListener settingsListener;
	private DialogInterface.OnClickListener cancelListener;

	final String message = "Please turn on your Internet connection";
	final String title = "Oops No Network!!";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialogHelper().showTwoButtonDialog(this,message,title, R.string.Settings, android.R.string.cancel, settingsListener,
				cancelListener);
		
	}

}

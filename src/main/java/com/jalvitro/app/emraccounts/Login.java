/*
 * Login screen with three actions: sign in, go to registration, or open a list of forgot/change
 * password options. Sign-in hides any earlier error and reads device identifiers straight from
 * TelephonyManager and secure settings. It passes them with the typed credentials to LoginTask.
 */
package com.jalvitro.app.emraccounts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;
import com.jalvitro.dialogs.ListDialogHelper;

import torroTec.AppUtils;
import torroTec.DeviceInfo;

public class Login extends SherlockActivity implements View.OnClickListener {

	EditText usernameField;
	EditText passwordField;
	TextView wrongDataView;
	Context context;
	String serverUrl = "https://service.example/AndroidNew/mlogin";
	/**
	 * Created by the field initializer, so it exists before onCreate and is reused for every
	 * options dialog.
	 */
	private DialogInterface.OnClickListener forgotOptionsListener = new ForgotOptionsListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.login);
		initViews();
	}

	private void initViews() {
		usernameField = (EditText) findViewById(R.id.login_username);
		passwordField = (EditText) findViewById(R.id.login_password);
		Button loginButton = (Button) findViewById(R.id.bt_login);
		loginButton.setOnClickListener(this);
		wrongDataView = (TextView) findViewById(R.id.tv_wrongdata);
		TextView forgotOrChangePwdView = ((TextView) findViewById(R.id.tv_forgotorchangepwd));
		forgotOrChangePwdView.setOnClickListener(this);
		TextView link_to_register = ((TextView) findViewById(R.id.link_to_register));
		link_to_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_login:
			// Hidden before each attempt so that a message left from an earlier try is cleared.
			wrongDataView.setVisibility(View.GONE);
			if (!AppUtils.checkNetworkAndPrompt(this.context)) {
				TelephonyManager telephonyManager = (TelephonyManager) getBaseContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = telephonyManager.getDeviceId();
				String simSerial = telephonyManager.getSimSerialNumber();
				String androidId = android.provider.Settings.Secure.getString(
						this.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				String accountName = AppUtils
						.getAccountName(this.context);
				String appVersion = new DeviceInfo(this)
						.appVersion;

				LoginTask loginTask = new LoginTask(this);
				// The order here differs from the other account screens: username, password,
				// deviceId, simSerial, androidId, accountName, appVersion. LoginTask's indexes
				// must follow this order.
				loginTask.execute(new String[]{usernameField.getText().toString(),
						passwordField.getText().toString(), deviceId,
						simSerial, androidId, accountName, appVersion});
			}
			break;
		case R.id.link_to_register:
			startActivity(new Intent(this, Register.class));
			// Reports RESULT_OK with no data to whatever started the login screen, then closes it
			// so Back does not return here.
			setResult(RESULT_OK, null);
			finish();
			break;
		case R.id.tv_forgotorchangepwd:
			ListDialogHelper dialogHelper = new ListDialogHelper();
			// The options come from R.array.array_forgotorchangepwd, and forgotOptionsListener
			// handles the chosen index.
			dialogHelper.showListDialog(this, null,
					R.array.array_forgotorchangepwd, forgotOptionsListener);
			break;
		}
	}
}

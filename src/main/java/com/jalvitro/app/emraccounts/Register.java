/*
 * Registration screen. It checks the typed fields in order, then collects device identifiers and
 * the app version and sends everything to RegisterTask; the other action switches to the login
 * screen. The email field is prefilled from the device account name when one is found.
 */
package com.jalvitro.app.emraccounts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;
import com.jalvitro.dialogs.AlertDialogHelper;

import torroTec.AppUtils;

public class Register extends SherlockActivity implements View.OnClickListener {
	EditText mobileField;
	EditText nameField;
	EditText emailField;
	EditText passwordField;

	Button registerButton;
	TextView loginLink;

	private final String nameRequiredMessage = "Please enter your name";
	private final String invalidEmailMessage = "Please enter valid email address";
	private final String shortPasswordMessage = "Password should be minimum 4 characters";
	private final String mobileRegisteredMessage = "Mobile number is already registered.Please choose a different one";
	private final String emailRegisteredMessage = "Email is already registered.Please choose a different one";
	private final String successMessage = "You have been registered successfully!!";
	private final String errorMessage = "Some Error Occured. Please try again.";
	private final String registerUrl = "https://service.example/AndroidNew/mregister";

	/**
	 * Created at construction, with this screen as its argument.
	 */
	DialogInterface.OnClickListener dismissListener = new RegisterDoneListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initViews();
	}

	private void initViews() {
		mobileField = (EditText) findViewById(R.id.et_reg_mobileno);
		nameField = (EditText) findViewById(R.id.et_reg_name);
		emailField = (EditText) findViewById(R.id.et_reg_email);
		passwordField = (EditText) findViewById(R.id.et_reg_password);
		registerButton = (Button) findViewById(R.id.bt_Register);
		loginLink = (TextView) findViewById(R.id.tv_link_to_login);
		registerButton.setOnClickListener(this);
		loginLink.setOnClickListener(this);
		String accountName = AppUtils.getAccountName(this);
		if (accountName != null) {
			// Only the text before the first | is used, so "a|b" fills in "a"; a name without | is
			// used whole.
			emailField.setText(accountName.split("\\|")[0]);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_Register) {
			String mobileNo = mobileField.getText().toString();
			String name = nameField.getText().toString();
			String email = emailField.getText().toString();
			String password = passwordField.getText().toString();

			// Only the length is checked, and it must be exactly 10 characters: "98765" fails, and
			// any 10 characters pass.
			boolean isMobile = (mobileNo.length() == 10);
			boolean isName = (name.length() > 0);
			boolean isPassword = password.length() > 3;
			AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
			// Checks run in the order mobile, name, email, password, and only the first one that
			// fails shows an alert; nothing is sent until all pass.
			if (!isMobile) {
				alertDialogHelper
						.showAlert(
								this,
								"Please enter 10 digit Mobile Number",
								null, android.R.string.ok);
			} else if (!isName) {
				alertDialogHelper.showAlert(this,
						"Please enter your name",
						null, android.R.string.ok);
			} else if (!isValidEmail(email)) {
				alertDialogHelper
						.showAlert(
								this,
								"Please enter valid email address",
								null, android.R.string.ok);
			} else if (!isPassword) {
				alertDialogHelper
						.showAlert(
								this,
								"Password should be minimum 4 characters",
								null, android.R.string.ok);
			} else {
				TelephonyManager telephonyManager = (TelephonyManager) getBaseContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = telephonyManager.getDeviceId();
				String simSerial = telephonyManager.getSimSerialNumber();
				String androidId = android.provider.Settings.Secure.getString(
						this.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				// Stays null if the package lookup fails, and is still sent as the eighth value.
				String appVersion = null;
				try {
					appVersion = getPackageManager().getPackageInfo(
							this.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Device details are read before the network check, but the task starts only when
				// checkNetworkAndPrompt returns false.
				if (!AppUtils.checkNetworkAndPrompt(this)) {
					RegisterTask rt = new RegisterTask(this, this);
					// Order: mobile, name, email, password, deviceId, simSerial, androidId,
					// appVersion, then the full account name, including any part after |.
					rt.execute(new String[]{mobileNo, name, email, password, deviceId, simSerial,
							androidId, appVersion, AppUtils.getAccountName(this)});
				}
			}
		} else if (v.getId() == R.id.tv_link_to_login) {
			startActivity(new Intent(this, com.jalvitro.app.emraccounts.Login.class));
			// Same hand-off as the login screen's register link: RESULT_OK with no data, then
			// close.
			setResult(RESULT_OK, null);
			finish();
		}

	}

	private boolean isValidEmail(String email) {
		String expression = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
		java.util.regex.Pattern pattern = java.util.regex.Pattern
				.compile(expression);
		// matches() requires the whole string to fit, so leading or trailing spaces make it fail.
		return pattern.matcher(email).matches();
	}
}

/*
 * Screen for changing the account password. The mobile field is prefilled from the saved login
 * prefs. A click checks the new password's length, then hands the mobile number, old and new
 * passwords and device details to ChangePasswordTask. The task and its dialog listeners reach back
 * through activity and wrongDataView to finish the screen or show errors.
 */
package com.jalvitro.app.emraccounts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;

import torroTec.AppUtils;
import torroTec.DeviceInfo;
import torroTec.PrefsStore;

public class ChangePasswordActivity extends SherlockActivity implements View.OnClickListener {
    Activity activity;
	private EditText mobileField;

	private EditText oldPasswordField;
	private EditText newPasswordField;
	private Button changeButton;
	
	/**
	 * Package-private because ChangePasswordTask and ChangePasswordFailureListener show and hide
	 * it.
	 */
	TextView wrongDataView;
	private final String shortPasswordMessage="Password should be minimum 4 characters";
	private final String mismatchMessage="Credentials do not match, please enter correct mobile number and password.";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		setContentView(R.layout.changepasswordactivity);
		initViews();
		
	}

	private void initViews() {
		mobileField=(EditText) findViewById(R.id.et_changepasswordactivity_mobile);
	    oldPasswordField=(EditText) findViewById(R.id.et_changepasswordactivity_oldpassword);
	    newPasswordField=(EditText) findViewById(R.id.et_changepasswordactivity_newpassword);
	    changeButton=(Button) findViewById(R.id.bt_changepasswordactivity_change);
	    wrongDataView=(TextView) findViewById(R.id.tv_forgotpasswordactitivy_wrongdata);
	    changeButton.setOnClickListener(this);
	    PrefsStore prefsStore=new PrefsStore();
	    String mobileno=prefsStore.loadPref("newemrlogin", "mobileno", this);
	    mobileField.setText(mobileno);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.bt_changepasswordactivity_change:
			    // Needs more than 3 characters, so "abcd" passes while "abc" gets the toast and
			    // the inline message.
			    boolean condition =newPasswordField.getText().toString().length()>3;
			 	if (condition){
			 		// The request goes out only when AppUtils.checkNetworkAndPrompt returns false;
			 		// otherwise nothing more happens here.
			 		if(!AppUtils.checkNetworkAndPrompt(this)){
						DeviceInfo deviceInfo = new DeviceInfo(this);
						String androidId=deviceInfo.androidId;
						String appVersion=deviceInfo.appVersion;
						String accountName=deviceInfo.accountName;
						String deviceId=deviceInfo.deviceId;
						String simSerial=deviceInfo.simSerial;
			 			ChangePasswordTask changePasswordTask=new ChangePasswordTask(this);
			 			// The argument order is fixed: sendRequest reads mobile, old password, new
			 			// password, androidId, appVersion, accountName, deviceId and simSerial at
			 			// indexes 0 to 7.
			 			changePasswordTask.execute(mobileField.getText().toString(),oldPasswordField.getText().toString(),
			 					newPasswordField.getText().toString(),androidId,appVersion,accountName,deviceId,simSerial);
			 		}
			 	}else{
			 		Toast.makeText(this,shortPasswordMessage,Toast.LENGTH_LONG).show();
			 		wrongDataView.setVisibility(View.VISIBLE);
			 		wrongDataView.setText(shortPasswordMessage);
			 	}
			 	break;
		}
	}
}

/*
 * Password reset request screen. The mobile field is prefilled from the saved login prefs, and the
 * reset button sends the typed mobile and email with device details to ForgotPasswordTask. Unlike
 * the change screens, nothing is checked locally before the request; only the network check can
 * stop it.
 */
package com.jalvitro.app.emraccounts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;

import torroTec.AppUtils;
import torroTec.DeviceInfo;
import torroTec.PrefsStore;

public class ForgotPasswordActivity extends SherlockActivity implements View.OnClickListener {
    Activity activity;
	private EditText mobileField;
	private EditText emailField;
	
	TextView wrongDataView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpasswordactivity);
		activity=this;
		initViews();
		
	}

	private void initViews() {
		mobileField=(EditText) findViewById(R.id.et_forgotpasswordactivity_mobile);
	    emailField=(EditText) findViewById(R.id.et_forgotpasswordactivity_email);
	    wrongDataView=(TextView) findViewById(R.id.tv_forgotpasswordactitivy_wrongdata);
	    Button resetButton=(Button) findViewById(R.id.bt_forgotpasswordactivity_reset);
	    resetButton.setOnClickListener(this);
	    PrefsStore prefsStore=new PrefsStore();
	    String mobileno=prefsStore.loadPref("newemrlogin", "mobileno", this);
	    mobileField.setText(mobileno);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.bt_forgotpasswordactivity_reset:
			    	// The task runs only when AppUtils.checkNetworkAndPrompt returns false.
			    	if(!AppUtils.checkNetworkAndPrompt(this)){
			    		DeviceInfo deviceInfo = new DeviceInfo(this);
						String androidId=deviceInfo.androidId;
						String appVersion=deviceInfo.appVersion;
						String accountName=deviceInfo.accountName;
						String deviceId=deviceInfo.deviceId;
						String simSerial=deviceInfo.simSerial;
			    		ForgotPasswordTask forgotPasswordTask=new ForgotPasswordTask(this);
			    		// Order handed to the task: mobile, email, androidId, appVersion,
			    		// accountName, deviceId, simSerial. An empty field is sent as an empty
			    		// string.
			    		forgotPasswordTask.execute(new String[]{mobileField.getText().toString(),emailField.getText().toString(),
			    				androidId,appVersion,accountName,deviceId,simSerial});
			    	}
			    	break;
		}
	}

}

/*
 * Profile update screen. Mobile and email are prefilled from the saved login prefs and kept as the
 * old values. A click with a password of at least 4 characters sends both the new and the old
 * values to ChangeProfileTask.
 */
package com.jalvitro.app.emraccounts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;

import torroTec.AppUtils;
import torroTec.DeviceInfo;
import torroTec.PrefsStore;

public class ChangeProfileActivity extends SherlockActivity implements View.OnClickListener {
    Activity activity;
	private EditText mobileField;

	private EditText passwordField;
	private EditText emailField;
	private Button updateButton;
	/**
	 * Captured once in initViews, so they hold what the prefs had when the screen opened, not what
	 * the user typed.
	 */
	private String savedMobile;
	private String savedEmail;
	
	private final String shortPasswordMessage="Password should be minimum 4 characters";
	private final String mismatchMessage="Credentials do not match, please enter correct password.";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		setContentView(R.layout.changeprofileactivity);
		initViews();
		
	}

	private void initViews() {
		mobileField=(EditText) findViewById(R.id.et_changeprofileactivity_mobile);
	    passwordField=(EditText) findViewById(R.id.et_changeprofileactivity_password);
	    emailField=(EditText) findViewById(R.id.et_changeprofileactivity_email);
	    updateButton=(Button) findViewById(R.id.bt_changeprofileactivity_update);
	    updateButton.setOnClickListener(this);
	    PrefsStore prefsStore=new PrefsStore();
	    savedMobile=prefsStore.loadPref("newemrlogin", "mobileno", this);
	    savedEmail=prefsStore.loadPref("newemrlogin", "email", this);
	    mobileField.setText(savedMobile);
	    emailField.setText(savedEmail);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.bt_changeprofileactivity_update:
			    // A length over 3 means 4 or more characters; "abc" gets only the toast, because
			    // this screen has no inline message.
			    boolean condition =passwordField.getText().toString().length()>3;
			 	if (condition){
			 		// Proceeds only when AppUtils.checkNetworkAndPrompt returns false.
			 		if(!AppUtils.checkNetworkAndPrompt(this)){
			 			new DeviceInfo(this);
			 			ChangeProfileTask changeProfileTask=new ChangeProfileTask(this);
			 			// Order must match ChangeProfileTask.sendRequest: new mobile, new email,
			 			// password, old mobile, old email.
			 			changeProfileTask.execute(mobileField.getText().toString(),emailField.getText().toString(),
			 					passwordField.getText().toString(),savedMobile,savedEmail);
			 		}
			 	}else{
			 		Toast.makeText(this,shortPasswordMessage,Toast.LENGTH_LONG).show();
			 	}
			 	break;
		}
	}

}

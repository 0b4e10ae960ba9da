/*
 * Sets up ACRA crash reporting when the app process starts. It attaches the stored mobile number
 * to every report as custom data, and any failure during setup is ignored so startup continues.
 */
package com.jalvitro.app;

import android.app.Application;

import torroTec.PrefsStore;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", formUri = "https://quicktopup.example/AndroidNew/acraresponse")
public class EmrApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			ACRA.init(this);
			PrefsStore ps = new PrefsStore();
			String mobile = ps.loadPref("newemrlogin", "mobileno", this);
			ACRA.getErrorReporter().putCustomData("usermobile", mobile);
		} catch(Exception e) {
			
		}
	}
}

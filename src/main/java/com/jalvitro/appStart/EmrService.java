package com.jalvitro.appStart;

import android.app.IntentService;
import android.content.Intent;

import app.net.HttpPoster;
import torroTec.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Background job that fetches two server values and stores them in "emrprefs". It runs once per
 * start intent on the IntentService worker thread.
 */
public class EmrService extends IntentService {

	
	private final String postFeeUrl="https://api.example/AndroidNew/mPostpaidFee";
	private final String b2bReadyUrl="https://api.example/AndroidNew/mIsB2BReady";
	
	public EmrService(String name) {
		super(name);
		
	}
	/**
	 * A constructor is required, and must call the super IntentService(String)
	 * constructor with a name for the worker thread.
	 */
	public EmrService() {
	    super("EmrService");
	}
	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		
		
		// An empty list, so both requests send no form fields.
		ArrayList nameValuePairs=new ArrayList();
		
		
		HttpPoster poster=new HttpPoster();
		String postfee=poster.post(nameValuePairs, postFeeUrl, this, false);
		
		HttpPoster poster2=new HttpPoster();
		String isb2bready=poster2.post(nameValuePairs, b2bReadyUrl, this, false);
		
		
		Map<String, String> prefsMap=new HashMap<String, String>();
		prefsMap.put("postfee", postfee);
		prefsMap.put("isb2bready", isb2bready);
		
		// Both keys are written in one call. InitTask reads "postfee" before it starts this
		// service, so the fetched value only takes effect on the next launch.
		new PrefsStore().savePrefs("emrprefs", prefsMap, this);
		
		
		
	}
}

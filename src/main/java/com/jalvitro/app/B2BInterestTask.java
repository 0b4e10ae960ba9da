/*
 * Posts the user's account name and stored mobile number to a fixed endpoint on a background
 * thread. The response and any error are ignored.
 */
package com.jalvitro.app;

import android.content.Context;
import android.os.AsyncTask;

import torroTec.AppUtils;
import torroTec.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpPoster;

import org.apache.http.message.BasicNameValuePair;

public class B2BInterestTask extends AsyncTask<Void, Void, Void>{

	Context context;
	String gmail,mobile;
	private final String postUrl="https://quicktopup.example/AndroidNew/mB2BInterested";
	public B2BInterestTask(Context context)
	{
		this.context=context;
		// Both values are read in the constructor, on the caller's thread, before execute starts
		// the background work.
		gmail=AppUtils.getAccountName(context);
		mobile=new PrefsStore().loadPref("newemrlogin", "mobileno", context);
	}
	@Override
	protected Void doInBackground(Void... params) {
		try
		{
		List values=new ArrayList();
		values.add(new BasicNameValuePair("mobile", mobile));
		values.add(new BasicNameValuePair("gmail", gmail));
		
		HttpPoster poster=new HttpPoster();
		// With decode false the reply would stay raw, but it is discarded; post already returns
		// null instead of throwing on failure.
		poster.post(values, postUrl, context, false);
		
		}catch(Exception e)
		{
			
		}
		return null;
	}
	
	

}

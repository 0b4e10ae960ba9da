/*
 * Fetches the logged-in user's wallet balance off the main thread and writes it into the
 * OrderDetails wallet radio button. OrderDetails starts it with the stored mobile number as the
 * only parameter. The reply string is posted in the background, then shown on the main thread,
 * where the owner's progress bar is hidden first.
 */
package com.jalvitro.app.orderdetails;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import app.net.HttpPoster;

import torroTec.AppUtils;
import torroTec.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class BalanceTask extends AsyncTask<String,Void,String> {
	final OrderDetails owner;
	private Context context;

	public BalanceTask(OrderDetails owner, Context context) {
		this.owner = owner;
		this.context = context;	
	}
	
	@Override
	protected String doInBackground(String... params) {
		return sendBalanceRequest(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showBalance(result);
	}
	
	/**
	 * params[0] must be the mobile number; any further entries are ignored.
	 */
	protected String sendBalanceRequest(String... params) {
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("mobileno", params[0]));
		
		HttpPoster httpPoster = new HttpPoster();
		return httpPoster.post(nameValuePairs, "https://quicktopup.example/AndroidNew/mewalbalance", context, true);
	}
	
	protected void showBalance(String result) {
		if(context != null) {
			
			owner.progressBar.setVisibility(View.GONE);
			if(result != null)	{
				// the response must be a plain number
				try {					
					Double.parseDouble(result);
					// The raw reply text is shown, not the parsed double, so a reply of "250.50"
					// appears exactly as received after the rupee symbol.
					owner.walletRadio.setText("Use QuickBalance : " + AppUtils.getRupeeSymbol(context) + result);
				}
				catch (Throwable e) {
					owner.progressBar.setVisibility(View.VISIBLE);
					new ExceptionLogger().logException("bal caught", "UserBalanceAsyncTask", "orderdetails", context);
				}
			}
			else {			
				// A null reply leaves the label without any amount.
				owner.walletRadio.setText("Use QuickBalance");
			}
		}
	}
}

/*
 * Fetches an account balance for a mobile number in the background and shows it in the owning
 * activity's balance view. onPreExecute swaps the balance view for the progress bar, and
 * doInBackground posts the number through fetchBalance. onPostExecute then hands the raw reply to
 * showBalance, which swaps the views back. The activity's progressBar and balanceView are shared
 * UI state, touched only from the UI-thread callbacks.
 */
package com.jalvitro.app.emraccounts;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import app.net.HttpPoster;
import torroTec.AppUtils;
import torroTec.ExceptionLogger;

class BalanceFetchTask extends AsyncTask {

	final MyAccountActivity activity;

	public BalanceFetchTask(MyAccountActivity activity, Context context) {
		this.activity = activity;
		this.context = context;

	}

	private Context context;

	@Override
	protected Object doInBackground(Object... params) {
		// The caller must pass a String array whose first element is the mobile number.
		return fetchBalance((String[]) params);
	}

	@Override
	protected void onPostExecute(Object response) {
		showBalance((String) response);
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.balanceView.setVisibility(View.GONE);
	}

	protected String fetchBalance(String... params) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("mobileno", params[0]));
		return new HttpPoster().post(nameValuePairs,
				"https://topup.example/AndroidNew/mewalbalance", context, true);
	}

	protected void showBalance(String response) {
		if (context != null) {
			activity.progressBar.setVisibility(View.GONE);
			activity.balanceView.setVisibility(View.VISIBLE);
			if (response != null) {
				try {
					// The parsed value is thrown away, because parsing only checks that the reply
					// is numeric. A reply of "125.50" is shown as the rupee symbol followed by
					// "125.50 /-", while "abc" throws and falls through to the error text.
					Double.parseDouble(response);
					activity.balanceView.setText(AppUtils.getRupeeSymbol(context) + response
							+ " /-");
				} catch (Throwable th) {
					activity.balanceView.setText("error!!");
					new ExceptionLogger().logException("bal caught",
							"UserBalanceAsyncTask", "myaccountactivity",
							context);
				}
			} else {
				activity.balanceView.setText("error!!");
				new ExceptionLogger().logException("bal caught",
						"UserBalanceAsyncTask", "myaccountactivity", context);
			}
		}
	}
}

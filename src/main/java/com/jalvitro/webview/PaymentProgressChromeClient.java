/*
 * Mirrors WebView load progress on the activity's progress bar, looked up on each callback. Below
 * 100 the bar is shown if hidden and then updated, and at 100 it is hidden. The bar therefore
 * appears only while a page is loading.
 */
package com.jalvitro.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalvitro.app.R;

class PaymentProgressChromeClient extends WebChromeClient {
	final PaymentGateway activity;

	PaymentProgressChromeClient(PaymentGateway activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		ProgressBar progress = (ProgressBar) activity
				.findViewById(R.id.pb_paymentactivity_webview_progress);

		if (newProgress < 100 && progress.getVisibility() == ProgressBar.GONE) {
			progress.setVisibility(ProgressBar.VISIBLE);

		}

		if (newProgress == 100) {
			progress.setVisibility(ProgressBar.GONE);
		}

		progress.setProgress(newProgress);
	}

}

/*
 * Drives the payment WebView on behalf of PaymentGateway, sharing its startTime, sessionTimeout,
 * context and webView. Each navigation first checks the session clock. Each page start shows the
 * loading overlay with a message chosen by host. Each page finish applies the activity's styling
 * and then either keeps the overlay or reveals the page.
 */
package com.jalvitro.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import torroTec.AppUtils;

class PaymentWebViewClient extends WebViewClient {
	final PaymentGateway activity;
	PaymentLoadingView loadingView;

	PaymentWebViewClient(PaymentGateway activity) {
		this.activity = activity;
		// Built during setupWebView, after setContentView, because PaymentLoadingView finds its
		// views when created.
		loadingView = new PaymentLoadingView(activity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled = true;
		// Once more than sessionTimeout has passed since startTime, for example a link clicked
		// 1,200,001 ms after onCreate, the activity finishes with a toast and false lets the
		// WebView handle the URL itself. Otherwise this client loads the URL and returns true so
		// the WebView does not load it a second time.
		if (System.currentTimeMillis() - activity.startTime > activity.sessionTimeout) {
			activity.finish();
			AppUtils.showToast(activity.context,
					"Your Session has expired. Please try again");
			handled = false;
		} else
			view.loadUrl(url);
		return handled;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		loadingView.showLoading();
		// Pages on the app's own server get the order-processing message; all other hosts get the
		// secure-zone warning.
		if (url.contains("mobile-topup.example"))
			this.loadingView
					.setLoadingText("Your order is under process. Please wait...");
		else
			this.loadingView
					.setLoadingText("Secure zone.Please do not press back button or close this window");

		super.onPageStarted(view, url, favicon);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// default handling cancels the load on certificate errors
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.applyPayuStyling(url);
		// The gateway's pay step and the app's own server keep the overlay up while the request is
		// processed. Every other page, including the payment-options page, is revealed.
		if (url.contains("secure.payu.in/pay")
				|| url.contains("mobile-topup.example")) {
			this.loadingView.showLoading();
			this.loadingView.setLoadingText("Your request is under process...");
		} else if (url.contains("secure.payu.in/_payment_options?mihpayid="))
			loadingView.showWebView();
		else
			loadingView.showWebView();

		view.requestFocus(View.FOCUS_DOWN);
	}
}

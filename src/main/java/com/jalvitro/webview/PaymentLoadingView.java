/*
 * Switches the payment screen between a loading overlay with a message and the activity's WebView;
 * each show call leaves exactly one of the two visible. Views are looked up in the constructor, so
 * it must be built after the activity's content view is set and webView is assigned.
 */
package com.jalvitro.webview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvitro.app.R;

class PaymentLoadingView {
	final PaymentGateway activity;
	private RelativeLayout loadingLayout;
	private TextView loadingText;

	PaymentLoadingView(PaymentGateway activity) {
		this.activity = activity;
		loadingLayout = (RelativeLayout) activity
				.findViewById(R.id.pb_loadinglayout);
		loadingText = (TextView) activity
				.findViewById(R.id.tv_webviewloadingtext);
	}

	public void showLoading() {
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.activity.webView.setVisibility(View.GONE);
	}

	public void showWebView() {
		this.loadingLayout.setVisibility(View.GONE);
		this.activity.webView.setVisibility(View.VISIBLE);
	}

	public void setLoadingText(String loadingText) {
		this.loadingText.setText(loadingText);
	}
}

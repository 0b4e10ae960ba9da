/*
 * Hosts the payment flow in a WebView. onCreate restores the payment details from saved state or
 * the launching intent, sets up the summary text and the WebView, loads the details' HTML, and
 * starts the session clock. PaymentWebViewClient checks that clock on each navigation and calls
 * applyPayuStyling after each page finishes, while the clients read this activity's fields
 * directly. A JavaScript bridge named "EmrAndroid" exposes a WebAppInterface to the pages. The
 * back key never leaves directly but asks for confirmation.
 */
package com.jalvitro.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;
import com.jalvitro.dialogs.AlertDialogHelper;

import cyveDor.OnlinePaymentDetailsDTO;

public class PaymentGateway extends SherlockActivity {
	/**
	 * Parcelable carried across recreation under "paymentdto". setupWebView reads orderId and
	 * amountPayable from it, so it must be non-null before setup runs.
	 */
	OnlinePaymentDetailsDTO paymentDetails;
	WebView webView;
	private String currencyPrefix;

	long startTime;
	/**
	 * Twenty minutes in milliseconds: 20 × 60 × 1000 = 1,200,000. PaymentWebViewClient measures
	 * elapsed time from startTime against this value.
	 */
	long sessionTimeout = 20 * 60 * 1000;
	/**
	 * Holds this same activity, so the dialog helper and the web client's toast can reach a
	 * Context through the field.
	 */
	Context context;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Html.fromHtml renders any markup or entities in the currency resource as plain text, and
		// the trailing space separates the symbol from the amount.
		currencyPrefix = Html.fromHtml(getResources().getString(R.string.Rs))
				+ " ";
		this.context = this;
		// After recreation the saved copy is used instead of the intent extra, keeping whatever
		// onSaveInstanceState stored.
		if (savedInstanceState != null) {
			paymentDetails = savedInstanceState
					.getParcelable("paymentdto");
		} else {
			paymentDetails = getIntent().getParcelableExtra(
					"paymentdto");
		}
		this.setContentView(R.layout.paymentactivity);

		// webView is null on every new instance, so setup runs on each create. setContentView must
		// come first because setup and PaymentLoadingView look up views in this layout.
		if (webView == null)
			this.setupWebView();

		// paymentInputUrl is used as page content, not navigated to: loadHtml hands it to loadData
		// as an HTML document.
		this.loadHtml(paymentDetails.paymentInputUrl);
		// The session clock starts after the first load is queued. startTime is not saved, so a
		// recreated activity starts a fresh twenty minutes.
		this.startTime = System.currentTimeMillis();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Only the payment details are written here; everything else is rebuilt in onCreate.
		savedInstanceState.putParcelable("paymentdto", paymentDetails);
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@SuppressWarnings("deprecation")
	private void setupWebView() {

		TextView textView = (TextView) findViewById(R.id.tv_paymentactivity_orderid);
		TextView textViewAmount = (TextView) findViewById(R.id.tv_paymentactivity_amount);
		// Concatenating with "" turns amountPayable into text whatever its numeric type.
		String amountPayable = paymentDetails.amountPayable + "";
		textViewAmount.setText("Amount : " + this.currencyPrefix
				+ amountPayable);
		textView.setText("Order Id : " + paymentDetails.orderId);

		webView = (WebView) findViewById(R.id.wv_paymentactivity_webview);
		WebSettings webViewSettings = webView.getSettings();

		webViewSettings.setUserAgentString("user-agent-string");
		// 1024 × 1024 = 1,048,576 bytes caps the application cache at 1 MB.
		webViewSettings.setAppCacheMaxSize(1024 * 1024);
		webViewSettings.setAppCacheEnabled(true);
		webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// JavaScript must be on for the javascript: styling URL and the EmrAndroid bridge to run
		// at all.
		webViewSettings.setJavaScriptEnabled(true);
		webViewSettings.setDatabaseEnabled(true);
		webViewSettings.setDomStorageEnabled(true);

		// PaymentWebViewClient handles navigation, session expiry and the loading overlay, while
		// the chrome client drives the progress bar.
		webView.setWebViewClient(new PaymentWebViewClient(this));
		webView.setWebChromeClient(new PaymentProgressChromeClient(this));
		webView.setScrollbarFadingEnabled(true);

		webViewSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// Page scripts call WebAppInterface methods through the global name "EmrAndroid".
		webView.addJavascriptInterface(new WebAppInterface(this), "EmrAndroid");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Drops cookies left from earlier sessions before the order cookies are set.
		cookieManager.removeAllCookie();
		// Both cookies carry the same orderId and differ only in cookie name and in whether the
		// URL they are set for ends with a slash.
		String orderIdWithoutSlash = "orderid_without_slash="
				+ this.paymentDetails.orderId;
		String orderIdWithSlash = "orderid_with_slash="
				+ this.paymentDetails.orderId;
		// set cookie
		cookieManager.setCookie("http://mobile-topup.example", orderIdWithoutSlash);
		cookieManager.setCookie("http://mobile-topup.example/", orderIdWithSlash);
		// Pushes the cookies to storage so the WebView's requests carry them.
		CookieSyncManager.getInstance().sync();
		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@SuppressWarnings("deprecation")
	private void loadHtml(String html) {
		try {
			webView.loadData(html, "text/html", null);
		} catch (Exception exception) {
		}
	}

	@SuppressWarnings({ "deprecation" })
	final void applyPayuStyling(String url) {
		String styleScript = "javascript:(function(){document.getElementsByTagName(\"html\")[0].style.display=\"hidden\";document.getElementsByTagName(\"style\")[0].innerHTML= document.getElementsByTagName(\"style\")[0].innerHTML "
				+ "+ "
				+ "'"
				+ ".pcpWrapperOuter {margin:10px;}"
				+ " .row {margin:0px; padding:0px}"
				+ " .span-4 {margin:0px; padding:0px}"
				+ "' "
				+ ""
				+ ";var inp = document.getElementsByTagName('input');for(var i=0;i<inp.length;i++){if(inp[i].type == \"text\" || inp[i].type == \"password\"){inp[i].style.width='88%';inp[i].style.fontSize='17px';inp[i].style.border='1px black ridge';inp[i].style.borderRadius='0px';inp[i].style.marginTop='2px';inp[i].style.marginBottom='3px';}};"
				+ "document.getElementById('card-radios').style.display = 'none';"
				+ ""
				+ "var note= document.getElementsByClassName('p-endnote prepend-top prepend-1');"
				+ "for(var i=0;i<note.length;i++){note[i].style.display='none';};"
				+ "document.getElementsByClassName('payment-buttons append-bottom')[0].getElementsByTagName('span')[0].style.display = 'none';"
				+ "var p1= document.getElementById('payment');"
				+ "p1.style.paddingBottom = '1px';"
				+ "p1.style.margin = '0px';"
				+ "p1.style.paddingBottom = '0px';"
				+ "p1.style.marginBottom = '0px';"
				+ "document.getElementById('page').style.padding = '0px';"
				+ ""
				+ "var d1= document.getElementsByClassName('disclaimer topborder top-padding')[0];"
				+ "d1.style.margin = '0px';"
				+ "d1.style.padding = '0px';"
				+ "d1.style.display = 'none';"
				+ ""
				+ "var f1= document.getElementById('footer');"
				+ "f1.style.display = 'none';"
				+ "f1.style.margin = '0px';"
				+ "f1.style.display = 'none';"
				+ ""
				+ "document.getElementById('header').style.display = 'none';"
				+ ""
				+ "document.getElementById('content').style.marginBottom = '0px';"
				+ "var p2 = document.getElementById('debit_card_select');"
				+ "p2.style.fontSize = '20px';"
				+ "p2.style.border = '1px black ridge';"
				+ "p2.style.borderRadius = '0px';"
				+ ""
				+ "var m3 = document.getElementById('cexpiry_date_month');"
				+ "m3.style.fontSize = '20px';"
				+ "m3.style.border = '1px black ridge';"
				+ "m3.style.marginRight = '10px';"
				+ "m3.style.borderRadius = '0px';"
				+ "var y3 = document.getElementById('cexpiry_date_year');"
				+ "y3.style.fontSize = '20px';"
				+ "y3.style.border = '1px black ridge';"
				+ "y3.style.borderRadius = '0px';"
				+ "y3.style.marginLeft = '30px';"
				+ "y3.style.marginRight = '0px';"
				+ "document.getElementById('order-summary').style.display = 'none';"
				+ "document.getElementById('pay_button').style.fontSize = '20px';"
				+ "document.getElementById('pay_button').style.borderRadius = '0px';"
				+ "var dmon= document.getElementById('dexpiry_date_month');"
				+ "dmon.style.fontSize = '20px';"
				+ "dmon.style.border = '1px black ridge';"
				+ "dmon.style.marginRight = '10px';"
				+ "dmon.style.borderRadius = '0px';"
				+ "var dear= document.getElementById('dexpiry_date_year');"
				+ "dear.style.fontSize = '20px';"
				+ "dear.style.border = '1px black ridge';"
				+ "dear.style.borderRadius = '0px';"
				+ "dear.style.marginLeft = '30px';"
				+ "dear.style.marginRight = '0px';"
				+ "document.getElementById('netbanking_select').style.fontSize = '20px';"
				+ "var inp1 = document.getElementsByTagName('label');"
				+ "for(var i=0;i<inp1.length;i++){inp1[i].style.fontSize='15px';inp1[i].style.paddingTop='2px';};"
				+ "document.getElementsByTagName('h3')[0].style.display = 'none';"
				+ "document.getElementsByClassName('prepend-1 append-1')[0].style.margin = '0px';"
				+ "document.getElementById('payment-tabs').style.marginTop = '5px';"
				+ "document.getElementsByTagName(\"html\")[0].style.display=\"visible\";"
				+ "})()";
		if (url.contains("secure.payu.in/_payment_options?mihpayid=")) {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.loadUrl(styleScript);
		} else
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);

	}

	/**
	 * OK is bound to CancelClickListener, which finishes the activity; what the dialog's other
	 * button does is left to AlertDialogHelper.
	 */
	private void confirmCancel() {
		AlertDialogHelper alertHelper = new AlertDialogHelper();

		CancelClickListener listener = new CancelClickListener(this);

		alertHelper.showAlertWithCancel(context,
				"Are you sure you want to cancel this transaction ?", null,
				android.R.string.ok, listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;

		// Back is consumed and answered with the confirmation dialog. Returning true stops the
		// default finish, so the key never walks the WebView's history or leaves directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			confirmCancel();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}

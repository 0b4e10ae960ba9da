package com.jalvitro.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jalvitro.app.R;
import com.jalvitro.orderstatus.RechargeStatusActivity;

import cyveDor.OnlinePaymentDetailsDTO;
import cyveDor.RechargeStatusDTO;

import org.json.JSONObject;
import org.junit.Test;

import support.AppTest;
import torroTec.TransactionStatus;

public class PaymentGatewayTest extends AppTest {

	/** A pure gateway order from the stand-in, opened on the payment page. */
	private PaymentGateway openPaymentPage() throws Exception {
		registerUser("9810012345", "secret");
		JSONObject route = new JSONObject(post("mPaymentGatewayInputUrl", false, "number", "9876543210", "amount_recharge",
				"150", "amount_total", "150", "opcode", "AT", "circode", "DL", "registeredmobile", "9810012345"));
		return start(PaymentGateway.class, new Intent().setClassName("com.jalvitro.app", PaymentGateway.class.getName())
				.putExtra("paymentdto", new OnlinePaymentDetailsDTO(route)));
	}

	@Test
	public void paidRechargeOpensTheRechargeStatus() throws Exception {
		PaymentGateway page = openPaymentPage();
		String orderId = page.paymentDetails.orderId;
		assertEquals("Order Id : " + orderId, text(page, R.id.tv_paymentactivity_orderid));
		assertEquals("Amount : \u20b9 150.0", text(page, R.id.tv_paymentactivity_amount));
		WebView webView = (WebView) page.findViewById(R.id.wv_paymentactivity_webview);
		assertTrue(shadowOf(webView).getLastLoadData().data.contains("/AndroidNew/mPay"));

		runPageScript(webView, pay(orderId));
		RechargeStatusDTO result = lastStarted().getParcelableExtra("rechargestatusdto");
		assertEquals(orderId, result.orderNumber);
		assertEquals("9876543210", result.rechargeNumber);
		assertEquals("150.0", result.rechargeAmount);
		assertEquals(TransactionStatus.success, result.status);
		assertTrue(page.isFinishing());
		assertTrue(pay(orderId).contains("IsPaymentFailure"));
	}

	@Test
	public void failuresShowTheirDialogsAndBackAsksToCancel() throws Exception {
		PaymentGateway page = openPaymentPage();
		WebAppInterface script = (WebAppInterface) shadowOf(page.webView).getJavascriptInterface("EmrAndroid");
		script.IsPaymentFailure();
		assertEquals("We have not received the payment. Hence We could not process your request.Please try again.", dialogMessage());
		script.ThrowServerError();
		assertEquals("Oops ! Server Error", shadowOf(dialog()).getTitle().toString());
		script.SetRechargeResult(page.paymentDetails.orderId, "P1", "9876543210", "AT", "DL", "unknown", "", "true");
		assertEquals("Oops ! Server Error", shadowOf(dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(page.isFinishing());

		page = openPaymentPage();
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Are you sure you want to cancel this transaction ?", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(page.isFinishing());

		page = openPaymentPage();
		page.startTime -= page.sessionTimeout + 1;
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://127.0.0.1/next");
		assertEquals("Your Session has expired. Please try again", toast());
		assertTrue(page.isFinishing());
	}
}

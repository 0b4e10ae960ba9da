/*
 * Checks adding cash to the wallet. From Home's menu, an amount opens PaymentGateway, and a
 * scripted payment in its WebView completes the order. The status screen, local history and
 * backend balance then all show the added 200. From My Account, an empty amount gets the service's
 * validation message.
 */
package com.jalvitro.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.jalvitro.app.R;
import com.jalvitro.app.emraccounts.MyAccountActivity;
import com.jalvitro.app.home.HomeActivity;
import com.jalvitro.orderstatus.AddBalanceStatusActivity;
import com.jalvitro.webview.PaymentGateway;

import java.util.List;

import org.junit.Test;

import app.db.DatabaseHelper;
import support.AppTest;

public class AddBalanceTest extends AppTest {

	private static void enterAmount(String amount) {
		((EditText) shadowOf(dialog()).getView().findViewById(R.id.et_dialog_amount)).setText(amount);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void addBalanceFromTheMenuIsPaidOnThePaymentPageAndRecorded() throws Exception {
		registerUser("9810012345", "secret");
		logIn("9810012345");
		HomeActivity home = start(HomeActivity.class);
		shadowOf(home).clickMenuItem(R.id.menu_addbaalnce);
		assertEquals("Add Cash to TopupWallet", shadowOf(dialog()).getTitle().toString());
		enterAmount("200");
		PaymentGateway page = follow(PaymentGateway.class);
		// Takes the order id from the page header by stripping its label, then pays that order
		// through the page script.
		String orderId = text(page, R.id.tv_paymentactivity_orderid).substring("Order Id : ".length());
		runPageScript((android.webkit.WebView) page.findViewById(R.id.wv_paymentactivity_webview), pay(orderId));

		AddBalanceStatusActivity status = follow(AddBalanceStatusActivity.class);
		assertEquals(orderId, text(status, R.id.tv_orderstatusaddbalance_ordernumber));
		assertEquals("\u20b9 200.0", text(status, R.id.tv_orderstatusaddbalance_amount));
		assertEquals("\u20b9 200.00", text(status, R.id.tv_orderstatusaddbalance_currentewallbalance));
		// Local history holds exactly one Add Balance row, with amount 200.0.
		assertEquals(List.of(orderId, "200.0", "Add Balance"), new DatabaseHelper(context)
				.queryColumn("select weborderid, amount, transaction_type from history"));
		// Asks the backend directly for the wallet balance of the registered number.
		assertEquals("200.00", post("mewalbalance", true, "mobileno", "9810012345"));
	}

	@Test
	public void addBalanceFromMyAccountShowsTheServiceMessage() {
		registerUser("9810012345", "secret");
		logIn("9810012345");
		MyAccountActivity account = start(MyAccountActivity.class);
		click(account, R.id.bt_myaccount_addbalance);
		enterAmount("");
		assertEquals("Please enter a valid amount", dialogMessage());
	}
}

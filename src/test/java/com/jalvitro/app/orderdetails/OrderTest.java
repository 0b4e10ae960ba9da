/*
 * Drives the order-details screen through the AppTest helpers. It checks the fee summary, the
 * login gate and how the payment route depends on the wallet balance. Each test builds the screen
 * with order(), which passes a RechargeInputDetails under the "inputdtls" extra. It then clicks a
 * radio button and follows the activity or dialog that results. Registering, logging in and
 * crediting the wallet change what later orders in the same test see, so the steps must run in the
 * order written. localOrder reads the local history table to check what the app saved.
 */
package com.jalvitro.app.orderdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvitro.app.R;
import com.jalvitro.app.emraccounts.ForgotPasswordActivity;
import com.jalvitro.app.emraccounts.Login;
import com.jalvitro.appStart.InitActivity;
import com.jalvitro.orderstatus.RechargeStatusActivity;
import com.jalvitro.webview.PaymentGateway;

import cyveDor.OnlinePaymentDetailsDTO;
import cyveDor.RechargeInputDetails;

import java.util.List;

import org.junit.Test;

import app.db.DatabaseHelper;
import support.AppTest;
import torroTec.RechargeType;
import torroTec.ServiceType;

public class OrderTest extends AppTest {
	/**
	 * The registered user's number; the number being recharged in order() is a different one, so
	 * the two are never confused in assertions.
	 */
	private static final String MOBILE = "9810012345";

	/**
	 * Starts OrderDetails for one fixed number and circle, varying only operator code, recharge
	 * type and amount; the circle code comes back on screen as its display name.
	 */
	private static OrderDetails order(String opcode, RechargeType type, String amount) {
		return start(OrderDetails.class, new Intent().setClassName("com.jalvitro.app", OrderDetails.class.getName())
				.putExtra("inputdtls", new RechargeInputDetails("9876543210", opcode, "DL", amount, ServiceType.mobile, type, "Ravi")));
	}

	/**
	 * Returns the four history columns as one flat list, so with a single saved row it compares
	 * directly to a four-element list in column order.
	 */
	private List localOrder() {
		return new DatabaseHelper(context).queryColumn("select weborderid, status, number, amount from history");
	}

	/**
	 * Types into the password field of the dialog now showing and presses its positive button,
	 * which is how the wallet password prompt is submitted.
	 */
	private static void enterPassword(String password) {
		((EditText) shadowOf(dialog()).getView().findViewById(R.id.et_dialogemrechargepassword)).setText(password);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void summaryWithPostpaidFeeAndLoginWhenLoggedOut() {
		// Static field the screen reads when it builds the summary; set before order(), it makes
		// the fee 10, so 300 plus 10 gives the 310 payable asserted below.
		InitActivity.postFee = 10;
		OrderDetails order = order("VFP", RechargeType.postpaid, "300");
		assertEquals("Mobile", text(order, R.id.tv_orderdetails_number_name));
		assertEquals("9876543210", text(order, R.id.tv_orderdetails_number_value));
		assertEquals("Vodafone Postpaid", text(order, R.id.tv_op_value));
		assertEquals("Delhi", text(order, R.id.tv_circle_value));
		assertEquals("\u20b9 300", text(order, R.id.tv_amount_recharge_value));
		assertEquals("+ \u20b9 10", text(order, R.id.tv_conveniencefee_value));
		assertEquals("\u20b9 310", text(order, R.id.tv_amount_payable_value));
		assertEquals("Use QuickBalance", text(order, R.id.rb_ewal));
		assertFalse(shown(order, R.id.progressbar_ewal));
		assertTrue(shown(order, R.id.tr_conveniencefee) && shown(order, R.id.tr_amount_payable));

		// While logged out, the gateway choice starts Login instead of paying; returning RESULT_OK
		// from that login finishes the order screen.
		click(order, R.id.rb_gateway);
		Intent login = lastStarted();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		shadowOf(order).receiveResult(login, Activity.RESULT_OK, null);
		assertTrue(order.isFinishing());

		// A prepaid order hides the fee row, and the wallet choice shows a login prompt whose
		// positive button starts Login.
		order = order("AT", RechargeType.prepaid, "100");
		assertFalse(shown(order, R.id.tr_conveniencefee));
		click(order, R.id.rb_ewal);
		assertEquals("Please login to use QuickBalance", dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Login.class.getName(), lastStartedName());
	}

	@Test
	public void gatewayChoiceFollowsTheWalletBalance() throws Exception {
		// A freshly registered and logged-in user has a zero balance, hence the 0.00 in the wallet
		// label.
		registerUser(MOBILE, "secret");
		logIn(MOBILE);
		OrderDetails order = order("AT", RechargeType.prepaid, "150");
		assertEquals("Use QuickBalance : \u20b9 0.00", text(order, R.id.rb_ewal));
		// With no balance the route is pure gateway. The DTO carries the full 150, and the order
		// is saved locally as Initiated before the screen finishes.
		click(order, R.id.rb_gateway);
		OnlinePaymentDetailsDTO pureGateway = lastStarted().getParcelableExtra("paymentdto");
		assertTrue(pureGateway.isPureGateway);
		assertEquals(150.0, pureGateway.amountPayable, 0);
		assertEquals(List.of(pureGateway.orderId, "Initiated", "9876543210", "150"), localOrder());
		assertTrue(order.isFinishing());

		// After a credit of 100 the 150 order exceeds the wallet, so the gateway choice opens
		// MixedPaymentActivity: 100 comes from the balance and 50 is left to pay.
		creditWallet(MOBILE, "100");
		click(order("AT", RechargeType.prepaid, "150"), R.id.rb_gateway);
		MixedPaymentActivity mixed = follow(MixedPaymentActivity.class);
		assertEquals("Recharge for Airtel - 9876543210", text(mixed, R.id.tv_mixedpayment_rechargeinfo));
		assertEquals("\u20b9 100.0", text(mixed, R.id.tv_current_emrbalance_value));
		assertEquals("- \u20b9 100.0", text(mixed, R.id.tv_emrbalanceused_value));
		assertEquals("\u20b9 50.0", text(mixed, R.id.tv_amount_payable_value));
		click(mixed, R.id.tv_whatisemrbalance);
		assertTrue(dialogMessage().startsWith("QuickBalance is a secure virtual wallet"));
		press(AlertDialog.BUTTON_POSITIVE);
		click(mixed, R.id.bt_mixed_proceed_payment);
		OnlinePaymentDetailsDTO mixedPayment = lastStarted().getParcelableExtra("paymentdto");
		assertTrue(mixedPayment.isMixed);
		// The mixed payment's order id must equal the newest history row, taken by _id descending.
		assertEquals(mixedPayment.orderId, new DatabaseHelper(context).queryFirstValue("select weborderid from history order by _id desc"));

		// The wallet now holds 100 plus 500, which covers 150, so the button reads "Recharge now"
		// and asks the password instead of opening a payment page.
		creditWallet(MOBILE, "500");
		click(order("AT", RechargeType.prepaid, "150"), R.id.rb_gateway);
		mixed = follow(MixedPaymentActivity.class);
		assertEquals("Recharge now", text(mixed, R.id.bt_mixed_proceed_payment));
		click(mixed, R.id.bt_mixed_proceed_payment);
		assertEquals("QuickTopup Password", shadowOf(dialog()).getTitle().toString());
		enterPassword("secret");
		RechargeStatusActivity status = follow(RechargeStatusActivity.class);
		assertEquals("Success", text(status, R.id.tv_orderstatusrecharge_rechargestatus));
		assertTrue(mixed.isFinishing());
	}

	@Test
	public void gatewayChoiceShowsTheServiceMessageOrServerError() throws Exception {
		// This number is logged in but was never registered, so the service's reply is shown as a
		// dialog message.
		logIn("9000000000");
		click(order("AT", RechargeType.prepaid, "150"), R.id.rb_gateway);
		assertEquals("Please login to recharge", dialogMessage());
		// Pointing backend.url at an address that cannot be reached makes the request fail, which
		// gives the server-error title.
		System.setProperty("backend.url", "http://127.0.0.1:1");
		click(order("AT", RechargeType.prepaid, "150"), R.id.rb_gateway);
		assertEquals("Oops!! Server error", shadowOf(dialog()).getTitle().toString());
		// A reply without the expected fields gives a DTO marked as a server error, with
		// isPureGateway false even though the JSON sets it true.
		OnlinePaymentDetailsDTO broken = new OnlinePaymentDetailsDTO(new org.json.JSONObject("{\"isPureGateway\":true}"));
		assertTrue(broken.isServerError && !broken.isPureGateway);
	}

	@Test
	public void walletPaymentAsksThePasswordAgainAndNeedsEnoughBalance() throws Exception {
		registerUser(MOBILE, "secret");
		logIn(MOBILE);
		creditWallet(MOBILE, "100");
		OrderDetails order = order("BSS", RechargeType.prepaid, "150");
		// The wallet choice opens a password dialog; its forgot-password link starts
		// ForgotPasswordActivity while the dialog stays up for the next entry.
		click(order, R.id.rb_ewal);
		((TextView) shadowOf(dialog()).getView().findViewById(R.id.dialog_forgotpassword_tv)).performClick();
		assertEquals(ForgotPasswordActivity.class.getName(), lastStartedName());
		// A wrong password keeps the dialog open and shows the error in the dialog's own text
		// view.
		enterPassword("wrong");
		assertEquals("You have entered an incorrect password.Please enter the correct password to continue",
				((TextView) shadowOf(dialog()).getView().findViewById(R.id.dialog_password_tv)).getText().toString());
		// The password is correct, but 100 of balance does not cover 150, so the
		// insufficient-balance message shows and nothing is saved locally.
		enterPassword("secret");
		assertEquals("You have insufficient balance. Please continue with Online payment options", dialogMessage());
		assertEquals(0, localOrder().size());

		// A second credit of 100 makes 200; paying 150 leaves the 50.00 shown on the status
		// screen.
		creditWallet(MOBILE, "100");
		click(order, R.id.rb_ewal);
		enterPassword("secret");
		RechargeStatusActivity status = follow(RechargeStatusActivity.class);
		List saved = localOrder();
		assertEquals(text(status, R.id.tv_orderstatusrecharge_ordernumber), saved.get(0));
		assertEquals("Success", saved.get(1));
		assertEquals("50.00", text(status, R.id.tv_emrbalance));
		assertEquals("\u20b9 150.00", text(status, R.id.tv_orderstatusrecharge_rechargeamount));
		assertTrue(order.isFinishing());
	}
}

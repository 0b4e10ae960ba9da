/*
 * Checks the history screen, whose orders are created directly on the backend by post and pay.
 * HistoryActivity lists them in pager tabs, and a tapped row opens HistoryDetailActivity.
 * gatewayOrder creates a gateway recharge for the registered user and returns its order id; an
 * order never paid stays pending. The user logs in only after all orders exist, so the screen
 * loads them all at once.
 */
package com.jalvitro.transactionshistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvitro.app.R;

import org.json.JSONObject;
import org.junit.Test;

import support.AppTest;

public class HistoryTest extends AppTest {
	private static final String MOBILE = "9810012345";

	private String gatewayOrder(String amount) throws Exception {
		// The recharge and total amounts are equal, so these orders carry no fee.
		return new JSONObject(post("mPaymentGatewayInputUrl", false, "number", "9876543210", "amount_recharge", amount,
				"amount_total", amount, "opcode", "AT", "circode", "DL", "registeredmobile", MOBILE)).getString("orderid");
	}

	private static ListView list(HistoryActivity screen, int tab) {
		View page = page(screen, R.id.historypager, tab).getView();
		return (ListView) page.findViewById(R.id.list_history);
	}

	private static String rowText(ListAdapter adapter, int position, int id) {
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	/**
	 * Taps a row on one tab's list and returns the detail screen it opens.
	 */
	private HistoryDetailActivity detail(HistoryActivity screen, int tab, int position) {
		list(screen, tab).performItemClick(null, position, 0);
		return follow(HistoryDetailActivity.class);
	}

	@Test
	public void historyTabsListOrdersByDateAndOpenTheirDetails() throws Exception {
		registerUser(MOBILE, "secret");
		// Three orders are made: 75 left unpaid, 150 paid by gateway, then 100 paid after a 40
		// credit, split as 40 from the wallet and 60 by gateway.
		String pending = gatewayOrder("75");
		String gateway = gatewayOrder("150");
		pay(gateway);
		creditWallet(MOBILE, "40");
		String mixed = gatewayOrder("100");
		pay(mixed);
		logIn(MOBILE);

		HistoryActivity screen = start(HistoryActivity.class);
		assertEquals("Failure", screen.getSupportActionBar().getTabAt(3).getText());
		ListAdapter all = list(screen, 0).getAdapter();
		// Newest first, rows 1 to 4 are the mixed order, the 40 credit, the 150 order and the
		// pending 75.
		assertEquals(5, all.getCount());
		assertEquals("Id: " + mixed, rowText(all, 1, R.id.tv_history_recharge_item_orderid));
		assertEquals("40", rowText(all, 2, R.id.tv_history_addbalance_amount));
		assertEquals("SUCCESS", rowText(all, 3, R.id.tv_history_recharge_item_status));
		assertEquals("Airtel", rowText(all, 3, R.id.tv_history_recharge_item_operator));
		assertEquals("150", rowText(all, 3, R.id.tv_history_recharge_item_amount));
		assertEquals("PENDING", rowText(all, 4, R.id.tv_history_recharge_item_status));
		// The next two tabs list 3 and 4 rows; the Failure tab builds no list, since no order
		// failed.
		assertEquals(3, list(screen, 1).getAdapter().getCount());
		assertEquals(4, list(screen, 2).getAdapter().getCount());
		assertNull(page(screen, R.id.historypager, 3)
				.getView().findViewById(R.id.list_history));

		HistoryDetailActivity detail = detail(screen, 0, 3);
		assertEquals("Order Id :" + gateway, text(detail, R.id.tv_historydetails_toporderid_value));
		assertEquals("9876543210", text(detail, R.id.tv_historydetails_number_value));
		assertEquals("Airtel", text(detail, R.id.tv_historydetails_operator_value));
		assertEquals("Success", text(detail, R.id.tv_historydetails_rechargestatus_value));
		assertEquals("\u20b9 150.00", text(detail, R.id.tv_historydetails_amountpaid_value));
		assertEquals("Success", text(detail, R.id.tv_historydetails_paymentstatus_value));
		assertFalse(shown(detail, R.id.tr_historydetails_refundtobank_layout));
		assertTrue(text(detail, R.id.tv_historydetails_transactiontime_value).matches("Transaction Time :\\d\\d/\\d\\d/\\d{4}  .*"));

		detail = detail(screen, 1, 1);
		// The mixed order shows 60 paid and 40 of balance used, the split made above.
		assertEquals("\u20b9 60.00", text(detail, R.id.tv_historydetails_amountpaid_value));
		assertEquals("\u20b9 40.00", text(detail, R.id.tv_historydetails_emrbalanceused_value));

		detail = detail(screen, 0, 2);
		assertTrue(shown(detail, R.id.ll_historydetails_addbalance_layout));
		assertEquals("\u20b9 40.00", text(detail, R.id.tv_historydetails_addbalanceamount_value));
		assertEquals("\u20b9 40.00", text(detail, R.id.tv_historydetails_emrupdatedbalace_value));

		// The pending order shows description texts in place of the recharge table.
		detail = detail(screen, 0, 4);
		assertTrue(shown(detail, R.id.tv_historydetails_rechargedescription));
		assertFalse(shown(detail, R.id.tl_historydetails_recharge_tablelayout));
		assertTrue(shown(detail, R.id.tv_historydetails_paymentdescription));
		assertEquals(pending, text(detail, R.id.tv_historydetails_toporderid_value).substring("Order Id :".length()));
	}

	@Test
	public void withoutHistoryTheScreenCloses() {
		registerUser(MOBILE, "secret");
		logIn(MOBILE);
		HistoryActivity screen = start(HistoryActivity.class);
		assertEquals("No history data found", toast());
		assertTrue(screen.isFinishing());
	}
}

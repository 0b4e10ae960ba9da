/*
 * Checks the past-recharges list. Rows saved through RechargeHistory appear under date headers,
 * filtered by the service type passed in the "recharge type" extra. Tapping a row asks for an
 * amount and opens OrderDetails with the saved number, operator, circle and reference. Operators
 * with options ask for a recharge type first, which can change the operator code.
 */
package com.jalvitro.listactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvitro.app.R;
import com.jalvitro.app.orderdetails.OrderDetails;

import cyveDor.RechargeInputDetails;

import org.junit.Test;

import app.db.DatabaseHelper;
import app.db.RechargeHistory;
import support.AppTest;
import torroTec.RechargeType;
import torroTec.ServiceType;

public class PastTransactionsTest extends AppTest {

	private PastTransactionsActivity history(String type) {
		return start(PastTransactionsActivity.class, new Intent().setClassName("com.jalvitro.app",
				PastTransactionsActivity.class.getName()).putExtra("recharge type", type));
	}

	/**
	 * Saves a prepaid recharge in circle KA through the same call the app uses; a new row starts
	 * as Initiated, which the list shows as INITIATED.
	 */
	private void saveRecharge(String number, String opcode, String amount, String orderId, String name, ServiceType type) {
		new RechargeHistory().saveRecharge(new RechargeInputDetails(number, opcode, "KA", amount, type, RechargeType.prepaid, name),
				orderId, context);
	}

	/**
	 * Builds the view at one position without a parent and reads one TextView, so header rows and
	 * item rows are read the same way.
	 */
	private static String rowText(ListAdapter adapter, int position, int id) {
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	private static void enterAmount(String amount) {
		((EditText) shadowOf(dialog()).getView().findViewById(R.id.et_dialog_amount)).setText(amount);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void pastRechargesByDayRepeatWithANewAmount() {
		saveRecharge("9123456789", "BSS", "99", "QT1", null, ServiceType.mobile);
		// Moves the first row back 172800 seconds, two days, and marks it Success, so it falls
		// under a date header of its own.
		new DatabaseHelper(context).execute("update history set unixepochtime=unixepochtime-172800, status='Success'");
		saveRecharge("9876543210", "AT", "150", "QT2", "Ravi", ServiceType.mobile);
		saveRecharge("SUB778899", "TSK", "250", "QT3", null, ServiceType.dish);

		PastTransactionsActivity screen = history("mobile");
		ListAdapter list = screen.getListView().getAdapter();
		// The dish row is left out, leaving four entries, newest first: a header, QT2, a header,
		// then the older QT1 at position 3.
		assertEquals(4, list.getCount());
		assertTrue(rowText(list, 0, R.id.list_section_header).matches("[A-Z][a-z]{2} \\d\\d, \\d{4}"));
		assertEquals("Id: QT2", rowText(list, 1, R.id.item_name));
		assertEquals("Airtel", rowText(list, 1, R.id.item_operator));
		assertEquals("INITIATED", rowText(list, 1, R.id.item_status));
		assertEquals(" 150", rowText(list, 1, R.id.item_amount));
		TextView status = (TextView) list.getView(3, null, null).findViewById(R.id.item_status);
		assertEquals("SUCCESS", status.getText().toString());
		// A Success row is coloured with R.color.Green.
		assertEquals(context.getResources().getColor(R.color.Green), status.getCurrentTextColor());

		screen.getListView().performItemClick(null, 1, 0);
		EditText amount = (EditText) shadowOf(dialog()).getView().findViewById(R.id.et_dialog_amount);
		assertEquals("150", amount.getText().toString());
		// An amount of 1.5 is rejected with a toast and no screen opens, so the row must be tapped
		// again to bring the dialog back.
		enterAmount("1.5");
		assertEquals("Please enter a valid amount to proceed for recharge", toast());
		screen.getListView().performItemClick(null, 1, 0);
		enterAmount("200");
		// The new amount 200 replaces 150, and every other field comes from the saved row.
		RechargeInputDetails details = follow(OrderDetails.class).getIntent().getParcelableExtra("inputdtls");
		assertEquals("9876543210", details.phoneNumber);
		assertEquals("AT", details.operatorCode);
		assertEquals("KA", details.circleCode);
		assertEquals("200", details.amount);
		assertEquals("Ravi", details.referenceId);
		assertTrue(screen.isFinishing());

		screen = history("mobile");
		// Tapping the BSS row asks for a recharge type; choosing item 2 turns the operator code
		// into BSV.
		screen.getListView().performItemClick(null, 3, 0);
		assertEquals("Select Recharge Type", shadowOf(dialog()).getTitle().toString());
		shadowOf(dialog()).clickOnItem(2);
		enterAmount("99");
		assertEquals("BSV", ((RechargeInputDetails) follow(OrderDetails.class).getIntent().getParcelableExtra("inputdtls")).operatorCode);
	}

	@Test
	public void withoutHistoryTheListCloses() {
		// There are no datacard rows, so the screen shows a toast and finishes.
		PastTransactionsActivity screen = history("datacard");
		assertEquals("Please make some transactions and come back", toast());
		assertTrue(screen.isFinishing());
	}
}

/*
 * Checks the recharge status screen, which gets a RechargeStatusDTO under "rechargestatusdto". It
 * shows the result and writes status and completion into the history row with the same order id.
 * It also offers a mail for reporting an issue and, on back, asks for a rating until one is given.
 * status() saves that history row first so the screen has a row to update.
 */
package com.jalvitro.orderstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalvitro.app.R;

import cyveDor.RechargeInputDetails;
import cyveDor.RechargeStatusDTO;

import org.junit.Test;

import app.db.DatabaseHelper;
import app.db.RechargeHistory;
import support.AppTest;
import torroTec.RechargeType;
import torroTec.ServiceType;

public class RechargeStatusTest extends AppTest {

	private RechargeStatusActivity status(String orderId, String result) {
		new RechargeHistory().saveRecharge(new RechargeInputDetails("9876543210", "AT", "DL", "150", ServiceType.mobile,
				RechargeType.prepaid, null), orderId, context);
		// The DTO carries 150 and 160; the failure message reports the 160 as the sum credited
		// back.
		return start(RechargeStatusActivity.class, new Intent().setClassName("com.jalvitro.app", RechargeStatusActivity.class.getName())
				.putExtra("rechargestatusdto", new RechargeStatusDTO(orderId, "9876543210", "AT", "DL", "150", "160", "n/a", result)));
	}

	private String savedStatus(String orderId) {
		// Joins status and iscompleted into one string, so "Failurey" means status Failure with
		// iscompleted y.
		return new DatabaseHelper(context).queryFirstValueWithArgs("select status||iscompleted from history where weborderid=?", new String[] { orderId });
	}

	/**
	 * Sends a full back press, key down then up; idle then runs the dialog or finish it causes.
	 */
	private static void back(RechargeStatusActivity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void eachResultIsShownAndSavedToHistory() {
		RechargeStatusActivity screen = status("QT1", "Failure");
		assertEquals("Failed", text(screen, R.id.tv_orderstatusrecharge_rechargestatus));
		assertEquals("Sorry.Your Recharge has failed but your money \u20b9 160 is safely credited to your eWallet",
				text(screen, R.id.tv_orderstatusdescription));
		assertFalse(shown(screen, R.id.ll_ewalbalance));
		assertEquals("Failurey", savedStatus("QT1"));
		screen = status("QT2", "Pending");
		assertEquals("Pending", text(screen, R.id.tv_orderstatusrecharge_rechargestatus));
		assertEquals("Pendingy", savedStatus("QT2"));
		// A lower-case result is saved as Success and shown with the success description.
		screen = status("QT3", "success");
		assertEquals("Your order has been successfully processed. Please visit again", text(screen, R.id.tv_orderstatusdescription));
		assertEquals("Successy", savedStatus("QT3"));
		click(screen, R.id.tv_orderstatusrecharge_reportanissue);
		// The report link starts an intent that wraps the mail intent in EXTRA_INTENT, with the
		// order id in its subject.
		Intent mail = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:support@quicktopup.example", mail.getDataString());
		assertEquals("Issue with order QT3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void backAsksForARatingUntilRated() {
		RechargeStatusActivity screen = status("QT1", "Success");
		back(screen);
		assertEquals("Rate Us ", shadowOf(dialog()).getTitle().toString());
		// Declining closes the screen, but the next back asks again. Accepting opens the market
		// page. After that, back finishes with no new dialog, since dialog() still returns the
		// earlier one.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		screen = status("QT2", "Success");
		back(screen);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.jalvitro.app", lastStarted().getDataString());
		screen = status("QT3", "Success");
		AlertDialog rated = dialog();
		back(screen);
		assertTrue(dialog() == rated);
		assertTrue(screen.isFinishing());
	}
}

/*
 * Drives the three recharge forms on the home pager: mobile, dish and datacard. The tests fill
 * fields and spinners through helpers that idle after every change, then tap recharge. They read
 * either the toast naming the first failed check or the RechargeInputDetails sent to OrderDetails.
 * The mobile form's series and history lookups, its operator options, postpaid mode and contact
 * picking are covered too.
 */
package com.jalvitro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvitro.app.R;
import com.jalvitro.app.orderdetails.OrderDetails;
import com.jalvitro.appStart.InitActivity;

import cyveDor.RechargeInputDetails;

import org.junit.Before;
import org.junit.Test;

import app.db.RechargeHistory;
import support.AppTest;
import support.FakeContacts;
import torroTec.RechargeType;
import torroTec.ServiceType;
import torroTec.TransactionStatus;

public class RechargeFormsTest extends AppTest {
	private HomeActivity home;

	@Before
	public void openHome() {
		// postFee is read when HomeActivity starts, so it is set first. A value of 10 keeps the
		// postpaid option enabled, while 0 disables it on a new Home.
		InitActivity.postFee = 10;
		home = start(HomeActivity.class);
	}

	private View tab(int index) {
		return page(home, R.id.pager, index).getView();
	}

	/**
	 * Each change is followed by idle so that the listeners reacting to it, such as the series
	 * lookup, have run before the next check.
	 */
	private static void set(View form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
		idle();
	}

	/**
	 * Selects by comparing each spinner item with equals. With duplicates the last match wins, and
	 * no match leaves the selection as it was.
	 */
	private static void select(View form, int id, Object item) {
		Spinner spinner = (Spinner) form.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).equals(item))
				spinner.setSelection(i);
		idle();
	}

	private static Object selected(View form, int id) {
		return ((Spinner) form.findViewById(id)).getSelectedItem();
	}

	/**
	 * Returns the latest toast, which is the validation message when a check fails; on success the
	 * caller reads the started Intent instead.
	 */
	private String recharge(View form) {
		form.findViewById(R.id.bt_recharge).performClick();
		idle();
		return toast();
	}

	/**
	 * Fails unless the last started Intent targets OrderDetails, then returns its inputdtls extra.
	 */
	private RechargeInputDetails orderDetails() {
		Intent intent = lastStarted();
		assertEquals(OrderDetails.class.getName(), intent.getComponent().getClassName());
		return intent.getParcelableExtra("inputdtls");
	}

	@Test
	public void mobileNumberFillsOperatorAndCircleFromSeriesAndHistory() {
		// A five-digit prefix is enough for the series lookup: 98100 gives Airtel in Delhi and
		// 98451 gives Vodafone in Karnataka.
		View form = tab(0);
		set(form, R.id.actv_mobile, "98100");
		assertEquals("Airtel", selected(form, R.id.spin_operator));
		assertEquals("Delhi", selected(form, R.id.spin_circle));
		set(form, R.id.actv_mobile, "");
		// Clearing the number resets the operator to its placeholder, trailing space included.
		assertEquals("Select Operator ", selected(form, R.id.spin_operator));
		set(form, R.id.actv_mobile, "98451");
		assertEquals("Vodafone", selected(form, R.id.spin_operator));
		assertEquals("Karnataka", selected(form, R.id.spin_circle));

		// A saved recharge for the full number wins over the series: operator code MTS and circle
		// TN show as MTNL and Tamil Nadu.
		new RechargeHistory().saveRecharge(new RechargeInputDetails("9123456789", "MTS", "TN", "50",
				ServiceType.mobile, RechargeType.prepaid, "Ravi"), "QT1", home);
		set(form, R.id.actv_mobile, "9123456789");
		assertEquals("MTNL", selected(form, R.id.spin_operator));
		assertEquals("Tamil Nadu", selected(form, R.id.spin_circle));
		// A picked past number takes the last successful recharge, not its Vodafone series.
		new RechargeHistory().saveRecharge(new RechargeInputDetails("9845166778", "AT", "DL", "20",
				ServiceType.mobile, RechargeType.prepaid, null), "QT2", home);
		new RechargeHistory().updateStatus("QT2", TransactionStatus.success, home);
		// HomeActivity is restarted so that the number suggestions are reloaded with both saved
		// recharges.
		home = start(HomeActivity.class);
		form = tab(0);
		AutoCompleteTextView mobile = (AutoCompleteTextView) form.findViewById(R.id.actv_mobile);
		// Each suggestion is the saved name, a space and the number, so the null name gives a
		// leading space. The test does not assume their order.
		int picked = mobile.getAdapter().getItem(0).equals(" 9845166778") ? 0 : 1;
		assertEquals("Ravi 9123456789", mobile.getAdapter().getItem(1 - picked));
		mobile.getOnItemClickListener().onItemClick(null, mobile.getAdapter().getView(picked, null, (android.view.ViewGroup) form), picked, picked);
		idle();
		assertEquals("Airtel", selected(form, R.id.spin_operator));
		assertEquals("Delhi", selected(form, R.id.spin_circle));
	}

	@Test
	public void mobileChecksEachFieldInOrderThenOpensOrderDetails() {
		View form = tab(0);
		// Checks run in field order and stop at the first failure, so each message appears only
		// once the earlier fields are valid.
		assertEquals("Please enter 10 digit Mobile Number", recharge(form));
		set(form, R.id.actv_mobile, "9999912345");
		assertEquals("Please select an operator", recharge(form));
		select(form, R.id.spin_operator, "BSNL");
		// BSNL shows an extra recharge-type spinner with four entries, and choosing Validity there
		// still yields the prepaid type.
		assertTrue(shown(form, R.id.spin_extrarechargeoptions));
		assertEquals(4, ((Spinner) form.findViewById(R.id.spin_extrarechargeoptions)).getCount());
		assertEquals("Please select Recharge Type", recharge(form));
		select(form, R.id.spin_extrarechargeoptions, "Validity");
		assertEquals("Please select circle", recharge(form));
		select(form, R.id.spin_circle, "Mumbai");
		assertEquals("Please enter Valid Amount", recharge(form));
		set(form, R.id.et_amount, "0");
		assertEquals("Please enter Valid Amount", recharge(form));
		set(form, R.id.et_amount, "99999999999");
		// Both zero and an eleven-digit amount are refused; 150 passes.
		assertEquals("Please enter Valid Amount", recharge(form));
		set(form, R.id.et_amount, "150");
		recharge(form);
		RechargeInputDetails details = orderDetails();
		assertEquals("9999912345", details.phoneNumber);
		// BSNL with Validity gives operator code BSV, and Mumbai gives circle code MU.
		assertEquals("BSV", details.operatorCode);
		assertEquals("MU", details.circleCode);
		assertEquals("150", details.amount);
		assertEquals(RechargeType.prepaid, details.rechargeType);

		select(form, R.id.spin_operator, "MTNL");
		// MTNL replaces the spinner with radio options, and choosing Special sends operator code
		// MTS.
		assertTrue(shown(form, R.id.rb_extraoptions));
		assertFalse(shown(form, R.id.spin_extrarechargeoptions));
		assertEquals("Special", ((RadioButton) form.findViewById(R.id.rb_option2)).getText().toString());
		assertEquals("Please select Recharge Option", recharge(form));
		((RadioButton) form.findViewById(R.id.rb_option2)).setChecked(true);
		recharge(form);
		assertEquals("MTS", orderDetails().operatorCode);

		// With the TDS operator row deleted, Tata Docomo loses its second option, so the options
		// shown follow the operator table; option 1 gives TDT.
		new app.db.DatabaseHelper(context).execute("delete from emroperators where emr_opcode = 'TDS'");
		select(form, R.id.spin_operator, "Tata Docomo");
		assertFalse(shown(form, R.id.rb_option2));
		((RadioButton) form.findViewById(R.id.rb_option1)).setChecked(true);
		recharge(form);
		assertEquals("TDT", orderDetails().operatorCode);
	}

	@Test
	public void postpaidRebuildsTheOperatorsAndHidesPlans() {
		View form = tab(0);
		assertTrue(form.findViewById(R.id.rb_postpaid).isEnabled());
		((RadioButton) form.findViewById(R.id.rb_postpaid)).setChecked(true);
		idle();
		Spinner operators = (Spinner) form.findViewById(R.id.spin_operator);
		// Postpaid rebuilds the operator list to three entries, with Airtel Postpaid right after
		// the placeholder, and hides the plans link.
		assertEquals(3, operators.getCount());
		assertEquals("Airtel Postpaid", operators.getItemAtPosition(1));
		assertFalse(shown(form, R.id.tv_plans));
		set(form, R.id.actv_mobile, "98100");
		// The series lookup still fills the circle in postpaid mode.
		assertEquals("Delhi", selected(form, R.id.spin_circle));
		set(form, R.id.actv_mobile, "9999912345");
		select(form, R.id.spin_operator, "Vodafone Postpaid");
		select(form, R.id.spin_circle, "Delhi");
		set(form, R.id.et_amount, "300");
		recharge(form);
		RechargeInputDetails details = orderDetails();
		assertEquals("VFP", details.operatorCode);
		assertEquals(RechargeType.postpaid, details.rechargeType);

		InitActivity.postFee = 0;
		assertFalse(start(HomeActivity.class).findViewById(R.id.rb_postpaid).isEnabled());
	}

	@Test
	public void contactPickFillsTheLastTenDigits() {
		FakeContacts.install();
		MobileRechargeFragment fragment = (MobileRechargeFragment) page(home, R.id.pager, 0);
		fragment.getView().findViewById(R.id.bt_fragmentmobile_addcontacts).performClick();
		// The contact button starts a phone-item pick. Its result arrives under request code 17 as
		// a data Uri, while request code 9 carries name and mobilenumber extras.
		assertEquals("vnd.android.cursor.item/phone_v2", lastStarted().getType());
		fragment.onActivityResult(17, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		// Only the last ten digits of the picked number are kept.
		assertEquals("9810012345", text(home, R.id.actv_mobile));
		assertEquals("Asha Rao", fragment.contactPanel.contactName);
		fragment.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("name", "X").putExtra("mobilenumber", "12345"));
		// A five-digit number from the picker is refused with a toast.
		assertEquals("Invalid number selected", toast());
	}

	@Test
	public void dishChecksItsFieldsThenOpensOrderDetails() {
		View form = tab(1);
		// Dish asks for a subscriber id instead of a ten-digit number.
		assertEquals("Please enter a valid Subscriber Id", recharge(form));
		set(form, R.id.actv_subsID, "SUB778899");
		assertEquals("Please select an operator", recharge(form));
		select(form, R.id.spin_operator, "Tata Sky");
		assertEquals("Please select circle", recharge(form));
		select(form, R.id.spin_circle, "Karnataka");
		assertEquals("Please enter Valid Amount", recharge(form));
		set(form, R.id.et_amount, "250");
		recharge(form);
		RechargeInputDetails details = follow(OrderDetails.class).getIntent().getParcelableExtra("inputdtls");
		// The total equals the 250 entered, so no fee is added for dish. The id travels in
		// phoneNumber, with type NA and no referenceId.
		assertEquals(250, details.getTotalAmount());
		assertEquals("SUB778899", details.phoneNumber);
		assertEquals("TSK", details.operatorCode);
		assertEquals(ServiceType.dish, details.serviceType);
		assertEquals(RechargeType.NA, details.rechargeType);
		assertNull(details.referenceId);
	}

	@Test
	public void datacardChecksItsFieldsThenOpensOrderDetails() {
		View form = tab(2);
		set(form, R.id.actv_dcnumber, "98765");
		// Datacard keeps the ten-digit rule, so 98765 is refused.
		assertEquals("Please enter 10 digit Mobile Number", recharge(form));
		set(form, R.id.actv_dcnumber, "9876543210");
		assertEquals("Please select an operator", recharge(form));
		select(form, R.id.spin_operator, "Reliance Netconnect");
		assertEquals("Please select circle", recharge(form));
		select(form, R.id.spin_circle, "Delhi");
		set(form, R.id.et_amount, "499");
		recharge(form);
		RechargeInputDetails details = orderDetails();
		assertEquals("RND", details.operatorCode);
		assertEquals("DL", details.circleCode);
		assertEquals(ServiceType.datacard, details.serviceType);
	}
}

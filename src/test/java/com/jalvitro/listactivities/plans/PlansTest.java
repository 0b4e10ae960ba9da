/*
 * Checks the plans screen reached from Home's mobile form. Plans for an operator and circle come
 * from the backend, are cached in the plans table and shown as expandable lists in pager tabs.
 * Tapping a price opens OrderDetails with that amount. plansFor builds the launching intent with
 * amount "0", since the amount comes from the chosen plan.
 */
package com.jalvitro.listactivities.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvitro.app.R;
import com.jalvitro.app.home.HomeActivity;
import com.jalvitro.app.orderdetails.OrderDetails;

import cyveDor.RechargeInputDetails;

import org.junit.Test;

import app.db.DatabaseHelper;
import support.AppTest;
import torroTec.RechargeType;
import torroTec.ServiceType;

public class PlansTest extends AppTest {

	private static Intent plansFor(String opcode) {
		return new Intent().setClassName("com.jalvitro.app", PlansActivity.class.getName()).putExtra("inputdtls",
				new RechargeInputDetails("9810012345", opcode, "DL", "0", ServiceType.mobile, RechargeType.prepaid, null));
	}

	/**
	 * Returns the expandable list on one pager tab; a page built without plans has no such list,
	 * and findViewById then gives null.
	 */
	private static ExpandableListView list(PlansActivity plans, int tab, int listId) {
		View page = page(plans, R.id.planspager, tab).getView();
		return (ExpandableListView) page.findViewById(listId);
	}

	private static String groupTitle(ExpandableListAdapter adapter, int group) {
		return ((TextView) adapter.getGroupView(group, false, null, null).findViewById(R.id.plans_groupname_tv)).getText().toString();
	}

	/** Taps the first plan of the first group, as the user taps its price. */
	private static void tapFirstPlan(ExpandableListView list) {
		// Expanding group 0 and then laying out at a height of 2000 creates the child views;
		// position 1 is the first plan, because position 0 is the group header.
		list.expandGroup(0);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		list.performItemClick(list.getChildAt(1), 1, 0);
		// Runs the work the click posted before the test follows the next activity.
		idle();
	}

	@Test
	public void plansLinkOpensPlansGroupedInTabsAndAPriceOpensOrderDetails() {
		HomeActivity home = start(HomeActivity.class);
		View form = page(home, R.id.pager, 0).getView();
		((TextView) form.findViewById(R.id.actv_mobile)).setText("9810012345");
		((Spinner) form.findViewById(R.id.spin_operator)).setSelection(1);
		((Spinner) form.findViewById(R.id.spin_circle)).setSelection(1);
		// Lets the spinner selection listeners run before the plans link is clicked, so the plans
		// open for the chosen operator and circle.
		idle();
		form.findViewById(R.id.tv_plans).performClick();
		PlansActivity plans = follow(PlansActivity.class);

		assertEquals("Plans for Airtel,Delhi", plans.getSupportActionBar().getTitle());
		assertEquals("Sms", plans.getSupportActionBar().getTabAt(1).getText());
		// The disclaimer dialog shows on the first open.
		assertEquals("Disclaimer", shadowOf(dialog()).getTitle().toString());
		ExpandableListAdapter talktime = list(plans, 0, R.id.explist_tt).getExpandableListAdapter();
		assertEquals(3, talktime.getGroupCount());
		assertEquals("Extra TalkTime", groupTitle(talktime, 1));
		assertEquals(2, list(plans, 1, R.id.explist_sms).getExpandableListAdapter().getGroupCount());
		assertEquals("3G Offers", groupTitle(list(plans, 2, R.id.explist_dataplans).getExpandableListAdapter(), 0));
		// Six plans fetched for this operator and circle are stored in the plans table, which
		// serves as the cache.
		assertEquals("6", new DatabaseHelper(plans).queryFirstValue("select count(*) from plans where opcode='AT' and circode='DL'"));

		tapFirstPlan(list(plans, 0, R.id.explist_tt));
		RechargeInputDetails details = follow(OrderDetails.class).getIntent().getParcelableExtra("inputdtls");
		assertEquals("100", details.amount);
		assertEquals("AT", details.operatorCode);
		assertTrue(plans.isFinishing());

		// A recreated instance finishes without building its pager, so it shows no plans.
		PlansActivity recreated = org.robolectric.Robolectric.buildActivity(PlansActivity.class, plansFor("AT")).setup().recreate().get();
		idle();
		assertTrue(recreated.isFinishing());
		assertEquals(null, recreated.findViewById(R.id.planspager));
	}

	@Test
	public void plansAreKeptSixHoursAndTheDisclaimerShowsEveryFifthTime() {
		// The first open shows the disclaimer. With the backend then unreachable, the next four
		// opens must come from the cache, each with one talktime group and no dialog.
		start(PlansActivity.class, plansFor("VF"));
		press(android.app.AlertDialog.BUTTON_POSITIVE);
		System.setProperty("backend.url", "http://127.0.0.1:1");
		for (int i = 2; i <= 5; i++) {
			PlansActivity plans = start(PlansActivity.class, plansFor("VF"));
			assertEquals(1, list(plans, 0, R.id.explist_tt).getExpandableListAdapter().getGroupCount());
			assertFalse(dialog().isShowing());
		}
		// Moving date_created back 21601 seconds, one second past six hours, expires the cache;
		// the next open shows a dialog again and its page has no list.
		new DatabaseHelper(context).execute("update plans set date_created=date_created-21601");
		PlansActivity plans = start(PlansActivity.class, plansFor("VF"));
		assertTrue(dialog().isShowing());
		View page = page(plans, R.id.planspager, 0).getView();
		assertEquals(null, page.findViewById(R.id.explist_tt));
	}

	@Test
	public void operatorWithOptionsAsksTheRechargeTypeFirst() {
		// Tapping a BST plan asks for the recharge type first; item 1 switches the code to BSS and
		// keeps the plan's amount of 120.
		PlansActivity plans = start(PlansActivity.class, plansFor("BST"));
		tapFirstPlan(list(plans, 0, R.id.explist_tt));
		assertEquals("Select Recharge Type", shadowOf(dialog()).getTitle().toString());
		assertEquals("Special Tariff", dialog().getListView().getAdapter().getItem(1));
		shadowOf(dialog()).clickOnItem(1);
		RechargeInputDetails details = follow(OrderDetails.class).getIntent().getParcelableExtra("inputdtls");
		assertEquals("BSS", details.operatorCode);
		assertEquals("120", details.amount);
	}
}

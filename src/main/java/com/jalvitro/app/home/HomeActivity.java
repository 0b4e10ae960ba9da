/*
 * Main screen that hosts the Mobile, Dish and Datacard recharge tabs and an options menu for
 * account actions. onCreate sets up the tabbed pager, openOrderDetails is the hand-off the tabs'
 * listeners use to start an order, and isPositiveNumber is the shared amount check.
 * onPrepareOptionsMenu rebuilds the menu from the stored "newemrlogin" islogged value. Actions
 * that change that value call supportInvalidateOptionsMenu, so the menu next shows the matching
 * login or logout items.
 */
package com.jalvitro.app.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewConfiguration;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.jalvitro.app.FaqActivity;
import com.jalvitro.app.HelpActivity;
import com.jalvitro.app.R;
import com.jalvitro.app.emraccounts.Login;
import com.jalvitro.app.emraccounts.MyAccountActivity;
import com.jalvitro.app.emraccounts.Register;
import com.jalvitro.app.orderdetails.OrderDetails;
import com.jalvitro.payment.AddBalanceDialog;

import tabs.TabsPagerHelper;

import cyveDor.RechargeInputDetails;
import torroTec.AppUtils;
import torroTec.PrefsStore;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomeActivity extends SherlockFragmentActivity {
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Forces the overflow menu to show even on devices with a hardware menu key
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ViewConfiguration config = ViewConfiguration.get(this);
			try {
				// Sets the private sHasPermanentMenuKey flag on ViewConfiguration to false through
				// reflection. Any failure, such as the field not existing, is ignored and the
				// default menu behaviour stays.
				Field menuKeyField = ViewConfiguration.class
						.getDeclaredField("sHasPermanentMenuKey");
				menuKeyField.setAccessible(true);
				if (menuKeyField != null)
					menuKeyField.set(config, false);
			} catch (Exception ex) {
			}
		}
		setContentView(R.layout.home);
		pager = (ViewPager) findViewById(R.id.pager);
		// With three pages, a limit of 2 keeps the views of every tab in memory, so typed input
		// survives switching tabs.
		pager.setOffscreenPageLimit(2);
		// Insertion order fixes the tab order: Mobile, Dish, Datacard.
		LinkedHashMap fragmentMap = new LinkedHashMap();
		fragmentMap.put("Mobile", new MobileRechargeFragment());
		fragmentMap.put("Dish", new DishFragment());

		fragmentMap.put("Datacard", new DatacardFragment());
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(AppUtils.createTypefaceSpan(this, "QuickTopUp", 6));
		TabsPagerHelper utility = new TabsPagerHelper();
		utility.setupTabs(actionBar, pager, getSupportFragmentManager(), fragmentMap);

	}

	/**
	 * Accepts only strings that parse as an int above zero. "50" gives true, while "0", "", "-5",
	 * "5.5" and "3000000000" (beyond int range) give false.
	 */
	public static boolean isPositiveNumber(String x) {
		try {
			return (x.length() > 0) && (Integer.parseInt(x) > 0);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public void openOrderDetails(RechargeInputDetails dtls) {
		Intent intent = new Intent(this, OrderDetails.class);
		intent.putExtra("inputdtls", dtls);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first because this runs before every display of the menu, and inflating again
		// would add duplicate items.
		menu.clear();
		MenuInflater inflater = getSupportMenuInflater();
		PrefsStore prefstore = new PrefsStore();
		String loggedin = prefstore.loadPref("newemrlogin", "islogged", this);
		if (loggedin != null && loggedin.equalsIgnoreCase("true")) {
			if (loggedin.equalsIgnoreCase("true"))
				inflater.inflate(R.menu.menu_homeactivity_logout, menu);
		} else {
			inflater.inflate(R.menu.menu_homeactivity_login, menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_login:
			Intent intent = new Intent(this, Login.class);
			// Invalidating here makes the menu rebuild from the stored login state when this
			// screen is shown again.
			supportInvalidateOptionsMenu();
			startActivity(intent);
			break;
		case R.id.menu_register:
			startActivity(new Intent(this, Register.class));
			break;
		case R.id.menu_help:
			intent = new Intent(this, HelpActivity.class);
			supportInvalidateOptionsMenu();
			startActivity(intent);
			break;
		case R.id.menu_faq:
			intent = new Intent(this, FaqActivity.class);
			supportInvalidateOptionsMenu();
			startActivity(intent);
			break;
		case R.id.menu_myaccount:
			startActivity(new Intent(this, MyAccountActivity.class));
			break;
		case R.id.menu_addbaalnce:
			AddBalanceDialog addBalanceDialog = new AddBalanceDialog();
			addBalanceDialog.showAmountDialog(this);
			break;
		case R.id.menu_logout:
			// Logging out overwrites the stored login fields instead of removing them, so islogged
			// reads "false" and the menu switches to the login items.
			PrefsStore prefstore = new PrefsStore();
			Map loginPrefs = new HashMap();

			loginPrefs.put("islogged", "false");
			loginPrefs.put("mobileno", "");
			loginPrefs.put("name", "");
			prefstore.savePrefs("newemrlogin", loginPrefs, this);
			AppUtils.showToast(this, "You have successfully logged out");
			supportInvalidateOptionsMenu();
			break;

		}
		// Every item, including ones not handled by a case, is reported as handled.
		return true;
	}

}

/*
 * Checks the home screen's three tabs, its styled title and the link from tab to pager. It also
 * checks how the options menu changes with the login state: each item starts its screen, and
 * logout resets the stored flag.
 */
package com.jalvitro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.SpannableString;

import com.jalvitro.app.FaqActivity;
import com.jalvitro.app.HelpActivity;
import com.jalvitro.app.R;
import com.jalvitro.app.emraccounts.Login;
import com.jalvitro.app.emraccounts.MyAccountActivity;
import com.jalvitro.app.emraccounts.Register;
import com.jalvitro.styles.TypefaceSpan;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import support.AppTest;
import torroTec.PrefsStore;

public class HomeTest extends AppTest {

	/**
	 * Wraps a fresh Robolectric menu in ActionBarSherlock's MenuWrapper so that
	 * onPrepareOptionsMenu can fill it, then joins the item titles with commas. Using a new menu
	 * on each call shows only what the current login state adds.
	 */
	private static String menu(HomeActivity home) {
		RoboMenu platformMenu = new RoboMenu(home);
		com.actionbarsherlock.internal.view.menu.MenuWrapper menu = new com.actionbarsherlock.internal.view.menu.MenuWrapper(platformMenu);
		home.onPrepareOptionsMenu(menu);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < platformMenu.size(); i++)
			titles.append(i == 0 ? "" : ",").append(platformMenu.getItem(i).getTitle());
		return titles.toString();
	}

	@Test
	public void tabsTitleAndMenuFollowTheLoginState() {
		HomeActivity home = start(HomeActivity.class);
		assertEquals(3, home.getSupportActionBar().getTabCount());
		assertEquals("Datacard", home.getSupportActionBar().getTabAt(2).getText());
		SpannableString title = (SpannableString) home.getSupportActionBar().getTitle();
		assertEquals("QuickTopUp", title.toString());
		// The title is a SpannableString that carries exactly one TypefaceSpan over its text.
		assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan.class).length);
		// Selecting tab 1 has to move the pager to page 1; idle lets the queued selection run
		// first.
		home.getSupportActionBar().selectTab(home.getSupportActionBar().getTabAt(1));
		idle();
		assertEquals(1, home.pager.getCurrentItem());

		assertEquals("Login,Register,Help,FAQ", menu(home));
		shadowOf(home).clickMenuItem(R.id.menu_login);
		assertEquals(Login.class.getName(), lastStartedName());
		shadowOf(home).clickMenuItem(R.id.menu_register);
		assertEquals(Register.class.getName(), lastStartedName());
		shadowOf(home).clickMenuItem(R.id.menu_faq);
		assertEquals(FaqActivity.class.getName(), lastStartedName());

		// logIn changes the state without recreating the activity, and the next menu call already
		// shows the logged-in items.
		logIn("9810011111");
		assertEquals("My Account,Add Balance,Logout,Help,FAQ", menu(home));
		shadowOf(home).clickMenuItem(R.id.menu_help);
		assertEquals(HelpActivity.class.getName(), lastStartedName());
		shadowOf(home).clickMenuItem(R.id.menu_myaccount);
		assertEquals(MyAccountActivity.class.getName(), lastStartedName());
		shadowOf(home).clickMenuItem(R.id.menu_logout);
		assertEquals("You have successfully logged out", toast());
		// Logout writes "false" to islogged, and the menu goes back to starting with Login.
		assertEquals("false", new PrefsStore().loadPref("newemrlogin", "islogged", context));
		assertTrue(menu(home).startsWith("Login"));
	}
}

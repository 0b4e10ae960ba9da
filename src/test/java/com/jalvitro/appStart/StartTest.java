/*
 * Checks the splash activity. It installs the bundled database, starts EmrService, opens Home,
 * asks to update when a newer market version is stored, and sets up crash reporting. What the
 * service fetches is stored through PrefsStore under "emrprefs". The next splash start loads it
 * into the static InitActivity.postFee.
 */
package com.jalvitro.appStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.jalvitro.app.EmrApplication;
import com.jalvitro.app.home.HomeActivity;

import java.util.Collections;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.db.DatabaseHelper;
import support.AppTest;
import torroTec.PrefsStore;

public class StartTest extends AppTest {

	@Test
	public void splashInstallsTheDatabaseStartsTheServiceAndOpensHome() {
		// Deleting the database first makes the splash install it afresh; the circles table then
		// holds 4 rows.
		context.deleteDatabase("emrnew");
		InitActivity splash = start(InitActivity.class);
		assertEquals("4", new DatabaseHelper(context).queryFirstValue("select count(*) from emrcircles"));
		Intent service = shadowOf(splash).getNextStartedService();
		assertEquals(EmrService.class.getName(), service.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		follow(HomeActivity.class);

		// These backend fields set what the service fetches. Running the service copies them into
		// preferences, and the next splash start loads postfee, so postFee becomes 15.
		backend.postpaidFee = "15";
		backend.b2bReady = "y";
		Robolectric.buildService(EmrService.class, service).create().get().onHandleIntent(service);
		assertEquals("15", new PrefsStore().loadPref("emrprefs", "postfee", context));
		assertEquals("y", new PrefsStore().loadPref("emrprefs", "isb2bready", context));
		start(InitActivity.class);
		assertEquals(15, InitActivity.postFee);

		// Consumes the pending started activity, so the final assertNull sees only what comes
		// after.
		lastStarted();
		java.util.List<Runnable> installing = new java.util.ArrayList<>();
		// The splash's AsyncTask work is held in a list so the activity can finish before the
		// install task runs; running the tasks afterwards shows that a finished splash starts
		// nothing.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(installing::add);
		Robolectric.buildActivity(InitActivity.class).setup().get().finish();
		installing.forEach(Runnable::run);
		idle();
		assertNull(lastStarted());
	}

	@Test
	public void newerMarketVersionAsksToUpdate() {
		// A stored version of 9.5 triggers the update dialog. Negative goes on to Home, and
		// positive opens the market page and finishes the splash; a stored 1.0 goes straight to
		// Home.
		new PrefsStore().saveMarketVersion(context, "9.5");
		InitActivity splash = start(InitActivity.class);
		assertEquals("We have an improved version of this app on Google Play. Please Update !!", dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		follow(HomeActivity.class);

		splash = start(InitActivity.class);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.jalvitro.app", lastStarted().getDataString());
		assertTrue(splash.isFinishing());

		new PrefsStore().saveMarketVersion(context, "1.0");
		start(InitActivity.class);
		follow(HomeActivity.class);
	}

	@Test
	public void crashReportsCarryTheFormUriAndTheUsersMobile() {
		logIn("9810011111");
		((EmrApplication) context).onCreate();
		assertEquals("https://quicktopup.example/AndroidNew/acraresponse", ACRA.getConfig().formUri());
		assertEquals("9810011111", ACRA.getErrorReporter().getCustomData("usermobile"));
	}
}

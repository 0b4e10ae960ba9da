/*
 * Checks the help screen against the backend's b2bReady flag. With "n" the partner link stays
 * hidden. With "y" and a logged-in user, tapping the link shows a thank-you dialog, logs an
 * interest entry carrying the mobile number, and My Account shows the link too. The FAQ link opens
 * FaqActivity and finishes help.
 */
package com.jalvitro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitro.app.emraccounts.MyAccountActivity;

import org.junit.Test;

import support.AppTest;

public class HelpTest extends AppTest {

	@Test
	public void helpOffersPartnershipWhenTheServiceIsReadyAndLinksTheFaq() throws Exception {
		backend.b2bReady = "n";
		// runEmrService is run again after each flag change so that the app has the new value
		// before the screen starts.
		runEmrService();
		HelpActivity help = start(HelpActivity.class);
		assertTrue(text(help, R.id.tv_helpactivity_helpmsg).startsWith("Our system will automatically resolve all your issues"));
		assertFalse(shown(help, R.id.tv_parterwithus_helpactivity));

		backend.b2bReady = "y";
		runEmrService();
		logIn("9810012345");
		help = start(HelpActivity.class);
		click(help, R.id.tv_parterwithus_helpactivity);
		assertTrue(dialogMessage().startsWith("Thanks for your interest in us, we will contact you shortly."));
		assertTrue(backend.log.get(backend.log.size() - 1).startsWith("b2b interest 9810012345"));
		assertTrue(shown(start(MyAccountActivity.class), R.id.tv_parterwithus));

		click(help, R.id.tv_faqlink);
		assertEquals(FaqActivity.class.getName(), lastStartedName());
		assertTrue(help.isFinishing());
	}
}

/*
 * Checks the older contact picker end to end. Three fake contacts are listed by name, a typed
 * filter narrows them, and a tap finishes the picker with the contact as its result. That result
 * then fills the home mobile field.
 */
package com.jalvitro.app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvitro.app.R;
import com.jalvitro.app.home.HomeActivity;

import android.support.v4.app.Fragment;

import org.junit.Test;

import support.AppTest;
import support.FakeContacts;

public class PickContactsTest extends AppTest {

	@Test
	public void contactsAreListedByNameFilteredAndATapReturnsTheNumber() throws Exception {
		FakeContacts.install();
		PickContactsLowerVersionActivity picker = start(PickContactsLowerVersionActivity.class);
		ListView list = picker.getListView();
		assertEquals(3, list.getCount());
		assertEquals("Arun Kumar", ((android.database.Cursor) list.getItemAtPosition(0)).getString(1));

		((EditText) picker.findViewById(R.id.et_pickcontactslowerversion_searchcontacts)).setText("As");
		// The list filter does not finish synchronously, so the test polls up to 100 times at 20
		// ms, about two seconds, until one row is left.
		for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("Asha Rao", result.getStringExtra("name"));

		HomeActivity home = start(HomeActivity.class);
		Fragment mobile = page(home, R.id.pager, 0);
		// Hands the picker's Intent to the mobile fragment under request code 9, the code whose
		// results carry name and mobilenumber extras.
		mobile.onActivityResult(9, Activity.RESULT_OK, result);
		assertEquals("9810012345", text(home, R.id.actv_mobile));
	}
}

/*
 * Checks that the FAQ list has nine groups and that clicking the fifth one expands it to show its
 * answer.
 */
package com.jalvitro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import org.junit.Test;

import support.AppTest;

public class FaqActivityTest extends AppTest {

	@Test
	public void showsNineQuestionsAndATapOpensTheAnswer() {
		FaqActivity activity = start(FaqActivity.class);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.explist_faq);
		assertEquals(9, list.getExpandableListAdapter().getGroupCount());
		// The list has to be measured and laid out before getChildAt(4) returns a row; the tall
		// 2000-pixel layout gives that row room to exist.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		list.performItemClick(list.getChildAt(4), 4, 4);
		assertTrue(list.isGroupExpanded(4));
		assertEquals("As per operator policy, you will not receive refund for successful recharge on wrong number.",
				list.getExpandableListAdapter().getChild(4, 0));
	}
}

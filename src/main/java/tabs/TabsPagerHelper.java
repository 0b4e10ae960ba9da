/*
 * Wires a ViewPager and ActionBarSherlock tabs to one TabsAdapter, which serves the pages and
 * listens to both tab clicks and page changes. setupTabs builds it from a LinkedHashMap, whose
 * insertion order makes tab i and page i the same entry. Once set up, choosing a tab moves the
 * pager and swiping the pager selects the tab.
 */
package tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Puts the map's fragments in the pager, one action bar tab per key in the map's order, and keeps
 * the selected tab and the shown page in step.
 */
public class TabsPagerHelper {

	public void setupTabs(ActionBar actionBar, ViewPager pager, FragmentManager fragmentManager,
			LinkedHashMap fragments) {
		// Values are copied in map order and later cast to Fragment in getItem. Keys are cast to
		// String below, so a key of any other type fails with ClassCastException.
		TabsAdapter adapter = new TabsAdapter(fragmentManager, new ArrayList(fragments.values()),
				actionBar, pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (Object title : fragments.keySet()) {
			actionBar.addTab(actionBar.newTab().setText((String) title).setTabListener(adapter));
		}
	}

	static class TabsAdapter extends FragmentPagerAdapter implements ActionBar.TabListener,
			ViewPager.OnPageChangeListener {
		private final List fragments;
		private final ActionBar actionBar;
		private final ViewPager pager;

		TabsAdapter(FragmentManager fragmentManager, List fragments, ActionBar actionBar,
				ViewPager pager) {
			super(fragmentManager);
			this.fragments = fragments;
			this.actionBar = actionBar;
			this.pager = pager;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when its FragmentManager has no fragment for
			// the position yet, so each listed fragment is handed over once and then kept.
			return (Fragment) fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			pager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

		@Override
		public void onPageSelected(int position) {
			actionBar.setSelectedNavigationItem(position);
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}

/*
 * Hosts the transaction history screens. On a fresh start it runs HistoryLoadTask, which shows a
 * loading layout, fills historyMap in the background, and then calls showHistoryPager to build
 * four tabbed fragments. historyMap maps a tab key to a map of section name to a list of
 * HistoryItem. Each fragment calls buildHistoryAdapter for its key and calls openDetail with a
 * tab, section and position. openDetail then launches HistoryDetailActivity with a parcelable DTO.
 */
package com.jalvitro.transactionshistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jalvitro.app.R;

import cyveDor.HistoryDetailDTO;

import torroTec.AppUtils;
import torroTec.CompositeAdapter;

import tabs.TabsPagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class HistoryActivity extends SherlockFragmentActivity {

	Context context;
	/**
	 * Replaced by HistoryLoadTask from its background thread. The fragments read it only after
	 * showHistoryPager, which runs when the load has finished.
	 */
	LinkedHashMap historyMap = new LinkedHashMap();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// historyMap is not saved in the bundle, so a recreated activity closes instead of showing
		// empty tabs.
		if (savedInstanceState != null) {
			this.finish();
		} else {
			// The load starts only when checkNetworkAndPrompt returns false.
			if (!AppUtils.checkNetworkAndPrompt(this.context))
				new HistoryLoadTask(this).execute(new Void[0]);
		}
	}

	final void showLoadingView() {
		setContentView(R.layout.history_loadingdata);
	}

	final void showHistoryPager() {
		setContentView(R.layout.historypager);

		ViewPager historyPager = (ViewPager) findViewById(R.id.historypager);
		// With four tabs, a limit of 3 keeps every fragment alive, so each builds its adapter
		// once.
		historyPager.setOffscreenPageLimit(3);
		historyPager.setPageMargin(5);

		// Insertion order sets the tab order: All, Ewallet, Success, Failure.
		LinkedHashMap tabFragments = new LinkedHashMap();

		tabFragments.put("All", new AllHistoryFragment());
		tabFragments.put("Ewallet", new EwalletHistoryFragment());
		tabFragments.put("Success", new HistoryListFragment());
		tabFragments.put("Failure", new FailureHistoryFragment());

		TabsPagerHelper tabsBinder = new TabsPagerHelper();
		tabsBinder.setupTabs(getSupportActionBar(), historyPager,
				getSupportFragmentManager(), tabFragments);
	}

	public CompositeAdapter buildHistoryAdapter(String tag) {
		HashMap historySections = (HashMap) historyMap.get(tag);
		// A missing tag or an empty section map returns null, and the fragments show their empty
		// layout for it.
		if ((historySections == null) || (historySections.isEmpty())) {
			return null;
		}
		CompositeAdapter historyAdapter = new HistorySectionAdapter(this);
		// Sections are added in the key order of the inner map. openDetail treats that map as a
		// LinkedHashMap, whose order is insertion order.
		Iterator sectionNamesIter = historySections.keySet().iterator();
		while (sectionNamesIter.hasNext()) {
			String sectionName = (String) sectionNamesIter.next();
			ArrayList sectionData = (ArrayList) historySections
					.get(sectionName);

			HistoryListAdapter sectionAdapter = new HistoryListAdapter(this,
					sectionData);
			historyAdapter.addSection(sectionName, sectionAdapter);
		}

		return historyAdapter;
	}

	private HistoryItem getHistoryItem(String tab, String section, int position) {
		// Preconditions: tab and section must both be keys in historyMap, and position must lie
		// within that section's list. The inner map must be a LinkedHashMap for the cast to hold.
		HistoryItem historyItem = (HistoryItem) ((ArrayList) ((LinkedHashMap) historyMap
				.get(tab)).get(section)).get(position);
		return historyItem;
	}

	public void openDetail(String tab, String section, int position) {
		HistoryItem historyItem = getHistoryItem(tab, section, position);
		HistoryDetailDTO histDetailDTO = new HistoryDetailDTO(tab, historyItem);
		Intent detailIntent = new Intent(HistoryActivity.this,
				HistoryDetailActivity.class);
		// HistoryDetailActivity reads the DTO back under this exact key.
		detailIntent.putExtra("history dto", histDetailDTO);
		this.startActivity(detailIntent);
	}

}

/*
 * Shows the "sms" group of plans in an expandable list, taken from the hosting PlansActivity's
 * plansByGroup map, or an empty-list layout when that group is missing or empty; tapping a plan
 * hands its price text back to the activity.
 */
package com.jalvitro.listactivities.plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.jalvitro.app.R;

import java.util.LinkedHashMap;

public class SmsPlansFragment extends SherlockFragment implements
		ExpandableListView.OnChildClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// get expandable list adapter
		PlansExpandableAdapter adapter;
		View rootView;

		// The host must be a PlansActivity, and the key must match the one groupByType uses for
		// sms plans.
		LinkedHashMap plansData = (LinkedHashMap) ((PlansActivity) getActivity()).plansByGroup
				.get("sms");

		if (plansData != null && plansData.size() > 0) {

			adapter = new PlansExpandableAdapter(plansData, "sms", getActivity());
			rootView = inflater.inflate(R.layout.fragment_smsplans, container,
					false);

			// get expandable list
			ExpandableListView listview = (ExpandableListView) rootView
					.findViewById(R.id.explist_sms);

			// set adapter to expandable list
			listview.setAdapter(adapter);

			listview.setOnChildClickListener(this);

		} else {
			// populate empty list
			rootView = inflater
					.inflate(R.layout.plans_empty_list, container, false);

		}

		return rootView;
	}

	/**
	 * Reads the price from the tapped child row's own TextView rather than from the adapter data,
	 * and returns true so the click counts as handled.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// pass amount to the plans activity
		String amt = ((TextView) v.findViewById(R.id.plans_item_price_tv))
				.getText().toString();

		((PlansActivity) getActivity()).chooseRechargeType(amt);

		return true;
	}
}

/*
 * Shows the data plans from PlansActivity.plansByGroup as an expandable list, or an empty-state
 * layout when there are none. Tapping a plan sends its displayed price to the activity as the
 * recharge amount.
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

public class PlansListFragment extends SherlockFragment implements ExpandableListView.OnChildClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlansExpandableAdapter listAdapter;
        // Only the data category is read. A missing or empty map shows the empty layout, and no
        // click listener is attached.
        LinkedHashMap plansData = (LinkedHashMap) ((PlansActivity) getActivity()).plansByGroup.get("data");
        View v;
        if (plansData == null || plansData.size() <= 0) {
            v = inflater.inflate(R.layout.plans_empty_list, container, false);
        } else {
            listAdapter = new PlansExpandableAdapter(plansData, "data", getActivity());
            v = inflater.inflate(R.layout.fragment_dataplans, container, false);
            final ExpandableListView listView = (ExpandableListView) v.findViewById(R.id.explist_dataplans);
            listView.setAdapter(listAdapter);
            listView.setOnChildClickListener(this);
        }
        return v;
    }


    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        // The amount is read from the clicked row's price TextView, so it is whatever text that
        // view shows.
        TextView tv = (TextView) view.findViewById(R.id.plans_item_price_tv);
        String selectedAmount = tv.getText().toString();
        ((PlansActivity) this.getActivity()).chooseRechargeType(selectedAmount);
        // Returning true marks the click as handled.
        return true;
    }

}

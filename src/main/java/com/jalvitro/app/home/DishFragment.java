/*
 * Builds the dish recharge tab in the same way as the datacard tab. The layout is inflated, an
 * operator panel for dish prepaid operators and a circle panel are created, and the subscriber ID
 * and amount inputs are kept in fields. The two listeners created last hook themselves onto the
 * layout and read those fields later.
 */
package com.jalvitro.app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockFragment;
import com.jalvitro.app.R;
import torroTec.RechargeType;
import torroTec.ServiceType;

public class DishFragment extends SherlockFragment {

	Context context;
	OperatorSpinnerPanel operatorPanel;
	CirclePanel circlePanel;
	AutoCompleteTextView subscriberIdInput;
	EditText amountInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigned before the panels are built, since both receive it.
		context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_dish, container,
				false);
		operatorPanel = new OperatorSpinnerPanel(rootView,
				ServiceType.dish, RechargeType.prepaid,
				context);
		Spinner spinner = (Spinner) rootView.findViewById(R.id.spin_circle);
		circlePanel = new CirclePanel(context, spinner);
		subscriberIdInput = (AutoCompleteTextView) rootView
				.findViewById(R.id.actv_subsID);
		amountInput = (EditText) rootView.findViewById(R.id.et_amount);

		new DishRechargeClickListener(this, rootView);
		new DishHistoryClickListener(this, rootView);
		return rootView;
	}

}

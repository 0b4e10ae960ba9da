/*
 * Builds the datacard recharge tab: it inflates the layout, creates the operator and circle
 * controllers, and keeps the number and amount inputs in package-visible fields. The two click
 * listeners created at the end register themselves on buttons and read those fields when tapped.
 * The fields must therefore be assigned before any tap.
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

public class DatacardFragment extends SherlockFragment {

	Context context;
	OperatorSpinnerController operatorController;
	CirclePanel circleController;
	AutoCompleteTextView dcNumberInput;
	EditText amountInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set first because both controllers receive it.
		context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_data, container,
				false);
		operatorController = new OperatorSpinnerController(rootView,
				ServiceType.datacard, RechargeType.prepaid, context);
		Spinner spinner = (Spinner) rootView.findViewById(R.id.spin_circle);
		circleController = new CirclePanel(context, spinner);
		dcNumberInput = (AutoCompleteTextView) rootView
				.findViewById(R.id.actv_dcnumber);
		amountInput = (EditText) rootView.findViewById(R.id.et_amount);
		new DataRechargeClickListener(this, rootView);
		new DataHistoryClickListener(this, rootView);
		return rootView;
	}
}

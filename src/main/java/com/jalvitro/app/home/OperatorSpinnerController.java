/*
 * Fills the operator spinner from the database and tracks the code of the chosen operator. Names
 * and codes come as parallel lists whose index 0 is a placeholder, so a spinner position maps
 * straight to its code.
 */
package com.jalvitro.app.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.jalvitro.app.R;

import java.util.List;

import torroTec.RechargeType;
import torroTec.ServiceType;

class OperatorSpinnerController extends RechargeFormBase implements
		AdapterView.OnItemSelectedListener {

	private Spinner operatorSpinner;
	private String selectedOpCode;

	private List operatorNames;
	private List opCodes;

	public OperatorSpinnerController(View rootView, ServiceType serviceType,
			RechargeType rechargeType, Context context) {
		super(context);
		operatorSpinner = (Spinner) rootView.findViewById(R.id.spin_operator);
		operatorSpinner.setOnItemSelectedListener(this);
		// Stays null until the spinner reports a selection.
		selectedOpCode = null;

		OperatorData operatorData = loadOperatorData(serviceType, rechargeType);

		operatorNames = operatorData.operatorNames;
		opCodes = operatorData.opCodes;
		fillSpinner(operatorSpinner, operatorNames);
	}

	public String getSelectedOpCode() {
		return selectedOpCode;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView,
			int position, long id) {
		// Choosing the placeholder at position 0 sets the code to the placeholder text. Callers
		// must therefore use isNoneSelected rather than a null check.
		selectedOpCode = (String) opCodes.get(position);
		return;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		return;
	}

	protected boolean isNoneSelected() {
		return operatorSpinner.getSelectedItemPosition() == 0;
	}

}

/*
 * Validates the datacard recharge form and, when every field passes, builds a RechargeInputDetails
 * and asks HomeActivity to open the order details screen. The constructor registers this object on
 * the recharge button. onClick reads the fragment's inputs and controllers at tap time, so it sees
 * their current values.
 */
package com.jalvitro.app.home;

import android.view.View;
import android.widget.Button;

import com.jalvitro.app.R;
import cyveDor.RechargeInputDetails;
import torroTec.AppUtils;
import torroTec.Notifier;
import torroTec.RechargeType;
import torroTec.ServiceType;

class DataRechargeClickListener implements View.OnClickListener {

	final DatacardFragment fragment;

	DataRechargeClickListener(DatacardFragment fragment, View rootView) {
		this.fragment = fragment;
		Button rechargeButton = (Button) rootView.findViewById(R.id.bt_recharge);
		rechargeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		String dcnumber = fragment.dcNumberInput.getText().toString();
		String amount = fragment.amountInput.getText().toString();
		// Only the length is checked, so any 10 characters pass, including non-digits.
		boolean isNumberCorrect = dcnumber.length() == 10 ? true : false;
		// Holds true while the operator spinner still shows its placeholder at position 0, and
		// that blocks the recharge.
		boolean isOperatorSelected = fragment.operatorController.isNoneSelected();
		boolean isCircleSelected = fragment.circleController.isUnselected();
		boolean isAmountCorrect = HomeActivity.isPositiveNumber(amount);

		// Checks run in order and only the first failure is reported. For example, a 9-character
		// number is reported even if the amount is also empty.
		if (!isNumberCorrect)
			AppUtils.showToast(fragment.context, "Please enter 10 digit Mobile Number");
		else {
			if (isOperatorSelected)
				AppUtils.showToast(fragment.context, "Please select an operator");
			else {
				if (isCircleSelected)
					AppUtils.showToast(fragment.context, "Please select circle");
				else {
					if (!isAmountCorrect)
						AppUtils.showToast(fragment.context, "Please enter Valid Amount");
					else {
						Notifier.showMessage(fragment.context,
								"selectedopcode: " + fragment.operatorController.getSelectedOpCode());
						Notifier.showMessage(fragment.context,
								"selectedcircode:" + fragment.circleController.getSelectedCode());
						RechargeInputDetails dtls = new RechargeInputDetails(dcnumber,
								fragment.operatorController.getSelectedOpCode(),
								fragment.circleController.getSelectedCode(), amount, ServiceType.datacard,
								RechargeType.prepaid, null);
						((HomeActivity) (fragment.getActivity()))
								.openOrderDetails(dtls);
					}
				}
			}
		}

	}
}

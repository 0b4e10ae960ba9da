/*
 * Validates the mobile recharge form on click. When it passes, it builds a RechargeInputDetails
 * from the number, the operator and circle codes, the amount, the prepaid or postpaid choice and
 * the last picked contact name. It then asks the host HomeActivity to open the order details. The
 * number must be exactly ten characters, and the amount must pass HomeActivity.isPositiveNumber.
 */
package com.jalvitro.app.home;

import android.view.View;

import com.jalvitro.app.R;

import cyveDor.RechargeInputDetails;
import torroTec.AppUtils;
import torroTec.Notifier;
import torroTec.RechargeType;
import torroTec.ServiceType;

class MobileRechargeClickListener
    implements android.view.View.OnClickListener
{

    public MobileRechargeClickListener(MobileRechargeFragment fragment, View view)
    {
        outer = fragment;
        view.findViewById(R.id.bt_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        String mobile = outer.mobileInputWatcher.getMobile();
        boolean mobileValid;
        boolean operatorIncomplete;
        boolean circleMissing;
        boolean amountValid;
        String amount;
        ServiceType serviceType;
        RechargeType rechargeType;
        String contactName;
        mobileValid = mobile.length() == 10;
        // true when the operator selection is incomplete; the panel shows its own message
        operatorIncomplete = outer.operatorPanel.validate();
        circleMissing = outer.circlePanel.isUnselected();
        amount = outer.amountInput.getText().toString();
        amountValid = HomeActivity.isPositiveNumber(amount);
        // validate has already run at this point, so a bad number with no operator shows both the
        // panel's toast and the number toast.
        if(!mobileValid)
        {
            AppUtils.showToast(outer.context, "Please enter 10 digit Mobile Number");
        } else
        if(!operatorIncomplete)
            if(circleMissing)
                AppUtils.showToast(outer.context, "Please select circle");
            else
            if(!amountValid)
            {
                AppUtils.showToast(outer.context, "Please enter Valid Amount");
            } else
            {
                // Shows the chosen operator and circle codes as messages before the order opens.
                Notifier.showMessage(outer.context, "selectedopcode: " + outer.operatorPanel.getSelectedCode());
                Notifier.showMessage(outer.context, "selectedcircode:" + outer.circlePanel.getSelectedCode());
                serviceType = ServiceType.mobile;
                // getSelectedType is null when neither radio button is checked, and that null is
                // passed on unchanged.
                rechargeType = outer.radioPanel.getSelectedType();
                // Null unless a contact was picked; a hand-typed number still carries the last
                // picked name.
                contactName = outer.contactPanel.contactName;
                RechargeInputDetails rechargeDetails = new RechargeInputDetails(mobile, outer.operatorPanel.getSelectedCode(), outer.circlePanel.getSelectedCode(), amount, serviceType, rechargeType, contactName);
                ((HomeActivity)outer.getActivity()).openOrderDetails(rechargeDetails);
            }
    }

    final MobileRechargeFragment outer;
}

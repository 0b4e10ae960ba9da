/*
 * Validates the dish recharge form on click. When every field passes, it builds a
 * RechargeInputDetails and hands it to the host HomeActivity to show the order details. Checks run
 * in a fixed order, and only the first failure is reported as a toast.
 */
package com.jalvitro.app.home;

import android.view.View;

import com.jalvitro.app.R;

import cyveDor.RechargeInputDetails;
import torroTec.AppUtils;
import torroTec.Notifier;
import torroTec.RechargeType;
import torroTec.ServiceType;

class DishRechargeClickListener
    implements android.view.View.OnClickListener
{

    public DishRechargeClickListener(DishFragment fragment, View view)
    {
        outer = fragment;
        view.findViewById(R.id.bt_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        String subscriberId = outer.subscriberIdInput.getText().toString();
        String amount = outer.amountInput.getText().toString();
        boolean hasSubscriberId;
        boolean operatorMissing;
        boolean circleMissing;
        boolean amountValid;
        // An empty subscriber id fails; any non-empty text, including spaces, passes.
        hasSubscriberId = subscriberId.length() > 0;
        operatorMissing = outer.operatorPanel.isUnselected();
        circleMissing = outer.circlePanel.isUnselected();
        amountValid = HomeActivity.isPositiveNumber(amount);
        if (!hasSubscriberId)
        {
            AppUtils.showToast(outer.context, "Please enter a valid Subscriber Id");
        } else
        if (operatorMissing)
        {
            AppUtils.showToast(outer.context, "Please select an operator");
        } else
        if (circleMissing)
        {
            AppUtils.showToast(outer.context, "Please select circle");
        } else
        if (!amountValid)
        {
            AppUtils.showToast(outer.context, "Please enter Valid Amount");
        } else
        {
            // Shows the selected operator and circle codes as messages before the order is opened.
            Notifier.showMessage(outer.context, "selectedopcode: " + outer.operatorPanel.getSelectedCode());
            Notifier.showMessage(outer.context, "selectedcircode:" + outer.circlePanel.getSelectedCode());
            // Dish recharges carry RechargeType.NA and no contact name. The cast requires the
            // fragment to be hosted by HomeActivity.
            RechargeInputDetails rechargeDetails = new RechargeInputDetails(subscriberId, outer.operatorPanel.getSelectedCode(), outer.circlePanel.getSelectedCode(), amount, ServiceType.dish, RechargeType.NA, null);
            ((HomeActivity)outer.getActivity()).openOrderDetails(rechargeDetails);
        }
    }

    final DishFragment outer;
}

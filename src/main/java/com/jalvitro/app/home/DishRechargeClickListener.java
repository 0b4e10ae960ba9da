package com.jalvitro.app.home;

import android.view.View;
import android.widget.Button;

import com.jalvitro.app.R;

import cyveDor.RechargeInputDetails;
import torroTec.AppUtils;
import torroTec.Notifier;
import torroTec.RechargeType;
import torroTec.ServiceType;

/**
 * Validates the dish recharge form and hands it to HomeActivity. Only the first failing check
 * shows a toast.
 */
class DishRechargeClickListener
    implements android.view.View.OnClickListener
{

    public DishRechargeClickListener(DishFragment dishfragment, View view)
    {
        outer = dishfragment;
        ((Button)view.findViewById(R.id.bt_recharge)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        String s = outer.subscriberIdInput.getText().toString();
        String s1 = outer.amountInput.getText().toString();
        boolean flag;
        boolean flag1;
        boolean flag2;
        boolean flag3;
        // Any non-empty subscriber id passes. Its length and characters are not checked here.
        if (s.length() > 0)
            flag = true;
        else
            flag = false;
        flag1 = outer.operatorPanel.isUnselected();
        flag2 = outer.circlePanel.isUnselected();
        flag3 = HomeActivity.isPositiveNumber(s1);
        // Checks run in the order id, operator, circle, amount, so only the earliest problem is
        // reported.
        if (!flag)
        {
            AppUtils.showToast(outer.context, "Please enter a valid Subscriber Id");
        } else
        if (flag1)
        {
            AppUtils.showToast(outer.context, "Please select an operator");
        } else
        if (flag2)
        {
            AppUtils.showToast(outer.context, "Please select circle");
        } else
        if (!flag3)
        {
            AppUtils.showToast(outer.context, "Please enter Valid Amount");
        } else
        {
            Notifier.showMessage(outer.context, (new StringBuilder("selectedopcode: ")).append(outer.operatorPanel.getSelectedCode()).toString());
            Notifier.showMessage(outer.context, (new StringBuilder("selectedcircode:")).append(outer.circlePanel.getSelectedCode()).toString());
            // Dish recharges carry RechargeType.NA and no contact name. The host activity must be
            // a HomeActivity, or the cast below throws ClassCastException.
            RechargeInputDetails rechargeinputdetails = new RechargeInputDetails(s, outer.operatorPanel.getSelectedCode(), outer.circlePanel.getSelectedCode(), s1, ServiceType.dish, RechargeType.NA, null);
            ((HomeActivity)outer.getActivity()).openOrderDetails(rechargeinputdetails);
        }
    }

    final DishFragment outer;
}

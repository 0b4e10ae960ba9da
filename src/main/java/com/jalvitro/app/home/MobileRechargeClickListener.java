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
 * Validates the mobile recharge form and hands it to HomeActivity.
 */
class MobileRechargeClickListener
    implements android.view.View.OnClickListener
{

    public MobileRechargeClickListener(MobileRechargeFragment mobilerechargefragment, View view)
    {
        outer = mobilerechargefragment;
        ((Button)view.findViewById(R.id.bt_recharge)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        String s = outer.mobileInputWatcher.getMobile();
        boolean flag;
        boolean flag1;
        boolean flag2;
        boolean flag3;
        String s1;
        ServiceType servicetype;
        RechargeType rechargetype;
        String s2;
        // Exactly ten characters are required. Digits are not checked here.
        if(s.length() == 10)
            flag = true;
        else
            flag = false;
        // true when the operator selection is incomplete; the panel shows its own message
        flag1 = outer.operatorPanel.validate();
        flag2 = outer.circlePanel.isUnselected();
        s1 = outer.amountInput.getText().toString();
        flag3 = HomeActivity.isPositiveNumber(s1);
        // validate() has already run, so its toast can appear together with this message.
        if(!flag)
        {
            AppUtils.showToast(outer.context, "Please enter 10 digit Mobile Number");
        } else
        if(!flag1)
            if(flag2)
                AppUtils.showToast(outer.context, "Please select circle");
            else
            if(!flag3)
            {
                AppUtils.showToast(outer.context, "Please enter Valid Amount");
            } else
            {
                Notifier.showMessage(outer.context, (new StringBuilder("selectedopcode: ")).append(outer.operatorPanel.getSelectedCode()).toString());
                Notifier.showMessage(outer.context, (new StringBuilder("selectedcircode:")).append(outer.circlePanel.getSelectedCode()).toString());
                servicetype = ServiceType.mobile;
                rechargetype = outer.radioPanel.getSelectedType();
                // contactName comes from the last contact pick and is null if none was made.
                s2 = outer.contactPanel.contactName;
                RechargeInputDetails rechargeinputdetails = new RechargeInputDetails(s, outer.operatorPanel.getSelectedCode(), outer.circlePanel.getSelectedCode(), s1, servicetype, rechargetype, s2);
                ((HomeActivity)outer.getActivity()).openOrderDetails(rechargeinputdetails);
            }
    }

    final MobileRechargeFragment outer;
}

package com.jalvitro.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvitro.app.R;
import com.jalvitro.listactivities.plans.PlansActivity;

import cyveDor.RechargeInputDetails;
import torroTec.AppUtils;
import torroTec.RechargeType;
import torroTec.ServiceType;

/**
 * Opens plans for the entered number. It runs the same checks as a recharge, minus the amount.
 */
class PlansClickListener
    implements android.view.View.OnClickListener
{

    public PlansClickListener(MobileRechargeFragment mobilerechargefragment, View view)
    {
        outer = mobilerechargefragment;
        plansLink = (TextView)view.findViewById(R.id.tv_plans);
        plansLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        String s = outer.mobileInputWatcher.getMobile();
        boolean flag;
        boolean flag1;
        boolean flag2;
        ServiceType servicetype;
        RechargeType rechargetype;
        String s1;
        if(s.length() == 10)
            flag = true;
        else
            flag = false;
        flag1 = outer.operatorPanel.validate();
        flag2 = outer.circlePanel.isUnselected();
        if(!flag)
            AppUtils.showToast(outer.context, "Please enter 10 digit Mobile Number");
        else
        if(!flag1)
            if(flag2)
            {
                AppUtils.showToast(outer.context, "Please select circle");
            } else
            {
                servicetype = ServiceType.mobile;
                rechargetype = outer.radioPanel.getSelectedType();
                s1 = outer.contactPanel.contactName;
                // Amount is "0" because none is chosen yet. The details travel as the "inputdtls"
                // extra, so RechargeInputDetails must be Serializable or Parcelable.
                RechargeInputDetails rechargeinputdetails = new RechargeInputDetails(s, outer.operatorPanel.getSelectedCode(), outer.circlePanel.getSelectedCode(), "0", servicetype, rechargetype, s1);
                Intent intent = new Intent(outer.getActivity(), PlansActivity.class);
                intent.putExtra("inputdtls", rechargeinputdetails);
                outer.startActivity(intent);
            }
    }

    private TextView plansLink;
    final MobileRechargeFragment outer;
}

/*
 * Opens the plans screen for the entered mobile number once the number, operator and circle are
 * valid. It runs the same checks as the recharge button but skips the amount. It sends a
 * RechargeInputDetails with amount "0" under the "inputdtls" extra.
 */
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

class PlansClickListener
    implements android.view.View.OnClickListener
{

    public PlansClickListener(MobileRechargeFragment fragment, View view)
    {
        outer = fragment;
        plansLink = (TextView)view.findViewById(R.id.tv_plans);
        plansLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        String mobile = outer.mobileInputWatcher.getMobile();
        boolean mobileValid;
        boolean operatorIncomplete;
        boolean circleMissing;
        ServiceType serviceType;
        RechargeType rechargeType;
        String contactName;
        mobileValid = mobile.length() == 10;
        // validate shows its own toast and returns true when the operator or its extra option is
        // missing, which stops the chain below without a second message.
        operatorIncomplete = outer.operatorPanel.validate();
        circleMissing = outer.circlePanel.isUnselected();
        if(!mobileValid)
            AppUtils.showToast(outer.context, "Please enter 10 digit Mobile Number");
        else
        if(!operatorIncomplete)
            if(circleMissing)
            {
                AppUtils.showToast(outer.context, "Please select circle");
            } else
            {
                serviceType = ServiceType.mobile;
                // Carries the toggle's current choice, or null when neither button is checked.
                rechargeType = outer.radioPanel.getSelectedType();
                // The last picked contact name goes along, or null if none was picked.
                contactName = outer.contactPanel.contactName;
                RechargeInputDetails rechargeDetails = new RechargeInputDetails(mobile, outer.operatorPanel.getSelectedCode(), outer.circlePanel.getSelectedCode(), "0", serviceType, rechargeType, contactName);
                Intent intent = new Intent(outer.getActivity(), PlansActivity.class);
                intent.putExtra("inputdtls", rechargeDetails);
                outer.startActivity(intent);
            }
    }

    private TextView plansLink;
    final MobileRechargeFragment outer;
}

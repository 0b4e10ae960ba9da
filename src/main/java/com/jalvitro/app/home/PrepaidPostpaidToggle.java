/*
 * Watches the prepaid and postpaid radio group on the mobile form. Switching type rebuilds the
 * fragment's operator panel for that type and shows the plans link for prepaid only.
 * getSelectedType reports the checked type to the click listeners.
 */
package com.jalvitro.app.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvitro.app.R;
import com.jalvitro.appStart.InitActivity;
import torroTec.RechargeType;
import torroTec.ServiceType;

class PrepaidPostpaidToggle
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    public PrepaidPostpaidToggle(MobileRechargeFragment fragment, View view)
    {
        outer = fragment;
        typeGroup = (RadioGroup)view.findViewById(R.id.rg_pre_post);
        typeGroup.setOnCheckedChangeListener(this);
        rootView = view;
        RadioButton postpaidButton = (RadioButton)view.findViewById(R.id.rb_postpaid);
        // The postpaid button is enabled only when InitActivity.postFee is above zero; at zero or
        // below it stays disabled.
        if(InitActivity.postFee > 0)
        {
            postpaidButton.setEnabled(true);
        } else
        {
            postpaidButton.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if(checkedId == R.id.rb_postpaid)
        {
            // setupOperator creates a new RechargeOptionsPanel on the same views, which reloads
            // the operator list and replaces the fragment's operatorPanel.
            outer.setupOperator(rootView, ServiceType.mobile, RechargeType.postpaid);
            rootView.findViewById(R.id.tv_plans).setVisibility(View.GONE);
        } else
        if(checkedId == R.id.rb_prepaid)
        {
            outer.setupOperator(rootView, ServiceType.mobile, RechargeType.prepaid);
            rootView.findViewById(R.id.tv_plans).setVisibility(View.VISIBLE);
        }
    }

    public RechargeType getSelectedType()
    {
        RechargeType rechargeType;
        int checkedId = typeGroup.getCheckedRadioButtonId();
        // Maps the checked id to a type; with no button checked the result is null.
        if(checkedId == R.id.rb_prepaid)
            rechargeType = RechargeType.prepaid;
        else
        if(checkedId == R.id.rb_postpaid)
            rechargeType = RechargeType.postpaid;
        else
            rechargeType = null;
        return rechargeType;
    }

    private View rootView;
    private RadioGroup typeGroup;
    final MobileRechargeFragment outer;
}

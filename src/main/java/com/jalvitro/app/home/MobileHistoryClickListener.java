/*
 * Opens the past transactions screen filtered to mobile recharges when the mobile form's history
 * button is clicked, passing the service type name under the "recharge type" extra.
 */
package com.jalvitro.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jalvitro.app.R;
import com.jalvitro.listactivities.PastTransactionsActivity;
import torroTec.AppUtils;
import torroTec.ServiceType;

class MobileHistoryClickListener implements View.OnClickListener{
    final MobileRechargeFragment outer;

    /**
     * Attaches itself to the button; the fragment keeps no reference to this listener.
     */
    MobileHistoryClickListener(MobileRechargeFragment fragment, View view)
    {
        outer = fragment;
        Button button = (Button)view.findViewById(R.id.bt_mobile_previous_transanstions);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(outer.context, PastTransactionsActivity.class);
        intent.putExtra("recharge type", AppUtils.getServiceTypeName(ServiceType.mobile));
        outer.startActivity(intent);
    }
}

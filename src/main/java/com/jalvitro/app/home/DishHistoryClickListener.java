/*
 * Opens the past transactions screen filtered to dish recharges when the dish form's history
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

class DishHistoryClickListener implements View.OnClickListener{
    final DishFragment outer;

    /**
     * Registers itself on the button, so the fragment needs no reference to this object.
     */
    DishHistoryClickListener(DishFragment fragment, View view)
    {
        outer = fragment;
        Button button = (Button)view.findViewById(R.id.bt_dish_previous_transanstions);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(outer.context, PastTransactionsActivity.class);
        intent.putExtra("recharge type", AppUtils.getServiceTypeName(ServiceType.dish));
        outer.startActivity(intent);
    }
}

/*
 * Handles a choice in the recharge-type dialog opened from the plans screen by setting the chosen
 * operator code on the activity's input details and going to the order screen.
 */
package com.jalvitro.listactivities.plans;

import android.content.DialogInterface;

import java.util.List;

class PlanTypeClickListener implements DialogInterface.OnClickListener {
    final PlansActivity activity;
    private final List options;

    PlanTypeClickListener(PlansActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 1 of the query result is the opcode column, so the chosen row's opcode replaces
        // the current one.
        activity.inputDetails.operatorCode = (String) ((List) options.get(1)).get(which);
        activity.proceedToOrder();
    }
}

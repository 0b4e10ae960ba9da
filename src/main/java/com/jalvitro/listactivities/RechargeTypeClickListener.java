/*
 * Handles a choice in the recharge-type dialog by storing the chosen operator code on
 * PastTransactionsActivity and then opening the amount dialog.
 */
package com.jalvitro.listactivities;

import android.content.DialogInterface;

import java.util.List;

class RechargeTypeClickListener implements DialogInterface.OnClickListener {
    final PastTransactionsActivity activity;
    private final List options;

    RechargeTypeClickListener(PastTransactionsActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 1 of the query result is the opcode column; which is the position of the chosen
        // row.
        activity.opcode = (String) ((List) options.get(1)).get(which);
        activity.showAmountDialog();
    }

}

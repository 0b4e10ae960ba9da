/*
 * Takes the amount typed into the amount dialog of PastTransactionsActivity and, if it parses as
 * an integer, builds a RechargeInputDetails from the transaction fields the activity holds. It
 * then opens OrderDetails with that object and closes the activity.
 */
package com.jalvitro.listactivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.jalvitro.app.orderdetails.OrderDetails;

import cyveDor.RechargeInputDetails;

import torroTec.AppUtils;

class AmountConfirmListener implements DialogInterface.OnClickListener {
    final PastTransactionsActivity activity;
    private final EditText et;

    AmountConfirmListener(PastTransactionsActivity activity, EditText et) {
        this.activity = activity;
        this.et = et;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.amount = this.et.getText().toString();
        // AppUtils.parseIntOrNull returning null is the only rejection case. The dialog has
        // already closed by then, so the user must tap the list item again to retry.
        if (AppUtils.parseIntOrNull(activity.amount) == null) {
            AppUtils.showToast(activity.context, "Please enter a valid amount to proceed for recharge");
        } else {
            // The operator code may already have been replaced by RechargeTypeClickListener, so
            // this reflects the user's type choice.
            RechargeInputDetails inputDetails = new RechargeInputDetails(activity.number, activity.opcode, activity.circode, activity.amount,
                    AppUtils.parseServiceType(activity.rechargeType), AppUtils.parseRechargeType(activity.preOrPost), activity.name);
            Intent orderDetails = new Intent(activity.context, OrderDetails.class);
            orderDetails.putExtra("inputdtls", inputDetails);
            activity.startActivity(orderDetails);
            // Finishing removes the history screen, so Back from the order screen does not return
            // here.
            activity.finish();
        }
    }
}

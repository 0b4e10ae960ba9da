/*
 * Reads the amount typed in the dialog when the positive button is clicked and starts a new
 * AddBalanceRequest with it and the activity.
 */
package com.jalvitro.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

class AmountClickListener implements DialogInterface.OnClickListener{
	
	final AddBalanceDialog owner;
	private final EditText amountInput;
	private final Activity activity;

	AmountClickListener(AddBalanceDialog owner, EditText amountInput, Activity activity) {
		this.owner = owner;
		this.amountInput = amountInput;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is passed on unchecked; AddBalanceTask parses it as a number only after the
		// server replies.
		String amount = amountInput.getText().toString();
		new AddBalanceRequest(amount, activity).start();
	}

	
}

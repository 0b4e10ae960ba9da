/*
 * Shows a dialog asking for an amount. When the positive button is pressed, it hands the input
 * field and activity to AmountClickListener, which starts the add-balance request.
 */
package com.jalvitro.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jalvitro.app.R;

public class AddBalanceDialog {

	public void showAmountDialog(Activity activity) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_amount, null);
		EditText et = (EditText) dialogView.findViewById(R.id.et_dialog_amount);
		
		dialogBuilder.setTitle("Add Cash to TopupWallet");
		dialogBuilder.setMessage("Please enter amount below");
		dialogBuilder.setView(dialogView);
		// The listener keeps the EditText itself, so the amount is read at click time rather than
		// now.
		dialogBuilder.setPositiveButton(R.string.proceed, new AmountClickListener(this, et, activity));
		dialogBuilder.create().show();
		
	}
}

/*
 * Receives payment outcomes from the gateway page's JavaScript. Recharge and add-balance results
 * are packed into parcelable DTOs and handed to the matching status activity, and the
 * PaymentGateway activity is then finished. Error and failure calls show a dialog instead,
 * dismissed through the listener made in the constructor. Amounts always come from
 * activity.paymentDetails, not from the page's arguments.
 */
package com.jalvitro.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.orderstatus.AddBalanceStatusActivity;
import com.jalvitro.orderstatus.RechargeStatusActivity;

import cyveDor.AddBalanceStatusDTO;
import cyveDor.RechargeStatusDTO;

import torroTec.AppUtils;

public class WebAppInterface {
	final PaymentGateway activity;
	private DialogInterface.OnClickListener dismissListener;

	public WebAppInterface(PaymentGateway activity) {
		this.activity = activity;
		dismissListener = new DismissClickListener(this);
	}

	@JavascriptInterface
	public void SetRechargeResult(String orderId, String paymentid,
			String number, String country_or_operator_code, String circle_code,
			String success_or_failure, String response, String paid) {
		// Only a paid result needs a status that AppUtils.parseStatus knows; an unknown one shows
		// the server error and stops here. An unpaid result goes on anyway, and the DTO's status
		// is then null.
		if (paid.equalsIgnoreCase("true")) {
			if (AppUtils.parseStatus(success_or_failure) == null) {
				ThrowServerError();
				return;
			}
		}
		// Total charged: for example 90 payable plus 10 from the wallet gives 100.0, which
		// String.valueOf turns into "100.0" for both amount slots.
		double amountPaid = activity.paymentDetails.amountPayable
				+ activity.paymentDetails.amountEwalDebit;

		RechargeStatusDTO paymentStatusDTO = new RechargeStatusDTO(
				orderId, number, country_or_operator_code,
				circle_code, String.valueOf(amountPaid), String.valueOf(amountPaid), response,
				success_or_failure);

		Intent intent = new Intent(activity.context,
				RechargeStatusActivity.class);
		intent.putExtra("rechargestatusdto", paymentStatusDTO);
		activity.startActivity(intent);
		// Finishing removes the gateway from the back stack, so Back on the status screen does not
		// reopen the payment page.
		activity.finish();
	}

	@JavascriptInterface
	public void ThrowServerError() {
		AlertDialogHelper alertHelper = new AlertDialogHelper();

		alertHelper.showUpdateDialog(
				activity.context,
				"Please do not worry. If your amount is debited from bank account,you will receive that amount as topupbalance within 30 minutes",
				"Oops ! Server Error", android.R.string.ok, dismissListener);
	}

	@JavascriptInterface
	public void IsPaymentFailure() {
		AlertDialogHelper alertHelper = new AlertDialogHelper();

		alertHelper.showUpdateDialog(
				activity.context,
				"We have not received the payment. Hence We could not process your request.Please try again.",
				null, android.R.string.ok, dismissListener);
	}

	@JavascriptInterface
	public void SetAddBalanceResult(String orderId, String trackingId,
			String success_or_failure) {
		// Only amountPayable is reported here, without the wallet debit that the recharge path
		// adds.
		AddBalanceStatusDTO paymentStatusDTO = new AddBalanceStatusDTO(
				orderId, String.valueOf(activity.paymentDetails.amountPayable), success_or_failure);

		Intent intent = new Intent(activity.context,
				AddBalanceStatusActivity.class);
		intent.putExtra("addbalancestatusdto", paymentStatusDTO);
		activity.startActivity(intent);
		activity.finish();
	}
}

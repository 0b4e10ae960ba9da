/*
 * Shows the outcome of a recharge order from a RechargeStatusDTO passed under "rechargestatusdto".
 * It writes the status to RechargeHistory on a fresh launch only, and restores the DTO from saved
 * state after recreation. populateViews fills the fields and sets the text and colour by status;
 * the button returns to HomeActivity, and the report link opens a mail chooser. Back is
 * intercepted until the user has rated the app, showing a two-button dialog whose listeners both
 * finish this activity.
 */
package com.jalvitro.orderstatus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;
import com.jalvitro.app.home.HomeActivity;
import com.jalvitro.dialogs.AlertDialogHelper;

import cyveDor.RechargeStatusDTO;

import app.db.RechargeHistory;
import torroTec.AppUtils;
import torroTec.TransactionStatus;
import torroTec.PrefsStore;

public class RechargeStatusActivity extends SherlockActivity implements
		View.OnClickListener {

	/**
	 * Holds the activity itself; the rate listeners and the preference calls use this field as
	 * their Context.
	 */
	Context context = this;
	/**
	 * Both listeners are built with this instance, so each of them finishes this activity when
	 * pressed.
	 */
	private DialogInterface.OnClickListener rateYesListener = new RatePositiveListener(this), rateNoListener = new RateNegativeListener(
			this);
	RechargeStatusDTO dto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreation skips updateStatus, so the history is updated once per launch.
		if (savedInstanceState != null) {
			dto = savedInstanceState
					.getParcelable("rechargestatusdto");
		} else {
			dto = this.getIntent().getParcelableExtra(
					"rechargestatusdto");

			RechargeHistory rhOperations = new RechargeHistory();
			rhOperations.updateStatus(dto.orderNumber, dto.status, this);

		}

		setContentView(R.layout.order_status_recharge);
		populateViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("rechargestatusdto", dto);
		super.onSaveInstanceState(outState);
	}

	private void populateViews() {
		TextView tv_status_description, tv_ordernumber, tv_rechargetonumber, tv_rechargeoperator, tv_rechargecircle, tv_rechargeamount, tv_rechargestatus, tv_emrbalance, tv_reportanissue;
		Button bt_recharge;

		tv_status_description = (TextView) findViewById(R.id.tv_orderstatusdescription);
		tv_ordernumber = (TextView) findViewById(R.id.tv_orderstatusrecharge_ordernumber);
		tv_rechargetonumber = (TextView) findViewById(R.id.tv_orderstatusrecharge_rechargenumber);
		tv_rechargeoperator = (TextView) findViewById(R.id.tv_orderstatusrecharge_operator);
		tv_rechargecircle = (TextView) findViewById(R.id.tv_orderstatusrecharge_circle);
		tv_rechargeamount = (TextView) findViewById(R.id.tv_orderstatusrecharge_rechargeamount);
		tv_rechargestatus = (TextView) findViewById(R.id.tv_orderstatusrecharge_rechargestatus);
		tv_emrbalance = (TextView) findViewById(R.id.tv_emrbalance);
		tv_reportanissue = (TextView) findViewById(R.id.tv_orderstatusrecharge_reportanissue);
		bt_recharge = (Button) findViewById(R.id.bt_orderstatus_recharge);

		// set values
		tv_ordernumber.setText(dto.orderNumber);
		tv_rechargetonumber.setText(dto.rechargeNumber);
		tv_rechargeoperator.setText(dto.operator);
		// Passing the circle through Html.fromHtml means markup in the value is rendered instead
		// of shown as text.
		tv_rechargecircle.setText(Html.fromHtml(dto.circle));
		tv_rechargeamount.setText(AppUtils.getRupeeSymbol(this) + dto.rechargeAmount);

		// hide the balance row when the balance is not a number
		try {
			// The parse only checks that the value is numeric; the original string is shown. A
			// null or non-numeric value hides the balance row.
			Double.parseDouble(dto.walletBalance);
			tv_emrbalance.setText(dto.walletBalance);
		} catch (Exception ex2) {
			findViewById(R.id.ll_ewalbalance).setVisibility(View.GONE);
		}

		tv_reportanissue.setOnClickListener(this);
		bt_recharge.setOnClickListener(this);

		// A status other than these three leaves the status and description views with their
		// layout text.
		if (dto.status == TransactionStatus.success) {
			tv_rechargestatus.setText("Success");
			tv_rechargestatus.setTextColor(getResources().getColor(
					R.color.Green));
			tv_status_description
					.setText("Your order has been successfully processed. Please visit again");
			tv_status_description.setTextColor(getResources().getColor(
					R.color.Green));
		} else if (dto.status == TransactionStatus.failed) {
			tv_rechargestatus.setText("Failed");
			tv_rechargestatus
					.setTextColor(getResources().getColor(R.color.Red));
			// The failure message quotes creditedAmount, not rechargeAmount.
			tv_status_description.setText("Sorry."
					+ "Your Recharge has failed but your money "
					+ AppUtils.getRupeeSymbol(this) + dto.creditedAmount
					+ " is safely credited to your eWallet");
			tv_status_description
					.setTextColor(getResources().getColor(R.color.Red));
		} else if (dto.status == TransactionStatus.pending) {
			tv_rechargestatus.setText("Pending");
			tv_rechargestatus.setTextColor(getResources().getColor(
					R.color.Orange));
			tv_status_description
					.setText("Your Recharge has been pending from operator, Please check your email after 2hrs for the updated recharge status");
			tv_status_description.setTextColor(getResources().getColor(
					R.color.Orange));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_orderstatus_recharge:
			openHome();

			break;
		case R.id.tv_orderstatusrecharge_reportanissue:
			// A mail to support with the order id, as the FAQ asks.
			Intent report = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:support@quicktopup.example"));
			// createChooser lets the user pick the mail app each time instead of using a default.
			report.putExtra(Intent.EXTRA_SUBJECT, "Issue with order " + dto.orderNumber);
			startActivity(Intent.createChooser(report, "Report an issue"));
			break;
		}

	}

	private void openHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed whenever the stored "israted" value is missing or is not "true"
		// (case-insensitive). Returning true keeps this screen open until one of the dialog
		// buttons finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// show rate us dialog
			PrefsStore ps = new PrefsStore();
			String isRated = ps.loadPref("emrprefs", "israted", context);

			if (isRated == null
					|| !isRated.equalsIgnoreCase("true")) {

				AlertDialogHelper adh = new AlertDialogHelper();
				adh.showTwoButtonDialog(context,
						"Tell us how we perform. Please rate us on Google Play",
						"Rate Us ",

						R.string.rateus, R.string.nothanks, rateYesListener,
						rateNoListener);
				return true;
			} else {
				// Once the user has rated, back gets the default handling, which closes the
				// screen.
				return super.onKeyDown(keyCode, event);
			}
		}

		else {
			// Keys other than back always get the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}
}

/*
 * Shows one transaction's details from a HistoryDetailDTO. The DTO comes from the launching intent
 * on first creation and from saved state after recreation, and it is saved again under the same
 * key. onCreate sets the time and may override the recharge status, then bindOrderDetails picks a
 * path. Completed orders bind recharge or add-balance details, then payment rows chosen by payment
 * type. Every other order goes through bindPendingDetails. The layout holds every row up front;
 * each binder only changes visibility and fills the rows it has data for, so the order of calls
 * decides what ends up visible.
 */
package com.jalvitro.transactionshistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;

import cyveDor.HistoryDetailDTO;
import cyveDor.RechargeInputDetails;

import torroTec.AppUtils;

public class HistoryDetailActivity extends SherlockActivity {

	HistoryDetailDTO dto;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.historydetailactivity);

		if (savedInstanceState == null) {
			Intent intent = getIntent();
			// The DTO must be present in the intent; every later step reads its fields directly.
			this.dto = intent.getParcelableExtra("history dto");
		} else {
			this.dto = savedInstanceState.getParcelable("history dto");
		}

		TextView tvTransationTime = (TextView) findViewById(R.id.tv_historydetails_transactiontime_value);				
		// Converts month-first to day-first and puts two spaces before the time, e.g. month 03 and
		// day 14 become 14/03 followed by the same time and zone.
		String reformattedDate = AppUtils.reformatDate(dto.transactionTime,"MM/dd/yyyy HH:mm:ss z", "dd/MM/yyyy  HH:mm:ss z");
		tvTransationTime.setText("Transaction Time :" + reformattedDate);
		
		// A failed payment forces the recharge status to "Failure" before binding, so the recharge
		// status row shows failure whatever the recharge itself reported. The change lands in the
		// DTO and is saved with it.
		if ("failure".equalsIgnoreCase(dto.paymentStatus)) {
			dto.rechargeStatus = "Failure" ;
		}
		
		bindOrderDetails();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("history dto", this.dto);
	}

	private void bindOrderDetails() {

		// isOrderCompleted must be non-null. Only "y" in either case counts as completed; any
		// other value goes down the pending path.
		boolean onlineTransacton = dto.isOrderCompleted.equalsIgnoreCase("y") ? true: false;

		TextView tvTopOrderId = (TextView) findViewById(R.id.tv_historydetails_toporderid_value);
		tvTopOrderId.setText("Order Id :" + dto.orderId);

		// A completed order whose type is neither "Recharge" nor "Add Balance" shows no detail
		// block, but its payment rows are still bound.
		if (onlineTransacton) {
			if (dto.transactionType.equalsIgnoreCase("Recharge"))
				bindRechargeDetails();
			else if (dto.transactionType.equalsIgnoreCase("Add Balance"))
				bindAddBalanceDetails();
			bindPaymentLayout();
		} else {
			bindPendingDetails();
		}
	}

	private void bindPaymentLayout() {

		// paymentType must be non-null. A type other than the three listed binds no payment rows.
		if (this.dto.paymentType.equalsIgnoreCase("Payment Gateway")) {
			bindPaymentGatewayDetails();
		} else if (this.dto.paymentType.equalsIgnoreCase("Mixed")) {
			bindMixedPaymentDetails();
		} else if (this.dto.paymentType.equalsIgnoreCase("E Wallet")) {
			bindEWalletDetails();
		}

	}

	private void bindRechargeDetails() {
		LinearLayout rechargeDetailsLayout = (LinearLayout) findViewById(R.id.ll_historydetails_rechargedetails_layout);
		rechargeDetailsLayout.setVisibility(View.VISIBLE);

		TextView rechargeDescription = (TextView) findViewById(R.id.tv_historydetails_rechargedescription);
		// On the completed path the generic recharge description is hidden; bindPendingDetails
		// shows it instead.
		rechargeDescription.setVisibility(View.GONE);

		TextView tvNumber = (TextView) findViewById(R.id.tv_historydetails_number_value);
		tvNumber.setText(dto.number);

		TextView tvOperator = (TextView) findViewById(R.id.tv_historydetails_operator_value);
		tvOperator.setText(RechargeInputDetails.lookupOperatorName(this,
				dto.emrOpcode));

		TextView tvRechargeAmount = (TextView) findViewById(R.id.tv_historydetails_rechargeamount_value);
		// The amount string is shown as it is, with the rupee symbol put in front.
		tvRechargeAmount.setText(AppUtils.getRupeeSymbol(this) + dto.rechargeAmount);

		// A null status name hides the whole status row.
		String statusName = AppUtils.getStatusName(AppUtils.parseStatus(dto.rechargeStatus));
		if (statusName == null) {
			TableRow rechargeStatusLayout = (TableRow) findViewById(R.id.tr_historydetails_rechargestatus_layout);
			rechargeStatusLayout.setVisibility(View.GONE);
		} else {
			TextView tvRechargeStatus = (TextView) findViewById(R.id.tv_historydetails_rechargestatus_value);
			tvRechargeStatus.setText(statusName);
		}

	}

	private void bindAddBalanceDetails() {

		LinearLayout llAddBalanceDetails = (LinearLayout) findViewById(R.id.ll_historydetails_addbalance_layout);
		llAddBalanceDetails.setVisibility(View.VISIBLE);

		TextView tvAddBalanceAmount = (TextView) findViewById(R.id.tv_historydetails_addbalanceamount_value);
		tvAddBalanceAmount.setText(AppUtils.getRupeeSymbol(this) + dto.amountPaid);

		TextView tvEmrBalanceUpdated = (TextView) findViewById(R.id.tv_historydetails_emrupdatedbalace_value);
		tvEmrBalanceUpdated.setText(AppUtils.getRupeeSymbol(this)
				+ dto.ewalletBalance);

		TextView tvPaymentStatus = (TextView) findViewById(R.id.tv_historydetails_addbalance_status_value);
		tvPaymentStatus.setText(AppUtils.normalizeStatus(dto.paymentStatus));

		TextView tvDescription = (TextView) findViewById(R.id.tv_historydetails_addbalancedescription);
		// The add-balance description is for pending orders only, so the completed path hides it.
		tvDescription.setVisibility(View.GONE);
	}

	private void bindPaymentGatewayDetails() {
		TableRow amountPaidLayout = (TableRow) findViewById(R.id.tr_historydetails_amountpaid_layout);
		amountPaidLayout.setVisibility(View.VISIBLE);
		TextView tvAmountPaid = (TextView) findViewById(R.id.tv_historydetails_amountpaid_value);
		tvAmountPaid.setText(AppUtils.getRupeeSymbol(this) + dto.amountPaid);

		// The wallet-credit message appears only when there is a credit and no bank refund. For
		// example, credit "50" with no refund shows "Amount <symbol>50 credited to EmrBalance";
		// with a refund, the refund row below is shown instead.
		if ((this.dto.amountEwalCredit != null) && (this.dto.amountRefund == null)) {
			TextView tvRechardFailedDesc = (TextView) findViewById(R.id.tv_historydetails_rechargefailed_description);
			tvRechardFailedDesc.setVisibility(View.VISIBLE);
			String msg =  "Amount " + AppUtils.getRupeeSymbol(this) + this.dto.amountEwalCredit +" credited to EmrBalance";
			
			tvRechardFailedDesc.setText(msg);
		}

		if (this.dto.amountRefund != null) {
			TableRow refundToBankLayout = (TableRow) findViewById(R.id.tr_historydetails_refundtobank_layout);
			refundToBankLayout.setVisibility(View.VISIBLE);
			TextView tvRefundToBank = (TextView) findViewById(R.id.tv_historydetails_refundtobank_value);
			tvRefundToBank.setText(AppUtils.getRupeeSymbol(this) + this.dto.amountRefund);
		}

		// The status row stays hidden when the DTO has no payment status.
		if (this.dto.paymentStatus != null) {
			TableRow paymentStatusLayout = (TableRow) findViewById(R.id.tr_historydetails_paymentstatus_layout);
			paymentStatusLayout.setVisibility(View.VISIBLE);
			TextView tvPaymentStatus = (TextView) findViewById(R.id.tv_historydetails_paymentstatus_value);
			tvPaymentStatus.setText(AppUtils.normalizeStatus(this.dto.paymentStatus));
		}
	}

	/**
	 * Mixed payment shows both the amount paid and the wallet amount used.
	 */
	private void bindMixedPaymentDetails() {
		// Mixed payment shows the gateway amount, the wallet-used row when there is a debit, and
		// the same credit, refund and status rows as the gateway path.
		TableRow amountPaidLayout = (TableRow) findViewById(R.id.tr_historydetails_amountpaid_layout);
		amountPaidLayout.setVisibility(View.VISIBLE);
		TextView tvAmountPaid = (TextView) findViewById(R.id.tv_historydetails_amountpaid_value);
		tvAmountPaid.setText(AppUtils.getRupeeSymbol(this) + this.dto.amountPaid);

		if (this.dto.amountEwalDebit != null) {
			TableRow eWalletUsedLayout = (TableRow) findViewById(R.id.tr_historydetails_emrbalanceused_layout);
			eWalletUsedLayout.setVisibility(View.VISIBLE);
			TextView tvEWalletUsed = (TextView) findViewById(R.id.tv_historydetails_emrbalanceused_value);
			tvEWalletUsed.setText(AppUtils.getRupeeSymbol(this) + this.dto.amountEwalDebit);
		}

		if ((this.dto.amountEwalCredit != null) && (this.dto.amountRefund == null)) {
			TextView tvRechardFailedDesc = (TextView) findViewById(R.id.tv_historydetails_rechargefailed_description);
			tvRechardFailedDesc.setVisibility(View.VISIBLE);
			String msg =  "Amount " + AppUtils.getRupeeSymbol(this) + this.dto.amountEwalCredit +" credited to EmrBalance";			
			tvRechardFailedDesc.setText(msg);
		}

		if (this.dto.amountRefund != null) {
			TableRow refundToBankLayout = (TableRow) findViewById(R.id.tr_historydetails_refundtobank_layout);
			refundToBankLayout.setVisibility(View.VISIBLE);
			TextView tvRefundToBank = (TextView) findViewById(R.id.tv_historydetails_refundtobank_value);
			tvRefundToBank.setText(AppUtils.getRupeeSymbol(this) + this.dto.amountRefund);
		}

		if (this.dto.paymentStatus != null) {
			TableRow paymentStatusLayout = (TableRow) findViewById(R.id.tr_historydetails_paymentstatus_layout);
			paymentStatusLayout.setVisibility(View.VISIBLE);
			TextView tvPaymentStatus = (TextView) findViewById(R.id.tv_historydetails_paymentstatus_value);
			tvPaymentStatus.setText(AppUtils.normalizeStatus(this.dto.paymentStatus));
		}

	}

	private void bindEWalletDetails() {

		// A wallet-only payment has no amount-paid row; only the wallet debit is shown.
		if (this.dto.amountEwalDebit != null) {
			TableRow eWalletUsedLayout = (TableRow) findViewById(R.id.tr_historydetails_emrbalanceused_layout);
			eWalletUsedLayout.setVisibility(View.VISIBLE);
			TextView tvEWalletUsed = (TextView) findViewById(R.id.tv_historydetails_emrbalanceused_value);
			tvEWalletUsed.setText( AppUtils.getRupeeSymbol(this) + this.dto.amountEwalDebit);
		}

		if ((this.dto.amountEwalCredit != null) && (this.dto.amountRefund == null)) {
			TextView rechardFailedDesc = (TextView) findViewById(R.id.tv_historydetails_rechargefailed_description);
			rechardFailedDesc.setVisibility(View.VISIBLE);
			String chargeBackAmount = "Amount " + AppUtils.getRupeeSymbol(this) + this.dto.amountEwalCredit +" credited to EmrBalance";
			rechardFailedDesc.setText(chargeBackAmount);
		}

		if (this.dto.amountRefund != null) {
			TableRow refundToBankLayout = (TableRow) findViewById(R.id.tr_historydetails_refundtobank_layout);
			refundToBankLayout.setVisibility(View.VISIBLE);
			TextView tvRefundToBank = (TextView) findViewById(R.id.tv_historydetails_refundtobank_value);
			tvRefundToBank.setText(AppUtils.getRupeeSymbol(this) + this.dto.amountRefund);
		}

		// The status row is always shown here with a fixed "success" text, whatever
		// dto.paymentStatus holds.
		TableRow paymentStatusLayout = (TableRow) findViewById(R.id.tr_historydetails_paymentstatus_layout);
		paymentStatusLayout.setVisibility(View.VISIBLE);
		TextView tvPaymentStatus = (TextView) findViewById(R.id.tv_historydetails_paymentstatus_value);
		tvPaymentStatus.setText(AppUtils.normalizeStatus("success"));

	}

	/**
	 * For a pending transaction with no payment status, wallet debit or refund, only the generic
	 * payment description is shown. Otherwise the payment layout is bound as on the completed path,
	 * which needs a payment type.
	 */
	private void bindPendingDetails() {

		if ((this.dto.paymentStatus == null) && (this.dto.amountEwalDebit == null)
				&& (this.dto.amountRefund == null)) {
			TextView paymentDescription = (TextView) findViewById(R.id.tv_historydetails_paymentdescription);
			paymentDescription.setVisibility(View.VISIBLE);
		} else {
			bindPaymentLayout();
		}

		// transactionType must be non-null. For a pending recharge the block is shown with its
		// table hidden, so only the description text appears.
		if (this.dto.transactionType.equalsIgnoreCase("Recharge")) {
			LinearLayout rechargeDetailsLayout = (LinearLayout) findViewById(R.id.ll_historydetails_rechargedetails_layout);
			rechargeDetailsLayout.setVisibility(View.VISIBLE);

			TextView rechargeDescription = (TextView) findViewById(R.id.tv_historydetails_rechargedescription);
			rechargeDescription.setVisibility(View.VISIBLE);

			TableLayout rechargeTableLayout = (TableLayout) findViewById(R.id.tl_historydetails_recharge_tablelayout);
			rechargeTableLayout.setVisibility(View.GONE);

		} else if (this.dto.transactionType.equalsIgnoreCase("Add Balance")) {
			// A pending add-balance shows its block with the amount table hidden, leaving only the
			// description.
			LinearLayout llAddBalanceLayout = (LinearLayout) findViewById(R.id.ll_historydetails_addbalance_layout);
			llAddBalanceLayout.setVisibility(View.VISIBLE);

			TableLayout tlAddBalanceTableLayout = (TableLayout) findViewById(R.id.tl_historydetails_addbalance_tablelayout);
			tlAddBalanceTableLayout.setVisibility(View.GONE);

			TextView tvAddBalanceDescription = (TextView) findViewById(R.id.tv_historydetails_addbalancedescription);
			tvAddBalanceDescription.setVisibility(View.VISIBLE);

		}
	}

}

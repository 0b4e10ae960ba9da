/*
 * Summary screen shown after the payment server decides the order will be paid wholly or partly
 * from the wallet. It receives the recharge input and the server's payment details from
 * PaymentGatewayTask and displays the balance, amount, wallet debit and amount payable. On proceed
 * it either asks for the wallet password (pure wallet) or records the order and hands the payment
 * details to the gateway screen (mixed).
 */
package com.jalvitro.app.orderdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvitro.app.R;
import com.jalvitro.appStart.InitActivity;
import com.jalvitro.dialogs.DialogHelper;
import com.jalvitro.webview.PaymentGateway;

import app.db.RechargeHistory;

import cyveDor.OnlinePaymentDetailsDTO;
import cyveDor.RechargeInputDetails;

import torroTec.AppUtils;
import torroTec.PrefsStore;
import torroTec.RechargeType;

public class MixedPaymentActivity extends BaseOrderActivity implements View.OnClickListener {
	/**
	 * Both fields must be non-null after onCreate, because bindViews dereferences them without
	 * checks.
	 */
	private RechargeInputDetails rechargeDetails;
	private OnlinePaymentDetailsDTO paymentDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mixedpayment);
		
		// Saved state wins over the launching intent, so a recreated screen keeps the same order;
		// the keys match those written in onSaveInstanceState and by PaymentGatewayTask.
		if(savedInstanceState != null) {
			rechargeDetails = savedInstanceState.getParcelable("inputdtls");
			paymentDetails = savedInstanceState.getParcelable("paymentdto");
		}
		else {
			rechargeDetails = getIntent().getParcelableExtra("inputdtls");
			paymentDetails = getIntent().getParcelableExtra("paymentdto");
		}
		
		bindViews();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("inputdtls", rechargeDetails);
		outState.putParcelable("paymentdto", paymentDetails);
	}
	
	private void bindViews() {
		TextView currentBalanceValue = (TextView) findViewById(R.id.tv_current_emrbalance_value);
		TextView rechargeAmountValue = (TextView) findViewById(R.id.tv_amount_recharge_value);
		TextView convenienceValue = (TextView) findViewById(R.id.tv_conveniencefee_value);
		TextView ewalUsedValue = (TextView) findViewById(R.id.tv_emrbalanceused_value);
		TextView amountPayableValue = (TextView) findViewById(R.id.tv_amount_payable_value);
		TableRow convenienceRow = (TableRow) findViewById(R.id.tr_conveniencefee);
		Button btnProceed = (Button) findViewById(R.id.bt_mixed_proceed_payment);
		TextView tvRechargeInfo = (TextView) findViewById(R.id.tv_mixedpayment_rechargeinfo);
		TextView tvWhatIsEmrBalance = (TextView) findViewById(R.id.tv_whatisemrbalance);
		
		tvRechargeInfo.setText("Recharge for "+rechargeDetails.getOperatorName(this)+
				" - "+rechargeDetails.phoneNumber.toString());
		
		// Postpaid orders always show the fee row with InitActivity.postFee, even when that fee is
		// zero; other recharge types hide it.
		if(rechargeDetails.rechargeType == RechargeType.postpaid) {
			convenienceRow.setVisibility(TableRow.VISIBLE);
			convenienceValue.setText("+ " + AppUtils.getRupeeSymbol(this) + InitActivity.postFee);
		}
		else
			convenienceRow.setVisibility(TableRow.GONE);

		currentBalanceValue.setText(AppUtils.getRupeeSymbol(this) + String.valueOf(paymentDetails.userEwalBalance));
		rechargeAmountValue.setText(AppUtils.getRupeeSymbol(this) + String.valueOf(rechargeDetails.amount));
		ewalUsedValue.setText("- " + AppUtils.getRupeeSymbol(this) + String.valueOf(paymentDetails.amountEwalDebit));
		amountPayableValue.setText(AppUtils.getRupeeSymbol(this) + String.valueOf(paymentDetails.amountPayable));
		
		// Button text follows the server's decision; onClick checks the same flag to choose the
		// action.
		if(paymentDetails.isPureWallet)
			btnProceed.setText("Recharge now");
		else
			btnProceed.setText("Proceed to payment");
				
		btnProceed.setOnClickListener(this);
		tvWhatIsEmrBalance.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bt_mixed_proceed_payment :
			// Pure wallet payments need the stored login flag; promptPasswordOrLogin then shows
			// either the login alert or the password dialog, and WalletRechargeTask sends the
			// recharge itself.
			if(paymentDetails.isPureWallet) {
				String login = new PrefsStore().loadPref("newemrlogin", "islogged", this);
				promptPasswordOrLogin(this, login, rechargeDetails, false);
			}
			else if(paymentDetails.isMixed) {
				//record the recharge with its order id
				new RechargeHistory().saveRecharge(rechargeDetails, paymentDetails.orderId, this);
				
				// History is saved before leaving, so the order id is kept even though this screen
				// finishes. If neither isPureWallet nor isMixed is set, the button does nothing.
				Intent paymentIntent = new Intent(this, PaymentGateway.class);
				paymentIntent.putExtra("paymentdto", paymentDetails);
				startActivity(paymentIntent);
				finish();
			}

			break;
		// Shows a fixed explanation of the wallet and changes no state.
		case R.id.tv_whatisemrbalance :
			DialogHelper dialogHelper = new DialogHelper();
			dialogHelper.showMessageDialog(this,null,"QuickBalance is a secure virtual wallet on QuickTopup."+
					"This can be used for any kind of prepaid transactions exclusively on QuickTopup. In case"+
					" of order failure, your money needs to be refunded to you, hence we add money to your"+
					" QuickBalance which is then instantly available to you for all recharges on QuickTopup. "+
					"if you do not want to utilize the money added in QuickBalance against failed orders, you"+
					" can always refund the money to bank (takes 3 to 21 working days).");
		}
	}

}

/*
 * First order screen: it shows the recharge summary, loads the wallet balance in the background
 * when the user is logged in, and offers two payment choices as radio buttons. Choosing the
 * gateway sends the order to the payment server through PaymentGatewayTask, which may route on to
 * MixedPaymentActivity. Choosing the wallet goes through the shared login or password prompt.
 * BalanceTask and PaymentGatewayTask reach back into this activity's package-private fields, so
 * those fields must be set before either task runs.
 */
package com.jalvitro.app.orderdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvitro.app.R;
import com.jalvitro.app.emraccounts.Login;
import com.jalvitro.appStart.InitActivity;

import cyveDor.RechargeInputDetails;

import torroTec.AppUtils;
import torroTec.DeviceInfo;
import torroTec.Notifier;
import torroTec.PrefsStore;
import torroTec.RechargeType;
import torroTec.ServiceType;

public class OrderDetails extends BaseOrderActivity implements View.OnClickListener {
	/**
	 * Set in populateViews and read by PaymentGatewayTask and by the network check in onClick, so
	 * populateViews must run before any click.
	 */
	Context context;
	RechargeInputDetails rechargeDetails;
	private RadioButton gatewayRadio;
	/**
	 * Also written by BalanceTask when the balance arrives.
	 */
	RadioButton walletRadio;
	/**
	 * Bound in checkLoginAndLoadBalance before BalanceTask starts, since the task hides it on
	 * completion.
	 */
	ProgressBar progressBar;
	private final String balanceUrl = "https://quicktopup.example/AndroidNew/mewalbalance";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details);
		if(savedInstanceState != null)
			rechargeDetails = savedInstanceState.getParcelable("inputdtls");
		else
			rechargeDetails = getIntent().getParcelableExtra("inputdtls");
		
		// rechargeDetails must be present here; a missing extra fails on this line.
		Notifier.showMessage(this, rechargeDetails.operatorCode);
		// populateViews binds walletRadio and context, which checkLoginAndLoadBalance and the
		// tasks rely on, so this order must be kept.
		populateViews();
		checkLoginAndLoadBalance();
	}
	
	private void populateViews() {
		context = OrderDetails.this;
		TextView rechargeFor, rechargeForValue, rechargeCircle,
				rechargeCircleValue, rechargeAmount, 
				tvConvenienceFee,tvTotal; 
		TableRow rowConvenienceFee, rowTotal;	
		
		rechargeFor = (TextView) findViewById(R.id.tv_orderdetails_number_name);
		rechargeForValue = (TextView) findViewById(R.id.tv_orderdetails_number_value);
		rechargeFor.setText(getNumberLabel(rechargeDetails.serviceType));
		rechargeForValue.setText(rechargeDetails.phoneNumber);

		rechargeCircle = (TextView) findViewById(R.id.tv_op_value);				
		rechargeCircle.setText(rechargeDetails.getOperatorName(this));
		
		rechargeCircleValue = (TextView) findViewById(R.id.tv_circle_value);
		rechargeCircleValue.setText(rechargeDetails.getCircleName(this));
		
		rechargeAmount = (TextView) findViewById(R.id.tv_amount_recharge_value);
		rechargeAmount.setText(AppUtils.getRupeeSymbol(this) + String.valueOf(rechargeDetails.amount));
		rowConvenienceFee = (TableRow) findViewById(R.id.tr_conveniencefee);
		rowTotal = (TableRow) findViewById(R.id.tr_amount_payable);
		
		// For postpaid, the fee row and the total row appear only when postFee is above zero; with
		// a fee of 0 only the recharge amount is visible. Other recharge types never show either
		// row.
		if(rechargeDetails.rechargeType == RechargeType.postpaid) {
			tvConvenienceFee = (TextView) findViewById(R.id.tv_conveniencefee_value);
			tvTotal = (TextView) findViewById(R.id.tv_amount_payable_value);
			tvConvenienceFee.setText("+ " + AppUtils.getRupeeSymbol(this) + String.valueOf(InitActivity.postFee));
			if(InitActivity.postFee > 0)
				rowConvenienceFee.setVisibility(TableRow.VISIBLE);
			else
				rowConvenienceFee.setVisibility(TableRow.GONE);
			
			tvTotal.setText(AppUtils.getRupeeSymbol(this) + String.valueOf(rechargeDetails.getTotalAmount()));
			if(InitActivity.postFee > 0)
				rowTotal.setVisibility(TableRow.VISIBLE);
			else
				rowTotal.setVisibility(TableRow.GONE);
		}
		else {
			rowConvenienceFee.setVisibility(TableRow.GONE);
			rowTotal.setVisibility(TableRow.GONE);
		}
		
		gatewayRadio = (RadioButton) findViewById(R.id.rb_gateway);
		walletRadio = (RadioButton) findViewById(R.id.rb_ewal);

		gatewayRadio.setOnClickListener(this);
		walletRadio.setOnClickListener(this);
	}
	
	private void checkLoginAndLoadBalance() {
		walletRadio.setText("Use QuickBalance :");
		progressBar = (ProgressBar) findViewById(R.id.progressbar_ewal);
		PrefsStore prefs = new PrefsStore();
		
		String emrLoginStatus = prefs.loadPref("newemrlogin", "islogged", this);
		// Only a "true" flag, ignoring case, triggers the request; a missing or other value shows
		// the plain label with no amount.
		if(emrLoginStatus != null && emrLoginStatus.equalsIgnoreCase("true")) {
			String mobileno = prefs.loadPref("newemrlogin", "mobileno", this);
			BalanceTask balanceAsyncTask = new BalanceTask(this, this);
			balanceAsyncTask.execute(new String[]{mobileno});
		}
		else {
			progressBar.setVisibility(View.GONE);
			walletRadio.setText("Use QuickBalance");
		}
	}
	
	/**
	 * Returns null for any service type other than mobile, dish or datacard.
	 */
	private String getNumberLabel(ServiceType serviceType) {
		String textLabel = null;
		switch(serviceType) {
		case mobile : textLabel = "Mobile";
					  break;
		case dish: textLabel = "SubscriberID";
				   break;
		case datacard: textLabel = "Number";
		}
		return textLabel;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("inputdtls",rechargeDetails);
		walletRadio.setChecked(false);
		gatewayRadio.setChecked(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void onClick(View v) {
		PrefsStore prefs = new PrefsStore();
		String emrLoginStatus = prefs.loadPref("newemrlogin", "islogged", this);
	
		// A missing or "false" flag sends the user to Login with request code 2, after which
		// onActivityResult closes this screen. A "true" flag starts the payment request only when
		// checkNetworkAndPrompt returns false.
		if(v.getId() == R.id.rb_gateway) {
			if(emrLoginStatus == null) {
				Intent loginIntent = new Intent(this, Login.class);
				startActivityForResult(loginIntent, 2);
			}
			else if(emrLoginStatus.equalsIgnoreCase("false")) {
				Intent loginIntent = new Intent(this, Login.class);
				startActivityForResult(loginIntent, 2);
			}
			else if(emrLoginStatus.equalsIgnoreCase("true")) {
				if(!AppUtils.checkNetworkAndPrompt(context)) {
					DeviceInfo deviceInfo = new DeviceInfo(this);
					PaymentGatewayTask paymentGatewayTask = new PaymentGatewayTask(this);
					// The five device values are passed in this order because PaymentGatewayTask
					// reads them by position as params[0] to params[4].
					paymentGatewayTask.execute(new String[]{deviceInfo.androidId, deviceInfo.appVersion,
							deviceInfo.accountName, deviceInfo.deviceId, deviceInfo.simSerial});
				}
			}
		}
		
		if(v.getId() == R.id.rb_ewal) {
			promptPasswordOrLogin(this, emrLoginStatus, rechargeDetails, false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 close the screen whatever the result code.
		if(requestCode == 1 || requestCode == 2)
			finish();
	}
}

/*
 * Sends the order from OrderDetails to the payment server and routes the user according to the
 * reply. A loading dialog is created with the owner's context, shown before the request and
 * dismissed when the reply arrives. The reply JSON becomes an OnlinePaymentDetailsDTO whose flags
 * pick the next step: straight to the gateway, to MixedPaymentActivity for wallet or mixed
 * payment, or a server error alert.
 */
package com.jalvitro.app.orderdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalvitro.dialogs.AlertDialogHelper;
import com.jalvitro.dialogs.LoadingDialog;
import com.jalvitro.webview.PaymentGateway;

import app.db.RechargeHistory;

import app.net.HttpPoster;

import cyveDor.OnlinePaymentDetailsDTO;

import torroTec.AppUtils;
import torroTec.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PaymentGatewayTask extends AsyncTask<String, Void, String> {
	final OrderDetails owner;
	LoadingDialog progressDialog;
	
	public PaymentGatewayTask(OrderDetails owner) {
		this.owner = owner;
		// owner.context is set by populateViews and must be an Activity for this cast, so the task
		// must be built after that call.
		progressDialog = new LoadingDialog((Activity)owner.context, "Connecting to Server...");
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}
	
	@Override
	protected String doInBackground(String... params) {		
		return sendPaymentGatewayRequest(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handlePaymentGatewayResponse(result);
	}
	
	/**
	 * Runs on the background thread. params must hold the androidId, app version, account name,
	 * device id and SIM serial in that order, as OrderDetails.onClick supplies them.
	 */
	protected String sendPaymentGatewayRequest(String[] params) {
		final String livePaymentUrl = "https://quicktopup.example/AndroidNew/mPaymentGatewayInputUrl";
					
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("number", owner.rechargeDetails.phoneNumber));
		nameValuePairs.add(new BasicNameValuePair("amount_recharge", owner.rechargeDetails.amount));
		nameValuePairs.add(new BasicNameValuePair("circode", owner.rechargeDetails.circleCode));
		nameValuePairs.add(new BasicNameValuePair("opcode", owner.rechargeDetails.operatorCode));
		nameValuePairs.add(new BasicNameValuePair("type", AppUtils.getServiceTypeName(owner.rechargeDetails.serviceType)));
		nameValuePairs.add(new BasicNameValuePair("prepost", AppUtils.getRechargeTypeName(owner.rechargeDetails.rechargeType)));
		nameValuePairs.add(new BasicNameValuePair("amount_total", String.valueOf(owner.rechargeDetails.getTotalAmount())));
	    
	    // The registered mobile number comes from the stored login preferences, not from the
	    // recharge number being topped up.
	    String login = new PrefsStore().loadPref("newemrlogin", "mobileno", owner.context);
		nameValuePairs.add(new BasicNameValuePair("registeredmobile",login));
	    nameValuePairs.add(new BasicNameValuePair("androidId",params[0]));
	    nameValuePairs.add(new BasicNameValuePair("appversion",params[1]));
	    nameValuePairs.add(new BasicNameValuePair("devicemail",params[2]));
	    nameValuePairs.add(new BasicNameValuePair("tmDevice",params[3]));
	    nameValuePairs.add(new BasicNameValuePair("tmSerial",params[4]));
	    HttpPoster httpPoster = new HttpPoster();
	    return httpPoster.post(nameValuePairs, livePaymentUrl, owner.context, false);		
	}
	
	protected void handlePaymentGatewayResponse(String result) {
		if(owner.context !=null) {
			AlertDialogHelper alertHelper = new AlertDialogHelper();
			progressDialog.dismiss();
			if(result != null) {
			    try{
			    	JSONObject jsonObject = new JSONObject(result);
	                // These three keys are read before any branching, so a reply missing any of
	                // them throws and ends in the server error alert even when the payment data is
	                // present.
	                String googlePlayVer = jsonObject.getString("current_googleplay_version");
	                new PrefsStore().saveMarketVersion(owner.context, googlePlayVer);
	                boolean isDynamicMessageSet = jsonObject.getBoolean("isDynamicMessageSet");
	                String dynamicMsg = jsonObject.getString("dynamicmessage");
	                // A server message takes priority and stops the flow, so the user stays on
	                // OrderDetails.
	                if(isDynamicMessageSet)
	                	alertHelper.showAlert(owner.context,dynamicMsg,null,android.R.string.ok);
	                else {
				        OnlinePaymentDetailsDTO dto= new OnlinePaymentDetailsDTO(jsonObject);
				        // Flags are checked in this order: pure gateway, then mixed or pure
				        // wallet, then server error. If none is set, nothing is shown and the
				        // loading dialog is already gone.
				        if(dto.isPureGateway) {
				        	//record the recharge with its order id
                			new RechargeHistory().saveRecharge(owner.rechargeDetails, 
                			dto.orderId, owner.context);
                			
				        	Intent paymentIntent = new Intent(owner.context, PaymentGateway.class);
							paymentIntent.putExtra("paymentdto", dto);
							owner.startActivity(paymentIntent);
							owner.finish();
				        }
				        else if(dto.isMixed || dto.isPureWallet) {
				        	Intent mixedPaymentIntent = new Intent(owner.context, MixedPaymentActivity.class);
				        	mixedPaymentIntent.putExtra("paymentdto", dto);
				        	// MixedPaymentActivity needs both extras under these keys to rebuild
				        	// its summary.
				        	mixedPaymentIntent.putExtra("inputdtls", owner.rechargeDetails);
				        	owner.startActivity(mixedPaymentIntent);
				        	owner.finish();
				        }
				        else if(dto.isServerError)
							alertHelper.showServerError((Activity)owner.context);
	                }
			       }
			       catch(Exception exception) {
			    	   // Any parse failure, including a missing key or malformed JSON, ends here
			    	   // with the generic server error.
			    	   alertHelper.showServerError((Activity)owner.context);
			       }
			  }
			  else
				  alertHelper.showServerError((Activity)owner.context);
		  }		
	}
}

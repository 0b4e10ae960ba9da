/*
 * Turns the wallet recharge reply into flags, messages and a RechargeStatusDTO for
 * WalletRechargeTask. Keys are read in a fixed order and any failure stops parsing. Values read
 * before the failure are kept, later flags stay false, and later strings and statusDto stay null.
 */
package com.jalvitro.app.orderdetails;

import cyveDor.RechargeStatusDTO;

import org.json.JSONObject;

public class RechargeResponseParser {
	/**
	 * Used only for its recharge details, whose total amount goes into the status record in place
	 * of a value from the reply.
	 */
	final WalletRechargeTask owner;
	public boolean insufficientBalance, serverError, wrongCredentials,dynamicMessageSet;
	public String googlePlayVersion;
	public String dynamicMessage;
	public RechargeStatusDTO statusDto = null;
	
	public RechargeResponseParser(WalletRechargeTask owner, String jsonResult) {
		this.owner = owner;
		try{
		    JSONObject jsonObject=new JSONObject(jsonResult);
		    insufficientBalance = jsonObject.getBoolean("isInsufficientBalance");
		    serverError = jsonObject.getBoolean("isServerError");
		    wrongCredentials = jsonObject.getBoolean("isWrongCredentials");
		    dynamicMessageSet = jsonObject.getBoolean("isDynamicMessageSet");
		    googlePlayVersion = jsonObject.getString("current_googleplay_version");
		    dynamicMessage = jsonObject.getString("dynamicmessage");
		    JSONObject jsonResponse = jsonObject.getJSONObject("rechargeresult");
		    // A nested "true" in any case forces serverError on even when the top-level flag was
		    // false; other values leave it unchanged.
		    String nestedServerError = jsonResponse.getString("is_server_error");
		    if(nestedServerError.equalsIgnoreCase("true"))
		    	serverError = true;
		    statusDto = new RechargeStatusDTO(jsonResponse.getString("orderid"),jsonResponse.getString("number"),
		    		jsonResponse.getString("emr_operator"),jsonResponse.getString("emr_circle"),
		    		jsonResponse.getString("recharge_amount"),String.valueOf(owner.details.getTotalAmount()),
		    		jsonResponse.getString("ewallet_balance"),jsonResponse.getString("recharge_status"));
		    
		} 
		catch(Exception exception) {
		    exception.printStackTrace();
		}
	}
}

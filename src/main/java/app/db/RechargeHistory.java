/*
 * Records recharge and add-balance transactions as rows in the history table through
 * DatabaseHelper. saveRecharge inserts a row with the initiated status and the current time in
 * seconds. updateStatus later finds that row by web order id, sets the final status, marks it
 * completed and stores the elapsed seconds. saveAddBalance inserts a row that is already
 * completed, holding only the order id, amount and type.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import cyveDor.RechargeInputDetails;

import torroTec.AppUtils;
import torroTec.TransactionStatus;

public class RechargeHistory {

	public void saveRecharge(RechargeInputDetails rechargeIp, String webOrderId,
			Context context) {
		ContentValues values = new ContentValues();
		values.put("number", rechargeIp.phoneNumber);
		// The reference id is stored in the name column.
		values.put("name", rechargeIp.referenceId);
		values.put("opcode", rechargeIp.operatorCode);
		values.put("circode", rechargeIp.circleCode);
		values.put("type", AppUtils.getServiceTypeName(rechargeIp.serviceType));
		values.put("amount", rechargeIp.amount);
		values.put("weborderid", webOrderId);
		// The start time in seconds; updateStatus subtracts it to get the duration.
		values.put("unixepochtime", AppUtils.currentTimeSeconds());
		values.put("status", AppUtils.getStatusName(TransactionStatus.initiated));
		values.put("preorpost", AppUtils.getRechargeTypeName(rechargeIp.rechargeType));
		values.put("transaction_type", "Recharge");
		DatabaseHelper dB = new DatabaseHelper(context);
		dB.insertRow("history", values);
	}

	public void updateStatus(String webOrderId, TransactionStatus status,
			Context context) {
		String sStatus = AppUtils.getStatusName(status);
		long curtime = AppUtils.currentTimeSeconds();
		// The duration is computed inside SQL as now minus the stored start: a start of 1000 and
		// an update at 1090 store 90. The order id is quoted with sqlEscapeString, so a null id
		// becomes the text "null" and matches only rows holding that text.
		String query = "update history set status='"
				+ sStatus
				+ "',iscompleted='y',duration="
				+ curtime
				+ "-unixepochtime where weborderid="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(webOrderId));
		DatabaseHelper dB = new DatabaseHelper(context);
		dB.execute(query);
	}
	
	public void saveAddBalance(String webOrderId, String amount, Context context) {
		ContentValues values = new ContentValues();
		values.put("weborderid", webOrderId);
		values.put("amount", amount);
		values.put("iscompleted","y");
		values.put("transaction_type", "Add Balance");
		DatabaseHelper dB = new DatabaseHelper(context);
		dB.insertRow("history",values);
	}

}

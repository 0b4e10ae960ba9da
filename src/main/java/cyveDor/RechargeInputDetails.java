/*
 * Holds one recharge request, with phone, operator and circle codes, amount text, service and
 * recharge types and a reference id, and passes it between components as a Parcelable. Enums
 * travel as the short names from AppUtils and are parsed back the same way, so an NA recharge type
 * writes null and comes back as NA. The parcelled total is recomputed on write and restored as is
 * on read. Operator and circle names are looked up in the local database by code.
 */
package cyveDor;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.DatabaseHelper;

import com.jalvitro.appStart.InitActivity;

import torroTec.AppUtils;
import torroTec.RechargeType;
import torroTec.ServiceType;

public class RechargeInputDetails implements Parcelable {
	public String phoneNumber;
	public String operatorCode;
	public String circleCode;
	public String amount;
	public ServiceType serviceType;
	public RechargeType rechargeType;
	private int totalAmount;
	public String referenceId;
	
	public int getTotalAmount()
	{
		return totalAmount;
	}
	
	/**
	 * Leaves totalAmount at 0; it is set only by writeToParcel or the Parcel constructor.
	 */
	public RechargeInputDetails(String phone,String operator,String circle,String amount,ServiceType service,RechargeType recharge,String referenceid)
	{
		this.phoneNumber = phone;
		this.operatorCode = operator;
		this.circleCode = circle;
		this.amount = amount;
		this.serviceType = service;
		this.rechargeType = recharge;
		this.referenceId = referenceid;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(phoneNumber);
		out.writeString(operatorCode);
		out.writeString(circleCode);
		out.writeString(amount);
		// Throws NullPointerException when serviceType is null, since the name lookup switches on
		// it.
		out.writeString(AppUtils.getServiceTypeName(serviceType));
		out.writeString(AppUtils.getRechargeTypeName(rechargeType));
		// totalAmount is recomputed on each write, so getTotalAmount returns 0 until the object
		// has been parcelled or unparcelled. Any type but postpaid, NA included, uses amount as is;
		// postpaid adds InitActivity.postFee, e.g. "100" with a fee of 10 gives 110. amount must
		// be a whole-number string or parseInt throws.
		if(rechargeType!=RechargeType.postpaid)
			totalAmount = Integer.parseInt(amount);
		else
			totalAmount = Integer.parseInt(amount) + InitActivity.postFee;
		out.writeInt(totalAmount);
		out.writeString(referenceId);
	}

	
	public static final Parcelable.Creator CREATOR = new RechargeInputDetailsCreator();

	/**
	 * Reads fields in the same order writeToParcel wrote them; totalAmount is taken from the
	 * parcel, not recomputed from amount.
	 */
	public RechargeInputDetails(Parcel in) {
		this.phoneNumber = in.readString();
		this.operatorCode = in.readString();
		this.circleCode = in.readString();
		this.amount = in.readString();
		this.serviceType = AppUtils.parseServiceType(in.readString());
		this.rechargeType = AppUtils.parseRechargeType(in.readString());
		this.totalAmount = in.readInt();
		this.referenceId = in.readString();
	}
	
	
	
	public String getOperatorName(Context context)
	{
		// sqlEscapeString quotes and escapes the code; a null code becomes the text null via
		// String.valueOf and so matches only that literal.
		String query = "select emr_operator from emroperators where emr_opcode=" + DatabaseUtils.sqlEscapeString(String.valueOf(operatorCode));
		return new DatabaseHelper(context).queryFirstValue(query);
	}
	
	public static String lookupOperatorName(Context context, String opCode)
	{
		String query = "select emr_operator from emroperators where emr_opcode=" + DatabaseUtils.sqlEscapeString(String.valueOf(opCode));
		return new DatabaseHelper(context).queryFirstValue(query);
	}
	
	public String getCircleName(Context context)
	{
		String query = "select emr_circle from emrcircles where emr_circode=" + DatabaseUtils.sqlEscapeString(String.valueOf(circleCode));
		return new DatabaseHelper(context).queryFirstValue(query);
	}
}

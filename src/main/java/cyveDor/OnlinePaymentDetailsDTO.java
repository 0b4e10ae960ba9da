/*
 * Carries the payment route and amounts for an online payment, filled from a server JSON object or
 * read back from a Parcel. The route is given by three flags, pure wallet, pure gateway or mixed,
 * plus a server-error flag, alongside three double amounts, the payment input URL and the order
 * id.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OnlinePaymentDetailsDTO implements Parcelable {
	public boolean isPureWallet;
	public boolean isPureGateway;
	public boolean isMixed;
	public boolean isServerError;
	public double amountPayable;
	public double amountEwalDebit;
	public double userEwalBalance;
	public String paymentInputUrl;
	public String orderId;
	
	/**
	 * Reads in the exact order writeToParcel writes, which differs from the field declaration
	 * order; changing either side alone shifts every later value.
	 */
	OnlinePaymentDetailsDTO(Parcel in)
	{
		isPureGateway = in.readByte() == 1;
		isMixed = in.readByte() == 1;
		isPureWallet = in.readByte() == 1;
		isServerError = in.readByte() == 1;
		amountPayable = in.readDouble();
		amountEwalDebit = in.readDouble();
		userEwalBalance = in.readDouble();
		paymentInputUrl = in.readString();
		orderId = in.readString();
	}
	
	/**
	 * Leaves every flag false, every amount 0 and both strings null.
	 */
	public OnlinePaymentDetailsDTO() {}

	/**
	 * A missing or mistyped key marks the details as a server error, with no payment route.
	 */
	public OnlinePaymentDetailsDTO(JSONObject details)
	{
		try{
			isPureGateway = details.getBoolean("isPureGateway");
			isMixed = details.getBoolean("isMixed");
			isPureWallet = details.getBoolean("isPureWallet");
			isServerError = details.getBoolean("isServerError");
			amountPayable = details.getDouble("amount_payable");
			amountEwalDebit = details.getDouble("amount_ewal_debit");
			userEwalBalance = details.getDouble("user_ewal_balance");
			paymentInputUrl = details.getString("paymentinputurl");
			orderId = details.getString("orderid");
		}
		catch(Exception ex)
		{	
			// Fields read before the failing key keep their values, so amounts may be partly
			// filled even when isServerError is set.
			isPureGateway = isMixed = isPureWallet = false;
			isServerError = true;
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeByte((byte) (isPureGateway ? 1 : 0));
		out.writeByte((byte) (isMixed ? 1 : 0));
		out.writeByte((byte) (isPureWallet ? 1 : 0));
		out.writeByte((byte) (isServerError ? 1 : 0));
		out.writeDouble(amountPayable);
		out.writeDouble(amountEwalDebit);
		out.writeDouble(userEwalBalance);
		out.writeString(paymentInputUrl);
		out.writeString(orderId);
	}

	public static final Parcelable.Creator CREATOR = new OnlinePaymentDetailsCreator();

}

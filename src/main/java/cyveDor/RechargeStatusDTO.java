/*
 * Carries a recharge result between activities. Seven strings travel as written, while status is
 * kept as a TransactionStatus and crosses the Parcel as text.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

import torroTec.AppUtils;
import torroTec.TransactionStatus;

/**
 * Result of a recharge order, shown by RechargeStatusActivity.
 */
public class RechargeStatusDTO implements Parcelable {
	public String orderNumber;
	public String rechargeNumber;
	public String operator;
	public String circle;
	public String rechargeAmount;
	public String creditedAmount;
	public String walletBalance;
	public TransactionStatus status;

	/**
	 * status is parsed with AppUtils.parseStatus, so unknown text gives null.
	 */
	public RechargeStatusDTO(String orderNumber, String rechargeNumber, String operator,
			String circle, String rechargeAmount, String creditedAmount, String walletBalance,
			String status) {
		this.orderNumber = orderNumber;
		this.rechargeNumber = rechargeNumber;
		this.operator = operator;
		this.circle = circle;
		this.rechargeAmount = rechargeAmount;
		this.creditedAmount = creditedAmount;
		this.walletBalance = walletBalance;
		this.status = AppUtils.parseStatus(status);
	}

	RechargeStatusDTO(Parcel in) {
		// Reads the eight strings in writeToParcel's order and goes through the public
		// constructor, so the status text is parsed again on arrival.
		this(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(orderNumber);
		out.writeString(rechargeNumber);
		out.writeString(operator);
		out.writeString(circle);
		out.writeString(rechargeAmount);
		out.writeString(creditedAmount);
		out.writeString(walletBalance);
		// The status is written as AppUtils.getStatusName text so that the receiving side can turn
		// it back into the enum with parseStatus. The round trip holds only while parseStatus
		// accepts every name getStatusName produces.
		out.writeString(AppUtils.getStatusName(status));
	}

	public static final Parcelable.Creator CREATOR = new RechargeStatusCreator();
}

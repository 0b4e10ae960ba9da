/*
 * Carries three strings between activities. The Parcel constructor reads them in exactly the order
 * writeToParcel writes them, so both sides must change together.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of an add-balance order, shown by AddBalanceStatusActivity.
 */
public class AddBalanceStatusDTO implements Parcelable {
	public String orderNumber;
	public String amount;
	public String walletBalance;

	public AddBalanceStatusDTO(String orderNumber, String amount, String walletBalance) {
		this.orderNumber = orderNumber;
		this.amount = amount;
		this.walletBalance = walletBalance;
	}

	AddBalanceStatusDTO(Parcel in) {
		this(in.readString(), in.readString(), in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(orderNumber);
		out.writeString(amount);
		out.writeString(walletBalance);
	}

	/**
	 * Android looks up the static field named CREATOR to rebuild the object from a Parcel, so the
	 * field must keep that name.
	 */
	public static final Parcelable.Creator CREATOR = new AddBalanceStatusCreator();
}

/*
 * Serves as the CREATOR of OnlinePaymentDetailsDTO: each Parcel is read back through its Parcel
 * constructor, and arrays come typed.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

class OnlinePaymentDetailsCreator implements Parcelable.Creator {
	public OnlinePaymentDetailsDTO createFromParcel(Parcel in) {
		return new OnlinePaymentDetailsDTO(in); 
	}

	public OnlinePaymentDetailsDTO[] newArray(int size) {
		return new OnlinePaymentDetailsDTO[size];
	}
}

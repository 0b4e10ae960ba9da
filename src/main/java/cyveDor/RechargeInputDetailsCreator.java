/*
 * Acts as the CREATOR of RechargeInputDetails, rebuilding each from a Parcel and allocating typed
 * arrays.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

class RechargeInputDetailsCreator implements Parcelable.Creator {
	public RechargeInputDetails createFromParcel(Parcel in) {
		return new RechargeInputDetails(in); 
	}

	public RechargeInputDetails[] newArray(int size) {
		return new RechargeInputDetails[size];
	}
}

/*
 * Rebuilds RechargeStatusDTO objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of them.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

class RechargeStatusCreator implements Parcelable.Creator {
	public RechargeStatusDTO createFromParcel(Parcel in) {
		return new RechargeStatusDTO(in); 
	}

	public RechargeStatusDTO[] newArray(int size) {
		return new RechargeStatusDTO[size];
	}
}

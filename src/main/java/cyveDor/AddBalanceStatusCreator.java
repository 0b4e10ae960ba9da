/*
 * Rebuilds AddBalanceStatusDTO instances from a Parcel through its Parcel constructor, and sizes
 * typed arrays for Android's unparcelling.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

class AddBalanceStatusCreator implements Parcelable.Creator {
	public AddBalanceStatusDTO createFromParcel(Parcel in) {
		return new AddBalanceStatusDTO(in); 
	}

	public AddBalanceStatusDTO[] newArray(int size) {
		return new AddBalanceStatusDTO[size];
	}
}

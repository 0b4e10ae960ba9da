/*
 * Unparcels HistoryDetailDTO objects by passing the Parcel to their constructor, and allocates
 * arrays of them.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

class HistoryDetailCreator implements Parcelable.Creator {
	public HistoryDetailDTO createFromParcel(Parcel in) {
		return new HistoryDetailDTO(in); 
	}

	public HistoryDetailDTO[] newArray(int size) {
		return new HistoryDetailDTO[size];
	}
}

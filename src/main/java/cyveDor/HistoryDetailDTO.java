/*
 * Copies a HistoryItem into a form that can travel in an Intent. All fifteen fields cross the
 * Parcel as one string array. writeToParcel fixes the order of its slots, and the Parcel
 * constructor reads them back by index.
 */
package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvitro.transactionshistory.HistoryItem;

/**
 * One history transaction for HistoryDetailActivity, with the fields of its HistoryItem;
 * isOrderCompleted is "y" for a completed order and amountRefund is the refund to the bank.
 */
public class HistoryDetailDTO implements Parcelable {
	public String orderId, transactionType, paymentType, isOrderCompleted, number, emrOpcode,
			rechargeAmount, rechargeStatus, amountPaid, paymentStatus, amountEwalDebit, amountEwalCredit,
			ewalletBalance, amountRefund, transactionTime;

	/**
	 * Copies every HistoryItem field except refundId; the item itself is not kept.
	 */
	public HistoryDetailDTO(String tab, HistoryItem item) {
		orderId = item.orderId;
		transactionType = item.transactionType;
		paymentType = item.paymentType;
		isOrderCompleted = item.isOrderCompleted;
		number = item.number;
		emrOpcode = item.emrOpcode;
		rechargeAmount = item.rechargeAmount;
		rechargeStatus = item.rechargeStatus;
		amountPaid = item.amountPaid;
		paymentStatus = item.paymentStatus;
		amountEwalDebit = item.amountEwalDebit;
		amountEwalCredit = item.amountEwalCredit;
		ewalletBalance = item.ewalletBalance;
		amountRefund = item.amountRefund;
		transactionTime = item.transactionTime;
	}

	HistoryDetailDTO(Parcel in) {
		// Each index must match the field's position in writeToParcel's array: orderId is 0 and
		// transactionTime is 14. A new field needs the same slot on both sides, or every later
		// field shifts.
		String[] values = in.createStringArray();
		orderId = values[0]; transactionType = values[1]; paymentType = values[2];
		isOrderCompleted = values[3]; number = values[4]; emrOpcode = values[5];
		rechargeAmount = values[6]; rechargeStatus = values[7]; amountPaid = values[8];
		paymentStatus = values[9]; amountEwalDebit = values[10]; amountEwalCredit = values[11];
		ewalletBalance = values[12]; amountRefund = values[13]; transactionTime = values[14];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This array order defines the slots the Parcel constructor reads, so new fields belong at
		// the end to keep the earlier indices valid.
		out.writeStringArray(new String[] { orderId, transactionType, paymentType,
				isOrderCompleted, number, emrOpcode, rechargeAmount, rechargeStatus, amountPaid, paymentStatus,
				amountEwalDebit, amountEwalCredit, ewalletBalance, amountRefund, transactionTime });
	}

	public static final Parcelable.Creator CREATOR = new HistoryDetailCreator();
}

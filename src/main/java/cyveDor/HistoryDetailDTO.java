package cyveDor;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvitro.transactionshistory.HistoryItem;

/**
 * One history transaction for HistoryDetailActivity: a order id, b transaction type, c payment
 * type, d order completed ("y"), f number, g operator code, h recharge amount, i recharge status,
 * j amount paid, k payment status, l wallet debit, m wallet credit, n wallet balance, o bank
 * refund, p transaction time.
 */
public class HistoryDetailDTO implements Parcelable {
	public String a, b, c, d, f, g, h, i, j, k, l, m, n, o, p;

	public HistoryDetailDTO(String tab, HistoryItem item) {
		a = item.orderId;
		b = item.transactionType;
		c = item.paymentType;
		d = item.isOrderCompleted;
		f = item.number;
		g = item.emrOpcode;
		h = item.rechargeAmount;
		i = item.rechargeStatus;
		j = item.amountPaid;
		k = item.paymentStatus;
		l = item.amountEwalDebit;
		m = item.amountEwalCredit;
		n = item.ewalletBalance;
		o = item.amountRefund;
		p = item.transactionTime;
	}

	HistoryDetailDTO(Parcel in) {
		String[] values = in.createStringArray();
		a = values[0]; b = values[1]; c = values[2]; d = values[3]; f = values[4];
		g = values[5]; h = values[6]; i = values[7]; j = values[8]; k = values[9];
		l = values[10]; m = values[11]; n = values[12]; o = values[13]; p = values[14];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeStringArray(new String[] { a, b, c, d, f, g, h, i, j, k, l, m, n, o, p });
	}

	public static final Parcelable.Creator CREATOR = new HistoryDetailCreator();
}

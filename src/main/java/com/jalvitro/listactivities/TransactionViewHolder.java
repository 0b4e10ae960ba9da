/*
 * Holds one TextView per visible cursor column for a transaction row; only its views array is
 * used.
 */
package com.jalvitro.listactivities;

import android.widget.TextView;

public class TransactionViewHolder {
    public TextView[] views;
    final TransactionCursorAdapter adapter;

    public TransactionViewHolder(TransactionCursorAdapter adapter, int size) {
        this.adapter = adapter;
        this.views = new TextView[size];
    }
}

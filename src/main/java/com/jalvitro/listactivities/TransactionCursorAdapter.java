/*
 * Binds one day's transaction cursor to list rows. It shows every column except the last, marks
 * the name as No Name when it is null, colours the status by its value, and prefixes the amount
 * with a space.
 */
package com.jalvitro.listactivities;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvitro.app.R;

public class TransactionCursorAdapter extends SimpleCursorAdapter {

    Cursor cursor;
    String[] columns;
    Context context;
    int[] viewIds;
    int layoutId;


    public TransactionCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        this.context = context;
        this.cursor = c;
        this.columns = from;
        this.layoutId = layout;
        this.viewIds = to;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The last cursor column (_id) is not shown.
        TransactionViewHolder viewHolder = new TransactionViewHolder(this, cursor.getColumnCount() - 1);
        View rv = null;
        TextView[] tvs = viewHolder.views;
        if (convertView == null) {
//            Inflate everytime we face a position not visible on screen.
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rv = inflater.inflate(layoutId, null);
            // For the query in PastTransactionsActivity, 6 columns give 5 views, matching the 5
            // entries of viewIds.
            for (int i = 0; i < cursor.getColumnCount() - 1; i++) {
                tvs[i] = (TextView) rv.findViewById(viewIds[i]);
            }
            // The TextView array is stored as the tag so a recycled row skips findViewById.
            rv.setTag(tvs);
        } else {
//            View already inflated so retrieving reference to respective views.
            rv = convertView;
            tvs = (TextView[]) rv.getTag();
        }
        // Moving the shared cursor to the row before reading is required, because the same cursor
        // serves every row.
        cursor.moveToPosition(position);
        for (int i = 0; i < cursor.getColumnCount() - 1; i++) {
//            Fill up the views tvs.
            tvs[i].setText(cursor.getString(i));
        }
        // The name column is 'Id: ' joined to weborderid, which SQLite makes null when weborderid
        // is null.
        if (cursor.getString(0) == null || cursor.getString(0) == "") {
            tvs[0].setText("No Name");
        }
        // Column 3 is status: success is green, failure red, and any other non-null value orange.
        // A null status leaves the text from the loop and the colour of any recycled view.
        String status = cursor.getString(3);
        if (status != null) {
            if (status.equalsIgnoreCase("success")) {
                tvs[3].setTextColor(context.getResources().getColor(R.color.Green));
            } else if (status.equalsIgnoreCase("failure")) {
                tvs[3].setTextColor(context.getResources().getColor(R.color.Red));
            } else {
                tvs[3].setTextColor(context.getResources().getColor(R.color.Orange));
            }
            tvs[3].setText(status.toUpperCase());
        }
        // Column 4 is the amount.
        tvs[4].setText(" " + cursor.getString(4));
        return rv;
    }
}

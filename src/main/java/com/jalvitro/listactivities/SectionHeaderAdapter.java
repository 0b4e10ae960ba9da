/*
 * Draws the day header rows of the past-transactions list, showing the section caption, stored as
 * dd-MM-yyyy, in MMM dd, yyyy form.
 */
package com.jalvitro.listactivities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvitro.app.R;

import torroTec.AppUtils;
import torroTec.CompositeAdapter;

class SectionHeaderAdapter extends CompositeAdapter {
    final PastTransactionsActivity activity;

    SectionHeaderAdapter(PastTransactionsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
        TextView tv;
        // A recycled header view keeps its TextView in the tag, so the lookup only runs on first
        // inflation.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.listsectionheader, null);
            tv = (TextView) convertView.findViewById(R.id.list_section_header);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }
        tv.setText(AppUtils.reformatDate(caption, "dd-MM-yyyy", "MMM dd, yyyy"));
        return (convertView);

    }
}

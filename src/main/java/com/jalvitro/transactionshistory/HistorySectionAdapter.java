/*
 * Supplies the section header rows for the history list. Each section name is a month-first date
 * string, shown in a longer readable form.
 */
package com.jalvitro.transactionshistory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvitro.app.R;

import torroTec.AppUtils;
import torroTec.CompositeAdapter;

class HistorySectionAdapter extends CompositeAdapter
{
  final HistoryActivity activity;

  HistorySectionAdapter(HistoryActivity paramHistoryActivity)
  {
    this.activity = paramHistoryActivity;
  }

  @Override
  protected View getHeaderView(String sectionName, int index, View headerView, ViewGroup headerViewGroup){

	TextView tvHeader;
    if (headerView == null) {
      // Uses the activity's inflater because the adapter has no context of its own.
      headerView = this.activity.getLayoutInflater().inflate(R.layout.listsectionheader, null);
      tvHeader = (TextView)headerView.findViewById(R.id.list_section_header);
      // The header TextView is stored as the view's tag, so recycled headers skip findViewById.
      headerView.setTag(tvHeader);
    } else {
    	tvHeader = (TextView)headerView.getTag();
    }    
    // Section names must be in "MM/dd/yyyy" form, e.g. 03/14/<year> becomes "Mar 14, <year>" under
    // an English locale.
    String reformattedDate = AppUtils.reformatDate(sectionName,"MM/dd/yyyy", "MMM dd, yyyy");
    tvHeader.setText(reformattedDate);
    return headerView;
  }
}

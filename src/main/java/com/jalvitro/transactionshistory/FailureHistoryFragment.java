package com.jalvitro.transactionshistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.jalvitro.app.R;

import torroTec.CompositeAdapter;
import torroTec.SectionPosition;

/**
 * The failure tab: failed transactions grouped into date sections. Tapping a row opens its detail.
 */
public class FailureHistoryFragment extends SherlockFragment
  implements AdapterView.OnItemClickListener
{
  CompositeAdapter listAdapter;

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
	  
	    // A null adapter means no failed transactions, so the empty layout is inflated instead of
	    // the list.
	    listAdapter = ((HistoryActivity)getActivity()).buildHistoryAdapter("Failure");
	    View view;
	    if(listAdapter != null){
	    	 view = paramLayoutInflater.inflate(R.layout.fragment_historylist, paramViewGroup, false);
	    }else {
	    	 view = paramLayoutInflater.inflate(R.layout.history_emptylist, paramViewGroup, false);    	
	    }
	    return view;	    
  }

  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    setupList(paramView);
  }

  private void setupList(View paramView)
  {
	  // Without an adapter the empty layout was inflated, so there is no list to bind.
	  if (listAdapter != null) {
    ListView listView = (ListView)paramView.findViewById(R.id.list_history);
    listView.setTextFilterEnabled(true);
    listView.setFastScrollEnabled(true);
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(this);
	  }
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The flat position includes header rows and is mapped back to a section and an index. The
    // "Failure" key must match the one used to build the adapter.
    SectionPosition sectionPosition = (SectionPosition)listAdapter.getSectionPosition(paramInt);
    ((HistoryActivity)getActivity()).openDetail("Failure", sectionPosition.sectionName, sectionPosition.position);
  }
}

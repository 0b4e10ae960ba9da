/*
 * One tab of the history pager, listing the transactions stored under the "ewall" key of the host
 * activity's history map. The pager itself labels this tab "Ewallet". On view creation it asks the
 * host HistoryActivity for a sectioned adapter, inflating the list layout when one exists and the
 * empty-state layout when it is null. setupList then wires the adapter and click listener. Taps
 * are mapped to a section name and an index within that section, then passed back to the activity
 * to open the detail screen.
 */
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

public  class EwalletHistoryFragment extends SherlockFragment
  implements AdapterView.OnItemClickListener
{
  CompositeAdapter listAdapter;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
	  // The tag "ewall" must match the map key the loader uses. A missing or empty entry returns
	  // null, which selects the empty layout.
	  listAdapter = ((HistoryActivity)getActivity()).buildHistoryAdapter("ewall");
	  View view;
	    if(listAdapter != null){
	    	 view = inflater.inflate(R.layout.fragment_historylist, container, false);
	    }else {
	    	 view = inflater.inflate(R.layout.history_emptylist, container, false);    	
	    }
	    return view;
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    setupList(view);
  }

  private void setupList(View view)
  {
	  
	  // Skipped when the empty-state layout was inflated, since there is no adapter to attach.
	  if (listAdapter != null) {
    ListView listView = (ListView)view.findViewById(R.id.list_history);
    listView.setTextFilterEnabled(true);
    listView.setFastScrollEnabled(true);
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(this);
	  }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The section name and in-section index must point into the same "ewall" entry, because
    // openDetail looks the item up again there.
    SectionPosition sectionPosition = listAdapter.getSectionPosition(position);
    ((HistoryActivity)getActivity()).openDetail("ewall", sectionPosition.sectionName, sectionPosition.position);
  }
}

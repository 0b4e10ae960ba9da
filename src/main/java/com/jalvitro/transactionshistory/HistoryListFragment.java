/*
 * Shows the "success" transaction history as a sectioned list. onCreateView asks the hosting
 * HistoryActivity for an adapter and picks the list layout or the empty layout depending on
 * whether one came back. onViewCreated then wires that adapter into the list. A tap maps the flat
 * list position back to a section name and an in-section position before asking the activity to
 * open the detail.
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

public class HistoryListFragment extends SherlockFragment implements
		AdapterView.OnItemClickListener
{
	CompositeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		// This must run before onViewCreated, because both the layout choice and setupList depend
		// on adapter being set here; a null result means there is nothing to show.
		adapter = ((HistoryActivity) getActivity()).buildHistoryAdapter("success");

		return (adapter != null ? inflater.inflate(
				R.layout.fragment_historylist, container, false) : inflater
				.inflate(R.layout.history_emptylist, container, false));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setupList(view);
	}

	private void setupList(View view)
	{
		// With the empty layout inflated there is no list to find, so this guard also keeps
		// findViewById from being used on that layout.
		if (adapter != null)
		{
			ListView list = (ListView) view.findViewById(R.id.list_history);
			list.setTextFilterEnabled(true);
			list.setFastScrollEnabled(true);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Converts the flat list position into the section name and index within that section that
		// openDetail expects.
		SectionPosition sectionPosition = adapter.getSectionPosition(position);

		((HistoryActivity) getActivity()).openDetail("success",
				sectionPosition.sectionName,sectionPosition.position);
	}
}

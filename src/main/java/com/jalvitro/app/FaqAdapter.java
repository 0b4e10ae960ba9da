/*
 * Adapts a list of group titles and a parallel list of child lists to an ExpandableListView,
 * drawing each group and child as a TextView from its own layout. Group i's children are
 * children.get(i), so both lists must have the same length. Rows come back through convertView for
 * reuse, and only their text is reset each time.
 */
package com.jalvitro.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FaqAdapter extends BaseExpandableListAdapter {

	Context context;
	ArrayList<String> groups;
	ArrayList<ArrayList<String>> children;
	
	public FaqAdapter(Context context,ArrayList<String> groups,ArrayList<ArrayList<String>> children)
	{
		this.context=context;
		this.groups=groups;
		this.children=children;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every id is 0 and hasStableIds returns false, so the list cannot tell items apart by id.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view=convertView;
		if(view==null)
		{
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated without a parent, so layout parameters come from the list when
			// it adds the row.
			view=inflater.inflate(R.layout.help_faq_childitem, null);
			
		}
		
		TextView text=(TextView) view.findViewById(R.id.tv_helpfaq_childitem);
		// The text is set on every call, reused or new, so a recycled view never shows a stale
		// answer.
		text.setText(children.get(groupPosition).get(childPosition));
			return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view=convertView;
		if(view==null)
		{
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view=inflater.inflate(R.layout.help_faq_groupitem, null);
		}
		
		TextView text=(TextView) view.findViewById(R.id.tv_helpfaq_groupitem);
		text.setText(groups.get(groupPosition));
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so tapping an answer does nothing.
		return false;
	}

}

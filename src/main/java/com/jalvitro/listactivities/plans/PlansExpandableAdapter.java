/*
 * Adapts a map from group key to a list of PlanItem into an expandable list. Groups follow the
 * map's key iteration order, and each group title comes from the category and key. Child rows show
 * only the plan fields that are non-empty.
 */
package com.jalvitro.listactivities.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalvitro.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlansExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Values must be ArrayLists, because every child lookup casts to ArrayList.
     */
    HashMap plansByGroup;
    String category;
    Context context;

    public PlansExpandableAdapter(HashMap planByGroup, String category, Context context) {
        this.plansByGroup = planByGroup;
        this.category = category;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group key by position first, then indexes that group's list.
        return ((ArrayList) plansByGroup.get(getGroup(groupPosition))).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are constant and hasStableIds is false, so the list does not use them to track
        // items.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Recycled child views are reused without a holder, so the four TextViews are looked up on
        // every call. Each field has its visibility set on every call so no value from a previous
        // row remains.
        PlanItem planItem = (PlanItem) ((ArrayList) plansByGroup.get(getGroup(groupPosition))).get(childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.plans_childlayout, null);
        }

        TextView details = (TextView) convertView.findViewById(R.id.plans_item_details_tv);
        TextView price = (TextView) convertView.findViewById(R.id.plans_item_price_tv);
        TextView talkTime = (TextView) convertView.findViewById(R.id.plans_item_talktime_tv);
        TextView validity = (TextView) convertView.findViewById(R.id.plans_item_validity_tv);

        if (planItem.detail != null && !planItem.detail.equals("")) {
            details.setVisibility(View.VISIBLE);
            details.setText(planItem.detail);
        } else {
            details.setVisibility(View.GONE);
        }

        if (planItem.talktime != null && !planItem.talktime.equals("")) {
            talkTime.setVisibility(View.VISIBLE);
            talkTime.setText("Talktime: " + planItem.talktime);
        } else {
            talkTime.setVisibility(View.GONE);
        }

        if (planItem.validity != null && !planItem.validity.equals("")) {
            validity.setVisibility(View.VISIBLE);
            validity.setText("Validity: " + planItem.validity);
        } else {
            validity.setVisibility(View.GONE);
        }

        if (planItem.price != null && !planItem.price.equals("")) {
            price.setVisibility(View.VISIBLE);
            price.setText(planItem.price);
        } else {
            price.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList) plansByGroup.get(getGroup(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        int i = 0;
        for (Object key : plansByGroup.keySet()) {
            if (i == groupPosition) {
                return key;
            }
            i++;
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return plansByGroup.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.plans_grouplayout, null);
        }

        TextView groupName = (TextView) convertView.findViewById(R.id.plans_groupname_tv);
        String key = (String) getGroup(groupPosition);
        String groupTitle = getGroupTitle(category, key);
        groupName.setText(groupTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Checks run in order and the first match wins. For category topup, the key smsdata contains
     * sms, which is tested before data, so it gives TalkTime with SMS. For category data, 3gtt
     * gives 3G Offers because 3g is tested first. extratt and fulltt must match exactly, while the
     * other checks are substring tests. Any other category returns null.
     */
    private String getGroupTitle(String category, String key) {
        String result = null;
        if (category.equals("topup")) {
            if (key.equals("extratt")) {
                result = "Extra TalkTime";
            } else if (key.equals("fulltt")) {
                result = "Full TalkTime";
            } else if (key.contains("sms")) {
                result = "TalkTime with SMS";
            } else if (key.contains("3g") || key.contains("gprs") || key.contains("data")) {
                result = "TalkTime with data";
            } else if (key.contains("local")) {
                result = "Local offers";
            } else if (key.contains("std")) {
                result = "Std offers";
            } else if (key.contains("normal")) {
                result = "TalkTime with validity";
            } else {
                result = "others";
            }
        } else if (category.equals("sms")) {
            if (key.contains("tt")) {
                result = "Sms with talktime";
            } else if (key.contains("data")) {
                result = "Sms with data";
            } else if (key.contains("local")) {
                result = "Local offers";
            } else if (key.contains("std")) {
                result = "Std offers";
            } else {
                result = "Sms";
            }
        } else if (category.equals("data")) {
            if (key.contains("3g")) {
                result = "3G Offers";
            } else if (key.contains("tt") || key.contains("std") || key.contains("local") || key.contains("isd")) {
                result = "2G data with talktime";
            } else {
                result = "2G Offers";
            }
        }
        return result;
    }
}

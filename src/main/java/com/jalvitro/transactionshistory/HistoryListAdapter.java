/*
 * Adapter for one section of the history list. It holds the section's HistoryItem list and renders
 * each row with one of two layouts, chosen by transaction type. getViewTypeCount and
 * getItemViewType let the ListView hand back only a recycled view of the matching layout, so
 * getView inflates only when no view is passed in. It then binds the row, and the row id is always
 * 0. Both binders show the order id, trim the last three characters off the amount, and colour the
 * status text by its value.
 */
package com.jalvitro.transactionshistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvitro.app.R;

import cyveDor.RechargeInputDetails;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends BaseAdapter
{
  /**
   * View type values must lie in the range 0 to getViewTypeCount() - 1, which ListView requires
   * for recycling.
   */
  private final int viewTypeAddBalance = 1;
  private final int viewTypeRecharge = 0;
  ArrayList items;
  Context context;

  public HistoryListAdapter(Context context, List<HistoryItem> items)
  {
    // The list must be an ArrayList for this cast. It is held by reference, so the activity's
    // history map and this adapter share the same list.
    this.items = (ArrayList)items;
    this.context = context;
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    if (getItemViewType(position) == viewTypeAddBalance) {
      if (view == null)
      {
        view = ((LayoutInflater)this.context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.historylist_itemaddbalanceview, null);
      }
      // A non-null view passed in here is always an add-balance row, because recycling goes by
      // view type.
      view = bindAddBalanceItem(view, position);
    }
    else if (getItemViewType(position) == viewTypeRecharge)
    {
    	if (view == null)
        {
        	LayoutInflater inflater = (LayoutInflater)this.context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        	view =  inflater.inflate(R.layout.histroylist_itemrechargeview, null);
        }
    	
      // Likewise, a recycled view here is always a recharge row.
      view = bindRechargeItem(view, position);
    }
    return view;
  }

  private View bindRechargeItem(View view, int position)
  {
	  
    TextView orderId = (TextView)view.findViewById(R.id.tv_history_recharge_item_orderid);
    TextView amount = (TextView)view.findViewById(R.id.tv_history_recharge_item_amount);
    TextView status = (TextView)view.findViewById(R.id.tv_history_recharge_item_status);
    TextView number = (TextView)view.findViewById(R.id.tv_history_recharge_item_number);
    TextView operator = (TextView)view.findViewById(R.id.tv_history_recharge_item_operator);
    
    
    HistoryItem item = (HistoryItem)items.get(position);
    orderId.setText("Id: "+item.orderId);
    // Drops the last three characters, e.g. "120.00" becomes "120". rechargeAmount must be
    // non-null and at least three characters long, or substring throws.
    int amountStringLength = item.rechargeAmount.length();
    String finalAmountString = item.rechargeAmount.substring(0, amountStringLength - 3);
    amount.setText(finalAmountString);
    
    String statusName = item.rechargeStatus;
    if (statusName != null){
  	  
  	  // Matching ignores case: "success" is green, "failure" is red, and any other value is
  	  // orange. The text is shown upper-cased, e.g. "Success" shows as "SUCCESS".
  	  if (statusName.equalsIgnoreCase("success")) 
  		  status.setTextColor(context.getResources().getColor(R.color.Green));
  	  else if ( statusName.equalsIgnoreCase("failure")) 
  		  status.setTextColor(context.getResources().getColor(R.color.Red));
  	  else		  		  
  		status.setTextColor(context.getResources().getColor(R.color.Orange));	

  	  status.setText(statusName.toUpperCase());
  	  
    } else {
  	  // A null status clears the text, but the colour left on a recycled row stays as it was.
  	  status.setText(statusName);
    }
    
    number.setText(item.number);
    // The operator code is turned into a display name for the recharge row.
    String operatorName = RechargeInputDetails.lookupOperatorName(context,item.emrOpcode);
    operator.setText(operatorName);
    
    return view;
  }

  private View bindAddBalanceItem(View view, int position)
  {
    TextView orderId = (TextView)view.findViewById(R.id.tv_history_addbalance_orderid);
    TextView status = (TextView)view.findViewById(R.id.tv_history_addbalance_status);
    TextView amount = (TextView)view.findViewById(R.id.tv_history_addbalance_amount);
    
    HistoryItem item = (HistoryItem)items.get(position);    
    int amountStringLength = item.amountPaid.length();
    // Same three-character trim as the recharge row, applied to amountPaid, which must be non-null
    // and at least three characters long.
    String finalAmountString = item.amountPaid.substring(0, amountStringLength - 3);
    amount.setText(finalAmountString);
    orderId.setText("Id: "+item.orderId);
    
    // Add-balance rows colour by paymentStatus rather than rechargeStatus, using the same colour
    // rules.
    String statusName = item.paymentStatus;
    if (statusName != null) {
  	  
  	  if (statusName.equalsIgnoreCase("success")) 
  		  status.setTextColor(context.getResources().getColor(R.color.Green));
  	  else if ( statusName.equalsIgnoreCase("failure")) 
  		  status.setTextColor(context.getResources().getColor(R.color.Red));
  	  else		  		  
  		status.setTextColor(context.getResources().getColor(R.color.Orange));	

  	  status.setText(statusName.toUpperCase());
    } else {
  	  status.setText(statusName);
    }
    
    
    return view;
  }
  public int getItemViewType(int position)
  {
    // transactionType must be non-null. It is matched case-insensitively, and anything that is not "Add Balance"
    // counts as a recharge.
    return ((HistoryItem)this.items.get(position)).transactionType.equalsIgnoreCase("Add Balance") ? viewTypeAddBalance : viewTypeRecharge;
  }

  public int getViewTypeCount()
  {
    // Must equal the number of distinct view type constants, which is two.
    return 2;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    // Every row reports id 0, so the fragments' click handlers use position rather than id to find
    // the item.
    return 0L;
  }
}

/*
 * Loads the transaction history off the main thread for HistoryActivity. onPreExecute shows the
 * loading layout. doInBackground groups the history for the mobile number saved in preferences and
 * stores it in the activity's historyMap, returning the tab count as a string. onPostExecute then
 * shows the pager, or finishes the activity with a toast when there are no tabs.
 */
package com.jalvitro.transactionshistory;

import android.os.AsyncTask;

import torroTec.AppUtils;
import torroTec.PrefsStore;

class HistoryLoadTask extends AsyncTask
{
  final HistoryActivity activity;
  final String mobileNumber;

  protected Object doInBackground(Object[] params)
  {
    return fetchHistory((Void[])params);
  }

  protected void onPostExecute(Object string)
  {
    showHistoryResult((String)string);
  }

  HistoryLoadTask(HistoryActivity activity)
  {
    this.activity = activity;
    // The number is read once, on the thread that creates the task, before any background work
    // starts.
    this.mobileNumber = new PrefsStore().loadPref("newemrlogin", "mobileno", activity.context);
  }

  protected void onPreExecute()
  {
    this.activity.showLoadingView();
  }

  protected String fetchHistory(Void[] params)
  {
    TransactionHistoryLoader transactionHistoryLoader = new TransactionHistoryLoader(activity.context);
    // Writes the activity's field from the background thread. The fragments read it only after
    // onPostExecute has built the pager.
    activity.historyMap = transactionHistoryLoader.groupHistory(this.mobileNumber);
    // groupHistory must return a non-null map, because its key count is taken here.
    return String.valueOf(activity.historyMap.keySet().size());
  }

  protected void showHistoryResult(String tabCount)
  {
    try
    {
      if (tabCount==null) {	    	   
    	    	AppUtils.showToast(this.activity.context,"No history data found");
      }
      else {
    	  
    	  // Zero tabs finishes the activity, then shows the toast using the activity as the
    	  // context.
    	  if ( Integer.parseInt(tabCount) > 0)
    		  activity.showHistoryPager();
    	  else {
    		  this.activity.finish();
    		  AppUtils.showToast(this.activity.context,"No history data found");    		  
    	  }
      }
      

    }
    catch (Exception e)
    {
    }
  }
}

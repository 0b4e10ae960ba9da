/*
 * Runs app start-up in two steps. In the background it ensures the database and loads the stored
 * fee into InitActivity.postFee. On the UI thread it starts EmrService, then compares the
 * installed version name with a stored "marketversion". A higher stored version shows an update
 * dialog with ExitAppListener and ProceedHomeListener as its buttons; otherwise home opens at
 * once.
 */
package com.jalvitro.appStart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalvitro.app.R;
import com.jalvitro.dialogs.AlertDialogHelper;

import torroTec.AppUtils;
import torroTec.PrefsStore;

class InitTask extends AsyncTask<Void, Void, String> {

	@Override
	protected String doInBackground(Void... params) {
		return loadInitialData(params);
	}
	protected void onPostExecute(String message) {
		finishInit(message);
	}
	
	
	final InitActivity activity;
	
	
	InitTask(InitActivity activity){
		
		this.activity=activity;
		
	}
	
	private DialogInterface.OnClickListener updateListener = new ExitAppListener(this);
	private DialogInterface.OnClickListener proceedListener = new ProceedHomeListener(this);

	

	protected String loadInitialData(Void... params) {

		DatabaseInstaller dbi = new DatabaseInstaller(activity.context);
		dbi.ensureDatabase();

		String postfee = new PrefsStore().loadPref("emrprefs", "postfee",
				activity.context);

		try {
			// Example: stored "25" gives 25, while a missing value (null) or "25.5" throws and
			// falls back to 0.
			InitActivity.postFee = Integer.parseInt(postfee);
		} catch (Exception e) {
			InitActivity.postFee = 0;
		}

		return null;
	}

	protected void finishInit(String result) {

		// Does nothing if the activity is already finishing, so no dialog or navigation starts on
		// a closing screen.
		if (activity.context != null && !activity.isFinishing()) {
			Intent serviceIntent = new Intent(activity.context, EmrService.class);
			activity.startService(serviceIntent);
				
			 String marketversion=new PrefsStore().loadPref("emrprefs", "marketversion",
						activity.context);
				
				boolean dialogshown=false;
				
				if(marketversion!=null){
				try{
				// Versions compare as doubles: installed "1.2" against stored "1.5" shows the
				// dialog. A name that does not parse throws, is swallowed, and the app goes home.
				double appversion =Double.parseDouble(AppUtils.getVersionName(activity.context));
				double marketvs = Double.parseDouble(marketversion);
				
				if(appversion<marketvs){
					new AlertDialogHelper().showTwoButtonDialog(
							activity.context,
							"We have an improved version of this app on Google Play. Please Update !!",
							"New Version Available", R.string.update,
							R.string.nothanks, updateListener, proceedListener);
					dialogshown=true;
				}
				}catch(Exception exd){}
				}
				
				// When the dialog is shown, navigation waits for one of its buttons instead.
				if(!dialogshown)
				activity.openHome();
		}
	}
	

}

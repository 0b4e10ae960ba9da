/*
 * Opens the past-transactions list for the datacard service when the history button is tapped. The
 * constructor finds that button in the fragment's root view and registers itself on it, so
 * creating the object is all the wiring needed.
 */
package com.jalvitro.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jalvitro.app.R;
import com.jalvitro.listactivities.PastTransactionsActivity;
import torroTec.AppUtils;
import torroTec.ServiceType;

class DataHistoryClickListener implements View.OnClickListener {
	final DatacardFragment fragment;

	DataHistoryClickListener(DatacardFragment fragment, View rootView) {
		this.fragment = fragment;
		Button btnHistory = (Button) rootView
				.findViewById(R.id.bt_data_previous_transanstions);
		btnHistory.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context,
				PastTransactionsActivity.class);
		intent.putExtra("recharge type",
				AppUtils.getServiceTypeName(ServiceType.datacard));
		fragment.startActivity(intent);
	}
}

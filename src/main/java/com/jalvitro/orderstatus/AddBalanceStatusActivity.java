/*
 * Shows the result of adding balance to the wallet, using an AddBalanceStatusDTO passed in the
 * intent under "addbalancestatusdto". On a fresh launch it records the order in RechargeHistory
 * before building the screen. On recreation it reads the same DTO back from the saved state, so
 * the record is written once per launch. The single button returns to HomeActivity.
 */
package com.jalvitro.orderstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.R;
import com.jalvitro.app.home.HomeActivity;

import cyveDor.AddBalanceStatusDTO;

import app.db.RechargeHistory;
import torroTec.AppUtils;

public class AddBalanceStatusActivity extends SherlockActivity implements
		View.OnClickListener {

	AddBalanceStatusDTO dto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored state means the history entry was already saved on the first launch, so this
		// path skips saving.
		if (savedInstanceState != null) {
			dto = savedInstanceState
					.getParcelable("addbalancestatusdto");
		}

		else {
			// The intent must carry the DTO, since its fields are read on the next lines.
			dto = this.getIntent().getParcelableExtra(
					"addbalancestatusdto");

			RechargeHistory rhOperations = new RechargeHistory();
			rhOperations.saveAddBalance(dto.orderNumber, dto.amount, this);

		}

		setContentView(R.layout.order_status_addbalance);

		populateViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Uses the same key that onCreate reads, so rotation restores the DTO without adding a
		// second history entry.
		outState.putParcelable("addbalancestatusdto", dto);
		super.onSaveInstanceState(outState);
	}

	private void populateViews() {
		TextView tv_status_description, tv_ordernumber, tv_orderamount, tv_walletbalance, tv_emrbalance;
		Button bt_recharge;

		tv_status_description = (TextView) findViewById(R.id.tv_orderstatusdescription);
		tv_ordernumber = (TextView) findViewById(R.id.tv_orderstatusaddbalance_ordernumber);
		tv_orderamount = (TextView) findViewById(R.id.tv_orderstatusaddbalance_amount);
		tv_walletbalance = (TextView) findViewById(R.id.tv_orderstatusaddbalance_currentewallbalance);
		tv_emrbalance = (TextView) findViewById(R.id.tv_emrbalance);
		bt_recharge = (Button) findViewById(R.id.bt_orderstatusaddbalance_recharge);

		// set values
		tv_ordernumber.setText(dto.orderNumber);
		tv_orderamount.setText(AppUtils.getRupeeSymbol(this) + dto.amount);
		tv_walletbalance.setText(AppUtils.getRupeeSymbol(this) + dto.walletBalance);
		// The second balance view is also filled from walletBalance, not from a separate value.
		tv_emrbalance.setText(AppUtils.getRupeeSymbol(this) + dto.walletBalance);
		bt_recharge.setOnClickListener(this);

		tv_status_description
				.setText("Your Acme Balance has been successfully updated");
		tv_status_description.setTextColor(getResources()
				.getColor(R.color.Green));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_orderstatusaddbalance_recharge:
			openHome();
			break;
		}

	}

	private void openHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		// If HomeActivity is already in the task, CLEAR_TOP finishes the activities above it, so
		// back does not return to this status screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}

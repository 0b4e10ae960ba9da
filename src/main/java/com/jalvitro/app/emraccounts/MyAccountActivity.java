/*
 * Account home screen. It greets the user with the name and mobile from the saved login prefs,
 * loads the wallet balance as soon as it opens, and routes to the password, profile, history and
 * add-balance flows. The progress bar doubles as the busy flag for balance fetches. A
 * partner-with-us link appears only when prefs mark the account as ready for it.
 */
package com.jalvitro.app.emraccounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvitro.app.B2BInterestTask;
import com.jalvitro.app.R;
import com.jalvitro.dialogs.DialogHelper;
import com.jalvitro.payment.AddBalanceDialog;
import com.jalvitro.transactionshistory.HistoryActivity;

import torroTec.AppUtils;
import torroTec.PrefsStore;

public class MyAccountActivity extends SherlockActivity implements
		View.OnClickListener {

	ProgressBar progressBar;
	TextView balanceView;
	private ImageButton refreshButton;
	private String mobileNumber;
	private final String balanceUrl = "https://service.example/AndroidNew/mewalbalance";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_activity);
		initViews();
	}

	private void initViews() {
		TextView welcomeText = (TextView) findViewById(R.id.tv_myaccount_welcomemsg);

		Button forgotPasswordButton = (Button) findViewById(R.id.bt_myaccount_forgotpassword);
		Button changePasswordButton = (Button) findViewById(R.id.bt_myaccount_changepassword);
		Button changeProfileButton = (Button) findViewById(R.id.bt_myaccount_changeprofile);
		Button historyButton = (Button) findViewById(R.id.bt_myaccount_history);
		Button addBalanceButton = (Button) findViewById(R.id.bt_myaccount_addbalance);
		refreshButton = (ImageButton) findViewById(R.id.bt_myaccount_emrbalance_update);
		balanceView = (TextView) findViewById(R.id.tv_myaccount_emrbalance_value);
		progressBar = (ProgressBar) findViewById(R.id.pb_myaccount_emrbalanceloader);
		TextView b2bRequest = (TextView) findViewById(R.id.tv_parterwithus);

		forgotPasswordButton.setOnClickListener(this);
		changePasswordButton.setOnClickListener(this);
		changeProfileButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		addBalanceButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		PrefsStore prefsStore = new PrefsStore();
		// Both values come from the "newemrlogin" prefs; mobileNumber is also the only argument
		// each balance fetch sends.
		mobileNumber = prefsStore.loadPref("newemrlogin", "mobileno", this);
		String name = prefsStore.loadPref("newemrlogin", "name", this);
		welcomeText.setText("Hi " + name + " (" + mobileNumber + ")");
		// The first fetch starts as soon as the screen opens, with this screen passed as both of
		// BalanceFetchTask's constructor arguments.
		BalanceFetchTask balanceFetchLoader = new BalanceFetchTask(
				MyAccountActivity.this, this);
		balanceFetchLoader.execute(new String[]{mobileNumber});

		String b2bReady = new PrefsStore().loadPref(
				"emrprefs",
				"isb2bready", this);
		// The null check covers a missing pref; any value other than "y" or "Y" leaves the link at
		// its layout visibility.
		if (b2bReady != null) {
			if (b2bReady.equalsIgnoreCase("y")) {

				b2bRequest.setVisibility(View.VISIBLE);
			}
		}
		// The listener is attached either way; whether the link can be tapped depends on the view
		// being visible.
		b2bRequest.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_myaccount_emrbalance_update:
			// A progress bar that is GONE is taken to mean no fetch is running. VISIBLE or
			// INVISIBLE shows a toast instead of starting a second fetch.
			if (progressBar.getVisibility() == View.GONE) {
				BalanceFetchTask balanceFetchLoader = new BalanceFetchTask(
						MyAccountActivity.this, this);
				balanceFetchLoader.execute(new String[]{mobileNumber});

			} else {
				AppUtils.showToast(MyAccountActivity.this,
						"Your request is already in progress!!");
			}
			break;
		case R.id.bt_myaccount_addbalance:
			AddBalanceDialog addBalanceDialog = new AddBalanceDialog();
			addBalanceDialog.showAmountDialog(MyAccountActivity.this);
			break;
		case R.id.bt_myaccount_forgotpassword:
			// The password and profile screens replace this one by calling finish, while history
			// below keeps it on the back stack.
			startActivity(new Intent(this, ForgotPasswordActivity.class));
			finish();
			break;
		case R.id.bt_myaccount_changepassword:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			finish();
			break;
		case R.id.bt_myaccount_changeprofile:
			startActivity(new Intent(this, ChangeProfileActivity.class));
			finish();
			break;
		case R.id.bt_myaccount_history:
			startActivity(new Intent(this, HistoryActivity.class));
			break;
		case R.id.tv_parterwithus:
			// The thanks dialog appears right away, without waiting for the task's outcome.
			B2BInterestTask b2bInterest = new B2BInterestTask(this);
			b2bInterest.execute();

			DialogHelper dialogHelper = new DialogHelper();
			dialogHelper
					.showMessageDialog(
							this,
							null,
							"Thanks for your interest in us, we will contact you shortly. "
									+ "For more information or quick assistance, Please write a mail to support@service.example");
			break;
		}

	}

}

/*
 * Loads the recharge plans for the operator and circle in the incoming RechargeInputDetails and
 * shows them in three tabs. PlansLoadTask shows a loader, fills plansByGroup in the background and
 * then calls showPlans. When a plan is tapped, chooseRechargeType stores the amount and either
 * asks for a recharge type or goes straight to the order screen. A recreated instance closes
 * itself at once.
 */
package com.jalvitro.listactivities.plans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jalvitro.app.R;
import com.jalvitro.app.orderdetails.OrderDetails;
import com.jalvitro.dialogs.DialogHelper;
import com.jalvitro.dialogs.ListDialogHelper;

import app.db.DatabaseHelper;

import cyveDor.RechargeInputDetails;

import torroTec.AppUtils;
import torroTec.Notifier;
import torroTec.PrefsStore;

import tabs.TabsPagerHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlansActivity extends SherlockFragmentActivity {

    RechargeInputDetails inputDetails;
    /**
     * Keyed by plan category; the fragments read the value under data as a map from group key to a
     * list of PlanItem. It is replaced by PlansLoadTask.
     */
    LinkedHashMap plansByGroup = new LinkedHashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved input details are never read back; the activity simply
        // closes.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        inputDetails = getIntent().getParcelableExtra("inputdtls");
        // The load task starts only when the network check returns false, which leaves the
        // activity without content otherwise.
        if (!AppUtils.checkNetworkAndPrompt(this)) {
            new PlansLoadTask(this, this).execute();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("inputdtls", inputDetails);
    }

    /**
     * Must run after plansByGroup is filled, since the fragments read it when they create their
     * views. An offscreen limit of 2 keeps all three pages alive.
     */
    final void showPlans() {
        setContentView(R.layout.planspager);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.planspager);
        mViewPager.setOffscreenPageLimit(2);
        LinkedHashMap modes = new LinkedHashMap();
        modes.put("TalkTime", new TalktimePlansFragment());
        modes.put("Sms", new SmsPlansFragment());
        modes.put("Data", new PlansListFragment());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Plans for " + inputDetails.getOperatorName(this)+","+inputDetails.getCircleName(this));
        new TabsPagerHelper().setupTabs(actionBar, mViewPager, getSupportFragmentManager(), modes);
        if (shouldShowDisclaimer()) {
            showDisclaimer();
        }
    }

    /**
     * Increments a stored counter on each call and returns true when the value before incrementing
     * is a multiple of 5. A missing or unparsable value counts as 0, so the first call returns
     * true, the next four false and the fifth true.
     */
    private boolean shouldShowDisclaimer() {
        int appSessionCount = 0;
        PrefsStore prefsStore = new PrefsStore();
        String s = prefsStore.loadPref("emrprefs", "", this);
        try {
            appSessionCount = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // No stored count yet; start from 0.
        }
        Map prefsMap = new HashMap();
        prefsMap.put("", appSessionCount + 1);
        prefsStore.savePrefs("emrprefs", prefsMap, this);
        if (appSessionCount % 5 == 0) {
            return true;
        }
        return false;
    }

    final void showLoader() {
        setContentView(R.layout.plans_loader);
    }

    /**
     * The amount is stored first so both branches carry it to the order screen. With no operator
     * rows that have recharge options, the order opens directly.
     */
    public void chooseRechargeType(String amount) {
        String q = "select emr_operator,emr_opcode from emroperators ";
        q += "Where recharge_options not null and emr_operator=(select emr_operator from emroperators where emr_opcode='" + inputDetails.operatorCode + "')";
        DatabaseHelper dh = new DatabaseHelper(this);
        List rechargeoptions = dh.queryColumns(q);
        inputDetails.amount = amount;
        if (rechargeoptions != null && rechargeoptions.size() > 0) {
            int checkedItem = AppUtils.getExtraRechargeOptions((String) ((List) (rechargeoptions.get(0))).get(0));
            PlanTypeClickListener listener = new PlanTypeClickListener(this, rechargeoptions);
            new ListDialogHelper().showListDialog(this, "Select Recharge Type", checkedItem, listener);
        } else {
            proceedToOrder();
        }
    }

    /**
     * Finishing means Back from the order screen skips the plans list.
     */
    public void proceedToOrder() {
        Intent orderDetails = new Intent(this, OrderDetails.class);
        orderDetails.putExtra("inputdtls", inputDetails);
        startActivity(orderDetails);
        finish();
    }

    private void showDisclaimer() {
        new DialogHelper().showMessageDialog(this, "Disclaimer", "These plans are only for your reference. Please check with your operator before proceeding to recharge");
        Notifier.showMessage(this, "Change plans disclaimer text and put a condition for this disclaimer dialog visibility");
    }
}

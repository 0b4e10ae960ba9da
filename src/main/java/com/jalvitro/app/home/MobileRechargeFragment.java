/*
 * Builds the mobile recharge form and wires its helper objects, which reach back into this
 * fragment's package-private fields for the panels, the amount field and the contact state.
 * onCreateView creates them in a fixed order. onActivityResult routes contact picker results to
 * the contact panel by request code.
 */
package com.jalvitro.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockFragment;
import com.jalvitro.app.R;

import torroTec.RechargeType;
import torroTec.ServiceType;

public class MobileRechargeFragment extends SherlockFragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        // The operator and circle panels and the amount field must exist before setupMobileInput,
        // because the watcher receives them as constructor arguments. The operator list starts
        // with prepaid operators.
        setupOperator(view, ServiceType.mobile, RechargeType.prepaid);
        setupCircle(view);
        amountInput = (EditText)view.findViewById(R.id.et_amount);
        setupMobileInput(view);
        // Listeners created without being stored stay alive through the views they register on.
        radioPanel = new PrepaidPostpaidToggle(this, view);
        new MobileRechargeClickListener(this, view);
        new PlansClickListener(this, view);
        // contactPanel must be set before any picker result arrives, since onActivityResult calls
        // it without a null check.
        contactPanel = new ContactPickerPanel(this, view);
        new MobileHistoryClickListener(this, view);
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Unchecks the operator panel's extra-option radio group before the base class saves the
        // state.
        operatorPanel.clearRadio();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    private void setupMobileInput(View view)
    {
        mobileInputWatcher = new MobileInputWatcher(view, operatorPanel, circlePanel, amountInput, context);
    }

    /**
     * Not private because the prepaid and postpaid toggle calls it to replace operatorPanel with a
     * panel for the other recharge type.
     */
    final void setupOperator(View view, ServiceType serviceType, RechargeType rechargeType)
    {
        operatorPanel = new RechargeOptionsPanel(view, serviceType, rechargeType, context);
    }

    private void setupCircle(View view)
    {
        Spinner spinner = (Spinner)view.findViewById(R.id.spin_circle);
        circlePanel = new CirclePanel(context, spinner);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // The system pickers' results are read without checking resultCode; readContactUri returns
        // early on a null intent or null data. Only the own picker requires RESULT_OK.
        switch (requestCode)
        {
        // Codes 0 and 17 take the same path, reading the number from the returned contact data
        // URI.
        case fallbackRequest:
            contactPanel.readContactUri(intent);
            break;

        case pickLegacyRequest:
            getActivity();
            if (resultCode == Activity.RESULT_OK)
                contactPanel.onContactPicked(intent);
            break;

        case pickRequest:
            contactPanel.readContactUri(intent);
            break;

        default:
            break;
        }
    }

    Context context;
    RechargeOptionsPanel operatorPanel;
    CirclePanel circlePanel;
    PrepaidPostpaidToggle radioPanel;
    ContactPickerPanel contactPanel;
    MobileInputWatcher mobileInputWatcher;
    // Picker request codes: the own picker, the system picker, and the retry after a failure.
    static final int pickLegacyRequest = 9;
    static final int pickRequest = 17;
    static final int fallbackRequest = 0;
    EditText amountInput;
}

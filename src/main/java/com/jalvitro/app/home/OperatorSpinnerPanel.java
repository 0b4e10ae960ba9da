/*
 * Keeps an operator spinner filled with names for a service and recharge type, and tracks the
 * operator code of the selected entry. The names and codes come from loadOperatorData as parallel
 * lists.
 */
package com.jalvitro.app.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.jalvitro.app.R;

import torroTec.RechargeType;
import torroTec.ServiceType;

import java.util.List;

class OperatorSpinnerPanel extends RechargeFormBase 
implements android.widget.AdapterView.OnItemSelectedListener
{

    public OperatorSpinnerPanel(View view, ServiceType serviceType, RechargeType rechargeType, Context context)
    {
        super(context);
        operatorSpinner = (Spinner)view.findViewById(R.id.spin_operator);
        operatorSpinner.setOnItemSelectedListener(this);
        // Stays null until the spinner reports a selection.
        selectedCode = null;
        OperatorData operatorData = loadOperatorData(serviceType, rechargeType);
        operatorNames = operatorData.operatorNames;
        operatorCodes = operatorData.opCodes;
        fillSpinner(operatorSpinner, operatorNames);
    }

    /**
     * Returns the code for the last position the spinner reported; use isUnselected to tell the
     * placeholder apart.
     */
    public String getSelectedCode()
    {
        return selectedCode;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // operatorCodes is parallel to operatorNames, so the spinner position indexes both lists.
        selectedCode = (String)operatorCodes.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView parent)
    {
    }

    // The first entry is the "select" placeholder
    protected boolean isUnselected()
    {
        // Reads the spinner directly, so it holds even before onItemSelected has run.
        return operatorSpinner.getSelectedItemPosition() == 0;
    }

    private String selectedCode;
    private Spinner operatorSpinner;
    private List operatorNames;
    private List operatorCodes;
}

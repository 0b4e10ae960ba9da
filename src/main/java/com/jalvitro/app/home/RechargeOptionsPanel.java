package com.jalvitro.app.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import app.db.DatabaseHelper;

import com.jalvitro.app.R;

import torroTec.AppUtils;
import torroTec.RechargeType;
import torroTec.ServiceType;
import torroTec.SpinnerAdapterBuilder;

import java.util.List;

/**
 * Operator spinner plus, for operators with recharge options, either a second spinner or two radio
 * buttons. selectedCode holds either the operator code or the chosen option code.
 */
class RechargeOptionsPanel extends RechargeFormBase
    implements android.widget.AdapterView.OnItemSelectedListener,
               android.widget.RadioGroup.OnCheckedChangeListener {

    public RechargeOptionsPanel(View view, ServiceType servicetype, RechargeType rechargetype, Context context1)
    {
        super(context1);
        operatorSpinner = (Spinner)view.findViewById(R.id.spin_operator);
        operatorSpinner.setOnItemSelectedListener(this);
        extraSpinner = (Spinner)view.findViewById(R.id.spin_extrarechargeoptions);
        extraSpinner.setOnItemSelectedListener(this);
        extraGroup = (RadioGroup)view.findViewById(R.id.rb_extraoptions);
        extraGroup.setOnCheckedChangeListener(this);
        option1 = (RadioButton)view.findViewById(R.id.rb_option1);
        option2 = (RadioButton)view.findViewById(R.id.rb_option2);
        // Starts with no code and no radio checked.
        resetSelection();
        OperatorData operatordata = loadOperatorData(servicetype, rechargetype);
        operatorNames = operatordata.operatorNames;
        operatorCodes = operatordata.opCodes;
        operatorEnabled = operatordata.rechargeOptions;
        fillSpinner(operatorSpinner, operatorNames);
    }

    private void resetSelection()
    {
        selectedCode = null;
        clearRadio();
    }

    public void clearRadio()
    {
        // clearCheck fires onCheckedChanged. With neither button checked, selectedCode is left
        // unchanged.
        if(extraGroup.getCheckedRadioButtonId() != -1)
            extraGroup.clearCheck();
    }

    public String getSelectedCode()
    {
        return selectedCode;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // option1 maps to index 1 and option2 to index 2, because index 0 is the placeholder.
        if(option1.isChecked())
            selectedCode = (String)extraOptions.get(1);
        else
        if(option2.isChecked())
            selectedCode = (String)extraOptions.get(2);
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        switch(adapterview.getId())
        {
        case R.id.spin_operator:
            // A non-null enabled entry means the operator has extra options. A null entry uses the
            // operator code directly.
            if(operatorEnabled.get(i) != null)
            {
                clearRadio();
                OperatorOptions operatoroptions = loadOperatorOptions((String)operatorNames.get(i));
                extraOptions = operatoroptions.codes;
                // More than two options (plus the placeholder) go to a spinner, else to the two radio buttons
                if(operatoroptions.count > 3)
                {
                    SpinnerAdapterBuilder spinneradapterbuilder = new SpinnerAdapterBuilder(context);
                    extraSpinner.setAdapter(spinneradapterbuilder.createSpinnerAdapter(operatoroptions.labels));
                    extraSpinner.setVisibility(View.VISIBLE);
                    extraGroup.setVisibility(View.GONE);
                    break;
                }
                // A single option shows the first radio button alone.
                option1.setText((CharSequence)operatoroptions.labels.get(1));
                option2.setVisibility(operatoroptions.count > 2 ? View.VISIBLE : View.GONE);
                if(operatoroptions.count > 2)
                    option2.setText((CharSequence)operatoroptions.labels.get(2));
                extraGroup.setVisibility(View.VISIBLE);
                extraSpinner.setVisibility(View.GONE);
                break;
            }
            extraSpinner.setVisibility(View.GONE);
            extraGroup.setVisibility(View.GONE);
            // selectedCode is set here only for operators without options. Otherwise it waits for
            // an option choice.
            selectedCode = (String)operatorCodes.get(i);
            break;

        case R.id.spin_extrarechargeoptions:
            // Position 0 yields the placeholder code "Code".
            selectedCode = (String)extraOptions.get(i);
            break;

        default:
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }

    public void selectOperator(int i)
    {
        // Position 0 is the "select" placeholder.
        operatorSpinner.setSelection(i);
    }

    public void selectOperatorByName(String s)
    {
        ArrayAdapter arrayadapter = (ArrayAdapter)operatorSpinner.getAdapter();
        // The name must match a spinner entry exactly.
        int i = arrayadapter.getPosition(s);
        operatorSpinner.setSelection(i);
    }

    // Returns true when the selection is incomplete, after telling the user what is missing
    public boolean validate()
    {
        // Starts as incomplete and is cleared only when a complete selection is found.
        boolean flag = true;
        if(operatorSpinner.getSelectedItemPosition() == 0)
        {
            AppUtils.showToast(context, "Please select an operator");
        } else
        if(extraSpinner.getVisibility() == View.VISIBLE)
        {
            if(extraSpinner.getSelectedItemPosition() == 0)
                AppUtils.showToast(context, "Please select Recharge Type");
            else
                flag = false;
        } else
        if(extraGroup.getVisibility() == View.VISIBLE)
        {
            if(!option1.isChecked() && !option2.isChecked())
                AppUtils.showToast(context, "Please select Recharge Option");
            else
                flag = false;
        } else
        {
            flag = false;
        }
        return flag;
    }

    private OperatorOptions loadOperatorOptions(String s)
    {
        // Columns follow the select order: 0 _id, 1 code, 2 option labels.
        String s1 = (new StringBuilder("select _id,emr_opcode,recharge_options from emroperators where emr_operator=\"")).append(s).append("\"").toString();
        List list = dataHelper.queryColumns(s1);
        OperatorOptions operatoroptions = new OperatorOptions(this);
        operatoroptions.labels = (List)list.get(2);
        operatoroptions.codes = (List)list.get(1);
        // The placeholders keep both lists aligned with spinner and radio positions. Two options
        // give count 3, which selects the radio buttons.
        operatoroptions.labels.add(0, "Select Recharge Type");
        operatoroptions.codes.add(0, "Code");
        operatoroptions.count = operatoroptions.labels.size();
        return operatoroptions;
    }

    private Spinner operatorSpinner;
    private Spinner extraSpinner;
    private RadioGroup extraGroup;
    private RadioButton option2;
    private RadioButton option1;
    private String selectedCode;
    private List operatorNames;
    private List operatorCodes;
    private List operatorEnabled;
    private List extraOptions;
    /**
     * Used by loadOperatorOptions for every operator change.
     */
    private DatabaseHelper dataHelper = new DatabaseHelper(context);


}

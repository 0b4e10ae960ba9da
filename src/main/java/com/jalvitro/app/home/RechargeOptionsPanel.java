/*
 * Manages the operator spinner and, for operators with extra recharge options, a second choice
 * shown either as a spinner or as two radio buttons. It keeps the code to submit in selectedCode.
 * Operator names, codes and option flags come from loadOperatorData as lists parallel to the
 * spinner entries. Choosing an operator either sets its code directly or loads its options from
 * emroperators, and choosing an option then overwrites selectedCode. validate reports what is
 * still missing, and the fragment reads getSelectedCode when the form passes.
 */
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

class RechargeOptionsPanel extends RechargeFormBase
    implements android.widget.AdapterView.OnItemSelectedListener,
               android.widget.RadioGroup.OnCheckedChangeListener {

    public RechargeOptionsPanel(View view, ServiceType serviceType, RechargeType rechargeType, Context context)
    {
        super(context);
        operatorSpinner = (Spinner)view.findViewById(R.id.spin_operator);
        operatorSpinner.setOnItemSelectedListener(this);
        extraSpinner = (Spinner)view.findViewById(R.id.spin_extrarechargeoptions);
        extraSpinner.setOnItemSelectedListener(this);
        extraGroup = (RadioGroup)view.findViewById(R.id.rb_extraoptions);
        extraGroup.setOnCheckedChangeListener(this);
        option1 = (RadioButton)view.findViewById(R.id.rb_option1);
        option2 = (RadioButton)view.findViewById(R.id.rb_option2);
        // Clears the radio group views, which may still be checked from a panel built earlier on
        // the same layout.
        resetSelection();
        OperatorData operatorData = loadOperatorData(serviceType, rechargeType);
        operatorNames = operatorData.operatorNames;
        operatorCodes = operatorData.opCodes;
        rechargeOptions = operatorData.rechargeOptions;
        fillSpinner(operatorSpinner, operatorNames);
    }

    private void resetSelection()
    {
        selectedCode = null;
        clearRadio();
    }

    public void clearRadio()
    {
        // Clears only when something is checked. clearCheck notifies onCheckedChanged, where
        // neither option is checked, so selectedCode stays as it was.
        if(extraGroup.getCheckedRadioButtonId() != View.NO_ID)
            extraGroup.clearCheck();
    }

    public String getSelectedCode()
    {
        return selectedCode;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Index 0 of extraOptions is the placeholder code, so the first button maps to index 1 and
        // the second to index 2.
        if(option1.isChecked())
            selectedCode = (String)extraOptions.get(1);
        else
        if(option2.isChecked())
            selectedCode = (String)extraOptions.get(2);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Both spinners share this listener and are told apart by view id.
        switch(parent.getId())
        {
        case R.id.spin_operator:
            // A non-null recharge options entry means the operator has extra options. A null entry
            // uses the operator code directly.
            if(rechargeOptions.get(position) != null)
            {
                clearRadio();
                OperatorOptions operatorOptions = loadOperatorOptions((String)operatorNames.get(position));
                // selectedCode keeps its earlier value here and is replaced only when an option is
                // chosen; validate blocks submission until then.
                extraOptions = operatorOptions.codes;
                // More than two options (plus the placeholder) go to a spinner, else to the two radio buttons
                if(operatorOptions.count > 3)
                {
                    SpinnerAdapterBuilder spinnerAdapterBuilder = new SpinnerAdapterBuilder(context);
                    extraSpinner.setAdapter(spinnerAdapterBuilder.createSpinnerAdapter(operatorOptions.labels));
                    extraSpinner.setVisibility(View.VISIBLE);
                    extraGroup.setVisibility(View.GONE);
                    break;
                }
                // A single option shows the first radio button alone.
                option1.setText((CharSequence)operatorOptions.labels.get(1));
                // Two options give count 3, which shows option2 with the label at index 2; one
                // option gives count 2, which hides it.
                option2.setVisibility(operatorOptions.count > 2 ? View.VISIBLE : View.GONE);
                if(operatorOptions.count > 2)
                    option2.setText((CharSequence)operatorOptions.labels.get(2));
                extraGroup.setVisibility(View.VISIBLE);
                extraSpinner.setVisibility(View.GONE);
                break;
            }
            extraSpinner.setVisibility(View.GONE);
            extraGroup.setVisibility(View.GONE);
            selectedCode = (String)operatorCodes.get(position);
            break;

        case R.id.spin_extrarechargeoptions:
            // The extra spinner's labels and extraOptions both carry the placeholder at index 0,
            // so positions line up. Position 0 gives "Code", and validate rejects that position.
            selectedCode = (String)extraOptions.get(position);
            break;

        default:
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent)
    {
    }

    public void selectOperator(int position)
    {
        operatorSpinner.setSelection(position);
    }

    public void selectOperatorByName(String operatorName)
    {
        ArrayAdapter adapter = (ArrayAdapter)operatorSpinner.getAdapter();
        // getPosition returns -1 for a name the adapter does not hold.
        int position = adapter.getPosition(operatorName);
        operatorSpinner.setSelection(position);
    }

    // Returns true when the selection is incomplete, after telling the user what is missing
    public boolean validate()
    {
        // The operator check comes first, then whichever extra control is visible decides. With
        // neither visible, the operator alone completes the selection.
        boolean incomplete = true;
        if(operatorSpinner.getSelectedItemPosition() == 0)
        {
            AppUtils.showToast(context, "Please select an operator");
        } else
        if(extraSpinner.getVisibility() == View.VISIBLE)
        {
            if(extraSpinner.getSelectedItemPosition() == 0)
                AppUtils.showToast(context, "Please select Recharge Type");
            else
                incomplete = false;
        } else
        if(extraGroup.getVisibility() == View.VISIBLE)
        {
            if(!option1.isChecked() && !option2.isChecked())
                AppUtils.showToast(context, "Please select Recharge Option");
            else
                incomplete = false;
        } else
        {
            incomplete = false;
        }
        return incomplete;
    }

    private OperatorOptions loadOperatorOptions(String operatorName)
    {
        // Each emroperators row with this operator name is one option: column 1 supplies its code
        // and column 2 its label, in the same row order.
        String query = "select _id,emr_opcode,recharge_options from emroperators where emr_operator=\"" + operatorName + "\"";
        List list = dataHelper.queryColumns(query);
        OperatorOptions operatorOptions = new OperatorOptions(this);
        operatorOptions.labels = (List)list.get(2);
        operatorOptions.codes = (List)list.get(1);
        // Both lists get a placeholder at index 0, keeping them parallel to the spinner and radio
        // indexes.
        operatorOptions.labels.add(0, "Select Recharge Type");
        operatorOptions.codes.add(0, "Code");
        operatorOptions.count = operatorOptions.labels.size();
        return operatorOptions;
    }

    private Spinner operatorSpinner;
    private Spinner extraSpinner;
    private RadioGroup extraGroup;
    private RadioButton option2;
    private RadioButton option1;
    private String selectedCode;
    private List operatorNames;
    private List operatorCodes;
    private List rechargeOptions;
    private List extraOptions;
    /**
     * One helper per panel, used by loadOperatorOptions.
     */
    private DatabaseHelper dataHelper = new DatabaseHelper(context);


}

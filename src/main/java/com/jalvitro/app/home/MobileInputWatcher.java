/*
 * Drives the mobile number field and fills the operator and circle panels from local database
 * tables as the number is typed or picked. Typing reacts only at exact lengths: five characters
 * look up the number series table, and ten look up the latest recharge of that number in history.
 * Choosing a dropdown suggestion, built from past mobile recharges, looks up the latest successful
 * recharge and falls back to the series lookup. It updates the panels and amount field passed in
 * by the fragment in place.
 */
package com.jalvitro.app.home;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import app.db.DatabaseHelper;

import com.jalvitro.app.R;

import cyveDor.RechargeInputDetails;
import torroTec.AppUtils;
import torroTec.ServiceType;
import torroTec.TransactionStatus;

import java.util.ArrayList;
import java.util.List;

class MobileInputWatcher
    implements android.text.TextWatcher, android.widget.AdapterView.OnItemClickListener{

    // Fills operator and circle from the number series table
    private boolean lookupSeries(String series)
    {
        // Double quotes in the series are doubled so the value stays inside one SQL string
        // literal. The result is read as operator name at index 0 and circle name at index 1.
        String query = "select o.emr_operator,c.emr_circle from mobileseries m, emroperators o, emrcircles c where m.emropid=o._id and m.emrcircleid=c._id and m.number=\"" + series.replace("\"", "\"\"") + "\"";
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        List list = databaseHelper.queryColumn(query);
        if (list.size() != 0)
        {
            operatorPanel.selectOperatorByName((String)list.get(0));
            circlePanel.selectCircleByName((String)list.get(1));
            return true;
        } else
        {
            return false;
        }
    }

    private void clearSelection()
    {
        operatorPanel.selectOperator(0);
        circlePanel.selectCircle(0);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // An emptied field resets both panels to position 0, the placeholder entry.
        if (text.length() == 0)
            clearSelection();
        // Only exact lengths match, so text that jumps past five characters at once, such as a
        // paste, skips the series lookup. At "98765" the series "98765" is tried first, then
        // "9876".
        if (text.length() == 5)
        {
            // Try the five digit series first, then the four digit one
            String fourDigitSeries = text.subSequence(0, 4).toString();
            if (!lookupSeries(text.subSequence(0, 5).toString()))
                lookupSeries(fourDigitSeries);
        } else
        if (text.length() == 10)
        {
            try
            {
                lookupHistory(text.toString());
            }
            catch (Exception exception)
            {
                // A failed history lookup is only logged; the panels keep whatever the series
                // lookup chose.
                exception.printStackTrace();
            }
        }
    }

    public MobileInputWatcher(View view, RechargeOptionsPanel operatorPanel, CirclePanel circlePanel, EditText amountInput, Context context)
    {
        mobileInput = (AutoCompleteTextView)view.findViewById(R.id.actv_mobile);
        mobileInput.addTextChangedListener(this);
        this.operatorPanel = operatorPanel;
        this.circlePanel = circlePanel;
        this.amountInput = amountInput;
        this.context = context;
        // buildSuggestions returns null when there is no mobile history, which leaves the field
        // without suggestions.
        mobileInput.setAdapter(buildSuggestions());
        mobileInput.setOnItemClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public String getMobile()
    {
        return mobileInput.getText().toString();
    }

    public void setMobile(String mobile)
    {
        mobileInput.setText(mobile);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Suggestions read "name number", with an empty name when none was stored, so the last ten
        // characters are the number; " 1234567890" yields "1234567890".
        String mobile = ((TextView)view.findViewById(R.id.tv_dropdown_text)).getText().toString();
        mobile = mobile.substring(mobile.length() - 10);
        mobileInput.setText(mobile);
        String[] selectionArgs = new String[3];
        selectionArgs[0] = mobile;
        selectionArgs[1] = AppUtils.getStatusName(TransactionStatus.success);
        selectionArgs[2] = AppUtils.getServiceTypeName(ServiceType.mobile);
        String query = "select opcode,circode from history where number=? and status=? and type=? order by unixepochtime desc";
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Only successful mobile recharges of this number count, newest first. Row 0 holds its
        // opcode and circle code.
        List list = databaseHelper.queryRows(query, selectionArgs);
        if (list != null && list.size() > 0)
        {
            // The stored opcode is mapped to the operator name the spinner shows, and the circle
            // code is mapped to the circle name through emrcircles.
            operatorPanel.selectOperatorByName(RechargeInputDetails.lookupOperatorName(context, (String)((List)list.get(0)).get(0)));
        	String circleQuery = "select emr_circle from emrcircles where emr_circode='" + ((List)list.get(0)).get(1) + "'";
        	databaseHelper = new DatabaseHelper(context);
            circlePanel.selectCircleByName(databaseHelper.queryFirstValue(circleQuery));
            amountInput.requestFocus();
        } else
        {
            String fourDigitSeries = mobile.subSequence(0, 4).toString();
            if (!lookupSeries(mobile.subSequence(0, 5).toString()))
                lookupSeries(fourDigitSeries);
        }
        // The amount field gets focus on both branches, so the user can type the amount next.
        amountInput.requestFocus();
    }

    private AutoCompleteTextView mobileInput;
    private RechargeOptionsPanel operatorPanel;
    private CirclePanel circlePanel;
    private EditText amountInput;
    private Context context;

    private ArrayAdapter buildSuggestions()
    {
        // distinct applies to the joined name and number, so one number saved under two names
        // gives two suggestions. Column 0 holds these strings.
        String query = "select distinct ifnull(name,'')||' '||number from history where type='mobile' order by unixepochtime desc";
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        List list = databaseHelper.queryColumns(query);
        ArrayAdapter adapter;
        if (list != null && list.size() > 0)
        {
            ArrayList suggestions = (ArrayList)list.get(0);
            adapter = new ArrayAdapter(context, R.layout.simple_list_itemtext, suggestions);
        } else
        {
            adapter = null;
        }
        return adapter;
    }

    // Fills operator and circle from the latest recharge of this number
    private boolean lookupHistory(String mobile)
    {
        // Joins on opcode and circle code rather than ids. Limit 1 keeps only the newest recharge
        // of this number, whatever its status.
        String query = "select o.emr_operator,c.emr_circle from history h, emroperators o, emrcircles c where h.opcode=o.emr_opcode and h.circode=c.emr_circode and h.number=\"" + mobile.replace("\"", "\"\"") + "\" order by h.unixepochtime desc Limit 1";
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        List list = databaseHelper.queryColumn(query);
        if (list.size() != 0)
        {
            operatorPanel.selectOperatorByName((String)list.get(0));
            circlePanel.selectCircleByName((String)list.get(1));
            return true;
        } else
        {
            return false;
        }
    }

}

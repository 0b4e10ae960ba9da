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

/**
 * Watches the mobile field. At five characters it fills operator and circle from the number
 * series, at ten from recharge history, and when empty it clears them. It also offers past numbers
 * as suggestions.
 */
class MobileInputWatcher
    implements android.text.TextWatcher, android.widget.AdapterView.OnItemClickListener{

    // Fills operator and circle from the number series table
    private boolean lookupSeries(String s)
    {
        // Double quotes in the input are doubled so they stay inside the quoted SQL literal.
        String s1 = (new StringBuilder("select o.emr_operator,c.emr_circle from mobileseries m, emroperators o, emrcircles c where m.emropid=o._id and m.emrcircleid=c._id and m.number=\"")).append(s.replace("\"", "\"\"")).append("\"").toString();
        DatabaseHelper databasehelper = new DatabaseHelper(context);
        List list = databasehelper.queryColumn(s1);
        // Results follow the select order: operator name, then circle name.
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
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Emptying the field resets both spinners to their placeholder at position 0.
        if (charsequence.length() == 0)
            clearSelection();
        // Only the exact lengths 5 and 10 trigger lookups. Typing passes through both lengths;
        // pasted text of another length triggers nothing.
        if (charsequence.length() == 5)
        {
            // Try the five digit series first, then the four digit one
            String s = charsequence.subSequence(0, 4).toString();
            if (!lookupSeries(charsequence.subSequence(0, 5).toString()))
                lookupSeries(s);
        } else
        if (charsequence.length() == 10)
        {
            // A failed history lookup is only logged, so typing goes on.
            try
            {
                lookupHistory(charsequence.toString());
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    public MobileInputWatcher(View view, RechargeOptionsPanel rechargeoptionspanel, CirclePanel circlepanel, EditText edittext, Context context1)
    {
        mobileInput = (AutoCompleteTextView)view.findViewById(R.id.actv_mobile);
        mobileInput.addTextChangedListener(this);
        operatorPanel = rechargeoptionspanel;
        circlePanel = circlepanel;
        amountInput = edittext;
        context = context1;
        // buildSuggestions gives null when there is no mobile history, leaving the field without
        // suggestions.
        mobileInput.setAdapter(buildSuggestions());
        mobileInput.setOnItemClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public String getMobile()
    {
        return mobileInput.getText().toString();
    }

    public void setMobile(String s)
    {
        mobileInput.setText(s);
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Suggestions are "name number". The last ten characters are taken as the number, so "
        // 9876543210" gives "9876543210". Text shorter than ten characters throws.
        String s = ((TextView)view.findViewById(R.id.tv_dropdown_text)).getText().toString();
        s = s.substring(s.length() - 10);
        // setText fires onTextChanged with ten characters, so lookupHistory runs before the query
        // below.
        mobileInput.setText(s);
        String as[] = new String[3];
        as[0] = s;
        as[1] = AppUtils.getStatusName(TransactionStatus.success);
        as[2] = AppUtils.getServiceTypeName(ServiceType.mobile);
        // Only successful mobile recharges count, newest first, so row 0 is the latest.
        String query = "select opcode,circode from history where number=? and status=? and type=? order by unixepochtime desc";
        DatabaseHelper databasehelper = new DatabaseHelper(context);
        List list = databasehelper.queryRows(query, as);
        if (list != null && list.size() > 0)
        {
            operatorPanel.selectOperatorByName(RechargeInputDetails.lookupOperatorName(context, (String)((List)list.get(0)).get(0)));
        	// The stored circle code is turned into its name because the circle panel selects by
        	// name.
        	String s1 = "select emr_circle from emrcircles where emr_circode='" + (String)((List)list.get(0)).get(1) + "'";
        	databasehelper = new DatabaseHelper(context);
            circlePanel.selectCircleByName(databasehelper.queryFirstValue(s1));
            amountInput.requestFocus();
        } else
        {
            // With no successful recharge, it falls back to the series lookup used while typing.
            String s2 = s.subSequence(0, 4).toString();
            if (!lookupSeries(s.subSequence(0, 5).toString()))
                lookupSeries(s2);
        }
        amountInput.requestFocus();
    }

    private AutoCompleteTextView mobileInput;
    private RechargeOptionsPanel operatorPanel;
    private CirclePanel circlePanel;
    private EditText amountInput;
    private Context context;

    private ArrayAdapter buildSuggestions()
    {
        // Name and number are joined by a space; a missing name gives a leading space. distinct
        // drops repeated entries.
        String s = "select distinct ifnull(name,'')||' '||number from history where type='mobile' order by unixepochtime desc";
        DatabaseHelper databasehelper = new DatabaseHelper(context);
        List list = databasehelper.queryColumns(s);
        ArrayAdapter arrayadapter;
        if (list != null && list.size() > 0)
        {
            // Only the first column list becomes the adapter items.
            ArrayList arraylist = (ArrayList)list.get(0);
            arrayadapter = new ArrayAdapter(context, R.layout.simple_list_itemtext, arraylist);
        } else
        {
            arrayadapter = null;
        }
        return arrayadapter;
    }

    // Fills operator and circle from the latest recharge of this number
    private boolean lookupHistory(String s)
    {
        // Takes the latest recharge of this number of any status or type, limited to one row.
        String s1 = (new StringBuilder("select o.emr_operator,c.emr_circle from history h, emroperators o, emrcircles c where h.opcode=o.emr_opcode and h.circode=c.emr_circode and h.number=\"")).append(s.replace("\"", "\"\"")).append("\" order by h.unixepochtime desc Limit 1").toString();
        DatabaseHelper databasehelper = new DatabaseHelper(context);
        List list = databasehelper.queryColumn(s1);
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

/*
 * Shows past recharge transactions of one recharge type, grouped under one header per day, newest
 * first. The day list comes from loadDates, and buildSections adds one cursor-backed
 * TransactionCursorAdapter per day to a SectionHeaderAdapter. Tapping a row re-queries the same
 * day with the same ordering to read the full transaction into this activity's fields. It then
 * shows either a recharge-type choice or the amount dialog, and the listener classes in this
 * package read and write those fields before starting the order screen.
 */
package com.jalvitro.listactivities;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.jalvitro.app.R;
import com.jalvitro.dialogs.ListDialogHelper;

import app.db.DatabaseHelper;

import torroTec.AppUtils;
import torroTec.CompositeAdapter;
import torroTec.SectionPosition;

import java.util.ArrayList;
import java.util.List;

public class PastTransactionsActivity extends SherlockListActivity {

    /**
     * Fields for the selected transaction; loadTransaction fills them and
     * RechargeTypeClickListener and AmountConfirmListener read or overwrite them.
     */
    String number, opcode, circode, amount, preOrPost, rechargeType, name;
    CompositeAdapter adapter;
    Context context;
    /**
     * Created once with the activity; buildSections adds to this same object, so adapter and
     * sections end up as the same instance.
     */
    private CompositeAdapter sections = new SectionHeaderAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The recharge type is the only state carried across recreation; everything else is
        // rebuilt from the database.
        if (savedInstanceState != null) {
            rechargeType = savedInstanceState.getString("recharge type");
        } else {
            rechargeType = getIntent().getStringExtra("recharge type");
        }
        setContentView(R.layout.pasttransactionlistview);
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);
        listView.setFastScrollEnabled(true);
        adapter = buildSections(rechargeType);
        // With no dated rows for this type there are no sections, so the screen closes after the
        // toast instead of showing an empty list.
        if (!adapter.isEmpty()) {
            listView.setAdapter(adapter);
        } else {
            AppUtils.showToast(this, "Please make some transactions and come back");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("recharge type", rechargeType);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Maps the flat list position, which counts header rows, to a day name and the row index
        // inside that day.
        SectionPosition sectionPosition = adapter.getSectionPosition(position);
        loadTransaction(sectionPosition.sectionName, sectionPosition.position);
    }

    /**
     * The date and type filters and the descending time order match buildAdapter, so the row index
     * inside a section selects the same row the user saw. Column indices 0 to 6 follow the select
     * list: number, opcode, circle code, amount, pre/post flag, recharge options, name.
     */
    private void loadTransaction(String date, int position) {
        String q = "select h.number,h.opcode,circode,h.amount,h.preorpost,e.recharge_options,h.name ";
        q += " from history h,emroperators e ";
        q += " where strftime('%d-%m-%Y',datetime(unixepochtime, 'unixepoch'))='" + date + "' and h.opcode=e.emr_opcode and h.type='" + rechargeType + "' ";
        q += "order by h.unixepochtime desc";
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        List transaction = databaseHelper.queryRowAt(q, null, position);
        number = (String) transaction.get(0);
        opcode = (String) transaction.get(1);
        circode = (String) transaction.get(2);
        amount = (String) transaction.get(3);
        preOrPost = (String) transaction.get(4);
        String rechargeOptions = (String) transaction.get(5);
        name = (String) transaction.get(6);
        // A non-null recharge_options value on the operator means the user first picks a recharge
        // type; otherwise the amount dialog opens directly.
        if (rechargeOptions != null) {
            showRechargeTypes(opcode);
        } else {
            showAmountDialog();
        }
    }

    /**
     * Builds the rows of one day, at most 100, newest first. The _id column is selected last so
     * TransactionCursorAdapter can skip it by showing only the first count minus one columns.
     */
    private Adapter buildAdapter(String date) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        String q = "select 'Id: '||weborderid as name,number,e.emr_operator as operator,status,amount,h._id";
        q += " from history h,emroperators e ";
        q += " where strftime('%d-%m-%Y',datetime(unixepochtime, 'unixepoch'))=? and h.opcode=e.emr_opcode and h.type=? ";
        q += "order by unixepochtime desc";
        q += " limit " + 100;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(date), String.valueOf(rechargeType)});
        String[] columns = new String[]{"name", "number", "operator", "status", "amount"};
        int[] viewIds = {R.id.item_name, R.id.item_number, R.id.item_operator, R.id.item_status, R.id.item_amount};
        TransactionCursorAdapter dayAdapter = new TransactionCursorAdapter(this, R.layout.pasttransactionlist_item, cursor, columns, viewIds);
        // Hands the cursor to the activity so it follows the activity lifecycle instead of being
        // closed here.
        startManagingCursor(cursor);
        return dayAdapter;
    }

    /**
     * Returns the distinct days, as dd-mm-yyyy strings in UTC, that have rows of the given type,
     * newest first. queryColumns gives a list of columns, so element 0 is the date column. With no
     * rows an empty list is returned.
     */
    private List loadDates(String rechargeType) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        String q = "select distinct strftime('%d-%m-%Y',datetime(unixepochtime, 'unixepoch')) as date ";
        q += " from history ";
        q += "where type='" + rechargeType + "' ";
        q += "order by unixepochtime desc";
        List dates = databaseHelper.queryColumns(q);
        List columns = new ArrayList();
        if (dates != null && dates.size() > 0) {
            columns = (List) dates.get(0);
        }
        return columns;
    }

    /**
     * Each date becomes a section named by that date string, which is later passed back as
     * sectionName in onListItemClick.
     */
    private CompositeAdapter buildSections(String rechargeType) {
        for (Object o : loadDates(rechargeType)) {
            String date = (String) o;
            sections.addSection(date, buildAdapter(date));
        }
        return sections;
    }

    /**
     * Finds every opcode of the same operator that has recharge options. Column 0 holds operator
     * names and column 1 opcodes, which RechargeTypeClickListener indexes by the dialog choice.
     */
    private void showRechargeTypes(String opcode) {
        String q = "select emr_operator,emr_opcode from emroperators ";
        q += "Where recharge_options not null and emr_operator=(select emr_operator from emroperators where emr_opcode='" + opcode + "')";
        DatabaseHelper dh = new DatabaseHelper(context);
        List rechargeoptions = dh.queryColumns(q);
        int checkedItem = AppUtils.getExtraRechargeOptions((String) ((List) (rechargeoptions.get(0))).get(0));
        RechargeTypeClickListener listener = new RechargeTypeClickListener(this, rechargeoptions);
        new ListDialogHelper().showListDialog(this, "Select Recharge Type", checkedItem, listener);
    }

    /**
     * The field is prefilled with the amount of the tapped transaction so the user can repeat it
     * or edit it.
     */
    final void showAmountDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_amount, null);
        final EditText et = ((EditText) view.findViewById(R.id.et_dialog_amount));
        et.setText(amount);
        alertDialogBuilder.setTitle("Enter Amount");
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setPositiveButton(R.string.proceed, new AmountConfirmListener(this, et));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

}

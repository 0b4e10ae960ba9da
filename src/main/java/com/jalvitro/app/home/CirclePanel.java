/*
 * Fills a circle spinner from the emrcircles table and tracks the code of the chosen circle. The
 * constructor loads the rows, binds the adapter and registers this object as the selection
 * listener. From then on getSelectedCode reflects the last selection event, and it returns null
 * until one has happened.
 */
package com.jalvitro.app.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

import app.db.DatabaseHelper;
import torroTec.SpinnerAdapterBuilder;

class CirclePanel implements AdapterView.OnItemSelectedListener {

	private Context context;

	private Spinner spinner;

	private List circleNames;

	private List circleCodes;

	private String selectedCircleCode;

	public CirclePanel(Context context, Spinner circleNamesSpinner) {
		this.spinner = circleNamesSpinner;
		this.context = context;
		loadCircles();
	}

	public void selectCircle(int position) {
		spinner.setSelection(position);
	}

	private void loadCircles() {
		DatabaseHelper dbhelper = new DatabaseHelper(context);
		List allLists = dbhelper
				.queryColumns("select _id,emr_circle,emr_circode from emrcircles");
		// Relies on the query result holding one list per selected column, in select order, so
		// index 1 holds the circle names and index 2 the matching codes, row for row.
		circleNames = (List) allLists.get(1);
		circleCodes = (List) allLists.get(2);
		// Both placeholders go in at index 0, so a name and its code keep the same index; position
		// 0 then means no choice, which is what isUnselected tests.
		circleNames.add(0, "Select Circle ");
		circleCodes.add(0, "Select CircleCode ");

		ArrayAdapter spinnerAdapter = new SpinnerAdapterBuilder(context)
				.createSpinnerAdapter(circleNames);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnItemSelectedListener(this);
	}

	public String getSelectedCode() {
		return selectedCircleCode;
	}

	public void selectCircleByName(String circleName) {
		ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
		int position = adapter.getPosition(circleName);
		spinner.setSelection(position);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView,
			int position, long id) {
		selectedCircleCode = (String) circleCodes.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public boolean isUnselected() {
		return spinner.getSelectedItemPosition() == 0;
	}
}

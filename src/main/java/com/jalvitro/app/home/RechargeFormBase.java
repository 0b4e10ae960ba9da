/*
 * Shared base for recharge form controllers: it loads operator lists for a service and recharge
 * type from the local database and puts lists into spinners.
 */
package com.jalvitro.app.home;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

import app.db.DatabaseHelper;
import torroTec.AppUtils;
import torroTec.RechargeType;
import torroTec.ServiceType;
import torroTec.SpinnerAdapterBuilder;

abstract class RechargeFormBase {

	protected Context context;

	public RechargeFormBase(Context context) {
		this.context = context;
	}

	protected void fillSpinner(Spinner spinnerOp, List items) {
		ArrayAdapter spinnerAdapter = new SpinnerAdapterBuilder(
				context).createSpinnerAdapter(items);
		spinnerOp.setAdapter(spinnerAdapter);
	}

	protected OperatorData loadOperatorData(ServiceType serviceType,
			RechargeType rechargeType) {
		String typeString = AppUtils.getServiceTypeName(serviceType);
		String prePostString = AppUtils.getRechargeTypeName(rechargeType);
		String query = null;
		// Dish operators are matched by type only, so the recharge type is ignored for them.
		if (serviceType == ServiceType.dish)
			query = "select min(_id),emr_operator,emr_opcode,recharge_options from emroperators where type=\""
					+ "dish\" group by emr_operator";
		else {
			query = "select min(_id),emr_operator,emr_opcode,recharge_options from emroperators where type=\""
					+ typeString
					+ "\" and preorpost=\""
					+ prePostString
					+ "\" group by emr_operator";
		}
		DatabaseHelper dbhelper = new DatabaseHelper(context);
		// The result is read as one list per selected column, in select order: index 0 is
		// min(_id), then operator, opcode and recharge options.
		List allLists = dbhelper.queryColumns(query);

		OperatorData operatorData = new OperatorData(this);

		operatorData.operatorNames = (List) allLists.get(1);
		operatorData.opCodes = (List) allLists.get(2);
		operatorData.rechargeOptions = (List) allLists.get(3);
		// A placeholder goes in at index 0 of every list to keep them aligned with the spinner.
		// Rows A and B give names ["Select Operator ", A, B], so spinner position 2 maps to B's
		// code.
		operatorData.operatorNames.add(0, "Select Operator ");
		operatorData.opCodes.add(0, "Select OpCode ");
		operatorData.rechargeOptions.add(0, null);

		return operatorData;
	}

}

/*
 * Holder for three index-aligned lists: operator names, operator codes and recharge options.
 */
package com.jalvitro.app.home;

import java.util.List;

public class OperatorData {

	List operatorNames;

	List opCodes;

	List rechargeOptions;

	final RechargeFormBase owner;

	public OperatorData(RechargeFormBase owner) {
		this.owner = owner;
	}
}

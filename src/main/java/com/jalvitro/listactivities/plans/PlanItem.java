/*
 * Plain holder read and written through public string fields, price and validity included.
 */
package com.jalvitro.listactivities.plans;

/**
 * One recharge plan, from the server or from the local plans table.
 */
public class PlanItem {
	public String category;
	public String detail;
	public String keywords;
	public String price;
	public String talktime;
	public String validity;
}

/*
 * Plain holder filled field by field; every value, amounts and flags included, stays a string, and
 * HistoryDetailDTO copies every field but refundId.
 */
package com.jalvitro.transactionshistory;

/**
 * One transaction of the server history, as TransactionHistoryLoader parses it.
 */
public class HistoryItem {
	public String orderId;
	public String transactionType;
	public String paymentType;
	public String isOrderCompleted;
	public String number;
	public String emrOpcode;
	public String rechargeAmount;
	public String rechargeStatus;
	public String amountPaid;
	public String paymentStatus;
	public String amountEwalDebit;
	public String amountEwalCredit;
	public String ewalletBalance;
	public String amountRefund;
	public String refundId;
	public String transactionTime;
}

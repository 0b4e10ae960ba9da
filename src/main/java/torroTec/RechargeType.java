/*
 * Recharge kinds; NA is what parseRechargeType returns for null or unknown text.
 */
package torroTec;

public enum RechargeType {
	prepaid,postpaid,NA
}

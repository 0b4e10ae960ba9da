/*
 * Transaction states; AppUtils shows failed as Failure and capitalises the others.
 */
package torroTec;

public enum TransactionStatus {
	success,failed,pending,initiated
}

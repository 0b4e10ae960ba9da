/*
 * Services a recharge targets, named on the wire by their lowercase constant names.
 */
package torroTec;

public enum ServiceType {
	mobile,dish,datacard
}

package hk.calvonor.cecid.arcturus.ble;

/**
 * Aggregation values with statistical operations
 * 
 */

public enum Aggregation {
	MAX, MEAN, DUPLICATE
}

/*
 * Declares one no-argument reset method for implementers to provide.
 */
package hk.calvonor.cecid.arcturus.input;

public interface Resettable {

	void reset();

}

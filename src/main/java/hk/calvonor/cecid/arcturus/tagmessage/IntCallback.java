/*
 * Callback that takes one int value and returns no result.
 */
package hk.calvonor.cecid.arcturus.tagmessage;

public interface IntCallback {
	void call(int value);
}

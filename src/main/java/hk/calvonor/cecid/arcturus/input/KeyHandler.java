/*
 * Declares a single callback for passing a KeyEvent2 to a handler.
 */
package hk.calvonor.cecid.arcturus.input;

public interface KeyHandler {
	void handleKey(KeyEvent2 key);
}

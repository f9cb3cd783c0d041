/*
 * Holds one immutable key press and classifies it as a text key, which input fields consume
 * instead of letting it move through the menu.
 */
package hk.calvonor.cecid.arcturus.input;

/**
 * One key of the app's keypad: the key code (0-9 digits, 16 '*', 17 '#', 18 dial, 19 end, 20-24
 * up/down/left/right/centre, 25 and 32-36 F1-F6, 37/38 volume), the action (0 tap, 2 double tap,
 * 3 hold) and the time it was pressed.
 */
public class KeyEvent2 {

	/**
	 * Not a key of the keypad: the map key DialMode uses for the '+' that holding 0 enters.
	 */
	public static final int KEY_PLUS = '+';

	private final int keyCode;
	private final int action;
	private final long time;

	public KeyEvent2(int keyCode, int action, long time) {
		this.keyCode = keyCode;
		this.action = action;
		this.time = time;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getAction() {
		return action;
	}

	public long getTime() {
		return time;
	}

	/**
	 * True for the keys a text or number field takes: a tap on a digit, '*' or '#', and a hold on
	 * 22 (delete) or 0 ('+').
	 */
	public boolean isTextKey() {
		// A tap on 22 is not a text key, so it still goes back in the menu; only a hold deletes.
		// Holding any digit other than 0 is not a text key either.
		if (action == 0) {
			return (keyCode >= 0 && keyCode <= 9) || keyCode == 16 || keyCode == 17;
		}
		return action == 3 && (keyCode == 22 || keyCode == 0);
	}
}

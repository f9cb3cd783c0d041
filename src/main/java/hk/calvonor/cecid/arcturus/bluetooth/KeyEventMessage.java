/*
 * A key event that carries a key code and an action, plus constants and range checks that callers
 * can apply before building one.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public class KeyEventMessage extends BluetoothEvent {

	// Key Event Receive
	public static final int KEY_0 = 0x00;
	public static final int KEY_1 = 0x01;
	public static final int KEY_2 = 0x02;
	public static final int KEY_3 = 0x03;
	public static final int KEY_4 = 0x04;
	public static final int KEY_5 = 0x05;
	public static final int KEY_6 = 0x06;
	public static final int KEY_7 = 0x07;
	public static final int KEY_8 = 0x08;
	public static final int KEY_9 = 0x09;
	/**
	 * Function keys start at 0x10, so 0x0A-0x0F have no constant between KEY_9 and KEY_F1.
	 */
	public static final int KEY_F1 = 0x10;
	public static final int KEY_F2 = 0x11;
	public static final int KEY_F3 = 0x12;
	public static final int KEY_F4 = 0x13;
	public static final int KEY_F5 = 0x14;
	public static final int KEY_F6 = 0x15;
	public static final int KEY_F7 = 0x16;
	public static final int KEY_F8 = 0x17;
	public static final int KEY_F9 = 0x18;
	public static final int KEY_F10 = 0x19;

	public static final int KEY_NAV_1 = 0x20;
	public static final int KEY_NAV_2 = 0x21;
	public static final int KEY_NAV_3 = 0x22;
	public static final int KEY_NAV_4 = 0x23;
	public static final int KEY_NAV_5 = 0x24;
	public static final int KEY_NAV_6 = 0x25;

	public static final int KEY_EXTRA_1 = 0x26;
	public static final int KEY_EXTRA_2 = 0x27;


	/**
	 * Actions are 0, 2 and 3; the value 1 has no constant and isValidAction rejects it.
	 */
	public static final int KEY_TAP = 0;
	public static final int KEY_DOUBLE_TAP = 2;
	public static final int KEY_HOLD = 3;

	/**
	 * This is a range check only. Every value from 0x00 to 0x27 passes, including gaps with no
	 * constant, so 0x0C and 0x1A are both accepted.
	 */
	public static boolean isValidKey(int key){
		return (key>=KEY_0) && (key <= KEY_EXTRA_2);
	}

	public static boolean isValidAction(int action){
		return (action == KEY_TAP) || (action == KEY_DOUBLE_TAP) || (action == KEY_HOLD);
	}
	private int keyCode;
	private int action;
	/**
	 * Stores both values without calling isValidKey or isValidAction.
	 */
	public KeyEventMessage(int keyCode, int action){
		super(EventType.KEY_EVENT);
		this.action = action;
		this.keyCode = keyCode;
	}

	public int getKeyCode(){
		return keyCode;
	}
	
	public int getAction(){
		return action;
	}
}

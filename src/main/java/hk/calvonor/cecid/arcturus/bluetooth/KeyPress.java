/*
 * Immutable pair of a key code and an action, using the KEY_ and ACTION_ constants below;
 * KeyDecoder builds these from its key map.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public class KeyPress {
	private int action, keyCode;

	public KeyPress(int keyCode, int action){
		this.action = action;
		this.keyCode = keyCode;
	}
	
	/**
	 * Accepts any code from 0 to 39 inclusive, including values with no constant, such as 12 or
	 * 30.
	 */
	public static boolean isValidKey(int keyCode)
	{
		return(keyCode >= 0 && keyCode <= 39);
	}
	
	/**
	 * Only the three ACTION_ values 0, 1 and 2 pass.
	 */
	public static boolean isValidAction(int action)
	{
		return(action == ACTION_PRESS || action == ACTION_DOUBLE_PRESS || action == ACTION_LONG_PRESS);
	}
	
	public int getKeyCode(){
		return this.keyCode;
	}
	
	public int getAction(){
		return this.action;
	}
	
	/**
	 * In KeyDecoder, 1 means two releases of the same key within 250 ms, and LongPressTask uses 2
	 * for a key held 600 ms.
	 */
	public static final int ACTION_PRESS 			= 0;
	public static final int ACTION_DOUBLE_PRESS 		= 1;
	public static final int ACTION_LONG_PRESS 		= 2;
	
	public static final int KEY_0 					= 0;
	public static final int KEY_1 					= 1;
	public static final int KEY_2 					= 2;
	public static final int KEY_3					= 3;
	public static final int KEY_4 					= 4;
	public static final int KEY_5 					= 5;
	public static final int KEY_6 					= 6;
	public static final int KEY_7 					= 7;
	public static final int KEY_8 					= 8;
	public static final int KEY_9 					= 9;
	public static final int KEY_STAR 				= 16;
	public static final int KEY_POUND 				= 17;
	public static final int KEY_SOFT_LEFT 			= 18;
	public static final int KEY_SOFT_RIGHT 			= 19;
	public static final int KEY_UP 					= 20;
	public static final int KEY_DOWN 				= 21;
	public static final int KEY_LEFT 				= 22;
	public static final int KEY_RIGHT 				= 23;
	public static final int KEY_SELECT 				= 24;
	public static final int KEY_CALL 				= 25;
	public static final int KEY_F1 					= 32;
	public static final int KEY_F2 					= 33;
	public static final int KEY_F3 					= 34;
	public static final int KEY_CLEAR 				= 35;
	public static final int KEY_END 				= 36;
	public static final int KEY_MENU 				= 37;
	public static final int KEY_F4 = 38;
	public static final int KEY_F5 = 39;
}

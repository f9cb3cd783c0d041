/*
 * Shared constants for intent actions, extras, preference keys and message markers; the class
 * cannot be instantiated. The key-press and tag values equal the literals that
 * ArcturusServiceControlActivity writes into its broadcasts, so a change here must be matched
 * there.
 */
package hk.calvonor.cecid.arcturus;

public final class AppConstants {
	

public static final String SECRET_TOKEN_A="YOUR_SECRET_TOKEN_A";
	
	/**
	 * Extras of the key-press broadcast: the key number and the press mode, which the activity
	 * sets to 2 for a double tap and 3 for a long hold.
	 */
	public static final String KEY_PRESSED_EXTRA = "keyPressed";
	public static final String KEY_MODE_EXTRA = "keyMode";
	public static final String KEY_PRESSED_ACTION = "KeyPressedBrocast";

	public static final String TAG_INFO_ACTION = "TagInformatinoBroadcast";
	/**
	 * The tag broadcast puts the code count under id-length and each code under this prefix plus a
	 * 1-based index, e.g. id-1, id-2.
	 */
	public static final String ID_LENGTH_EXTRA = "id-length";
	public static final String ID_PREFIX = "id-";
	public static final String BATTERY_MENU = "batteryMenu";
	public static final String CALL_TIME_MENU = "callTimeMenu";
	public static final String MA_BATTERY = "maBattery";
	
    public static final boolean DEFAULT_ON = true;

    public static final boolean DEFAULT_OFF = false;
    
    public static final String SMS_SENT_ACTION="SMSSENT";
    public static final String STRING_TYPE="String";
    
    
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    public static final String UTF8_CHARSET = "UTF-8";
    public static final char FIELD_SEPARATOR = ',';
    
    public static final String TAG_BEEP_KEY = "tag_message_beep";
    
    public static final String TAG_TADA_KEY = "tag_message_tada";
    
    
    public static final String BLE_START_ACTION = "ble_start";
    
    public static final String BLE_STOP_ACTION = "ble_stop";
    
    public static final String KEYSTROKE_MARK = "[keystroke]";
    
    public static final String ON_OFF_BLE_ACTION = "ON_OFF_BLE";
    
    public static final String ON_BLE_ACTION = "ON_BLE";
    
    public static final String OFF_BLE_ACTION = "OFF_BLE";


	


 public static final String SECRET_TOKEN_B="YOUR_SECRET_TOKEN_B";

    private AppConstants() {
    }
    public static String TAG_MESSAGE_PREF = "tagMessage";
}

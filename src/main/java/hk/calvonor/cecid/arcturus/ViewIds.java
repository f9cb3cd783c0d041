/*
 * Names int constants that share the 0x7f0b prefix; their low parts fill 0x0000 to 0x005d with
 * each value used once, declared in no numeric order. As compile-time constants, they are copied
 * into every class that reads them and can serve as switch case labels, where a repeated value
 * would not compile.
 */
package hk.calvonor.cecid.arcturus;

/**
 * Helper to build references to View identifiers.
 *
 */
public final class ViewIds {

    /**
     * Compare against these names rather than relying on declaration order, since neighbours here
     * are not neighbours in value.
     */
    public static final int button_far = 0x7f0b0002;

    public static final int button_detail = 0x7f0b000f;

    public static final int button_right = 0x7f0b0011;

    public static final int button_stop = 0x7f0b000b;

    public static final int button_left = 0x7f0b0010;

    public static final int button_confirm = 0x7f0b0004;

    public static final int layout_simpleui = 0x7f0b0007;

    public static final int message_field_scroller = 0x7f0b0008;

    /**
     * Each tableRowN value directly precedes three KEY_ values: tableRow3 is 0x7f0b0023, and
     * KEY_LEFT, KEY_CENTER and KEY_RIGHT take 0x24 to 0x26.
     */
    public static final int tableRow3 = 0x7f0b0023;

    public static final int button_center = 0x7f0b000d;

    public static final int KEY_LEFT = 0x7f0b0024;

    public static final int button_down = 0x7f0b000e;

    public static final int lvExp = 0x7f0b0006;

    public static final int layout_finetune = 0x7f0b0000;

    public static final int tableRow1 = 0x7f0b001b;

    /**
     * tableRow0 at 0x17 precedes KEY_F1 to KEY_F3 at 0x18 to 0x1a, and tableRow1 at 0x1b precedes
     * KEY_F4 to KEY_F6.
     */
    public static final int tableRow0 = 0x7f0b0017;

    public static final int KEY_UP = 0x7f0b0021;

    public static final int lblListHeader = 0x7f0b0015;

    public static final int KEY_CENTER = 0x7f0b0025;

    public static final int text_progress = 0x7f0b0050;

    public static final int lblListItem = 0x7f0b0016;

    public static final int tableRow7 = 0x7f0b0033;

    public static final int seek_bar = 0x7f0b0051;

    public static final int adv_imageview = 0x7f0b0014;

    public static final int tableRow8 = 0x7f0b0037;

    public static final int button_up = 0x7f0b0009;

    public static final int button_cancel = 0x7f0b0005;

    /**
     * tableRow4 at 0x27 precedes KEY_DIAL, KEY_DOWN and KEY_END_CALL at 0x28 to 0x2a.
     */
    public static final int tableRow4 = 0x7f0b0027;

    public static final int tableRow6 = 0x7f0b002f;

    public static final int layout_simpleui_simple = 0x7f0b0012;

    /**
     * tableRow2 at 0x1f precedes KEY_VOL_UP, KEY_UP and KEY_VOL_DOWN at 0x20 to 0x22.
     */
    public static final int tableRow2 = 0x7f0b001f;

    public static final int KEY_VOL_UP = 0x7f0b0020;

    public static final int KEY_VOL_DOWN = 0x7f0b0022;

    public static final int message_field = 0x7f0b000c;

    public static final int KEY_RIGHT = 0x7f0b0026;

    public static final int button_repeat = 0x7f0b000a;

    public static final int KEY_END_CALL = 0x7f0b002a;

    public static final int KEY_DOWN = 0x7f0b0029;

    public static final int layout_advertisement = 0x7f0b0013;

    public static final int KEY_DIAL = 0x7f0b0028;

    public static final int KEY_F1 = 0x7f0b0018;

    public static final int KEY_F2 = 0x7f0b0019;

    public static final int KEY_F3 = 0x7f0b001a;

    /**
     * tableRow5 at 0x2b precedes KEY_NUMPAD1 to KEY_NUMPAD3. The keypad rows continue in steps of
     * four, with tableRow6 at 0x2f, tableRow7 at 0x33 and tableRow8 at 0x37.
     */
    public static final int tableRow5 = 0x7f0b002b;

    public static final int KEY_F4 = 0x7f0b001c;

    public static final int KEY_F5 = 0x7f0b001d;

    public static final int KEY_F6 = 0x7f0b001e;

    public static final int tableRow9 = 0x7f0b003b;

    public static final int button_close = 0x7f0b0003;

    /**
     * LayoutIds and XmlIds also declare setting with other values, so the owning class must be
     * named.
     */
    public static final int setting = 0x7f0b0056;

    public static final int KEY_NUMPAD7 = 0x7f0b0034;

    public static final int KEY_NUMPAD8 = 0x7f0b0035;

    public static final int KEY_NUMPAD9 = 0x7f0b0036;

    public static final int KEY_NUMPAD4 = 0x7f0b0030;

    public static final int KEY_NUMPAD5 = 0x7f0b0031;

    public static final int KEY_NUMPAD6 = 0x7f0b0032;

    public static final int KEY_NUMPAD1 = 0x7f0b002c;

    public static final int KEY_NUMPAD2 = 0x7f0b002d;

    public static final int KEY_NUMPAD3 = 0x7f0b002e;

    /**
     * After tableRow8, the three values 0x38 to 0x3a go to KEY_NUMPAD_ASTERISK, KEY_NUMPAD0 and
     * KEY_NUMPAD_NUMBER_SIGN.
     */
    public static final int KEY_NUMPAD_ASTERISK = 0x7f0b0038;

    public static final int KEY_NUMPAD0 = 0x7f0b0039;

    public static final int KEY_NUMPAD_NUMBER_SIGN = 0x7f0b003a;

    public static final int batterylb = 0x7f0b003c;

    public static final int maTV = 0x7f0b003d;

    public static final int maET = 0x7f0b003e;

    public static final int tagMessageDisplay = 0x7f0b0040;

    public static final int messageBoxScrollView = 0x7f0b003f;

    public static final int dummyTextView = 0x7f0b0042;

    public static final int tableRowSendAddress = 0x7f0b0041;

    public static final int compassTextView = 0x7f0b0043;

    public static final int gyroTextView = 0x7f0b0044;

    public static final int tagEditText = 0x7f0b0045;

    public static final int tagSendButton = 0x7f0b0046;

    public static final int fromAddress = 0x7f0b0048;

    public static final int pathFromTextview = 0x7f0b0047;

    public static final int toAddress = 0x7f0b004a;

    public static final int pathToTextview = 0x7f0b0049;

    public static final int initButton = 0x7f0b004b;

    public static final int goButton = 0x7f0b004c;

    public static final int scrollView1 = 0x7f0b004d;

    public static final int pathResult = 0x7f0b004e;

    public static final int bc391 = 0x7f0b005b;

    public static final int text_dialog_message = 0x7f0b004f;

    public static final int parent = 0x7f0b0052;

    public static final int rssiDisplay = 0x7f0b0053;

    public static final int rssiSeekerBar = 0x7f0b0054;

    public static final int toarcturusUI = 0x7f0b0055;

    public static final int start_service = 0x7f0b0057;

    public static final int hide_show = 0x7f0b0058;

    public static final int stop_service = 0x7f0b0059;

    public static final int tag = 0x7f0b005a;

    public static final int ft_introTV = 0x7f0b0001;

    public static final int finetune = 0x7f0b005c;

    /**
     * This is the highest value in use; a new id taking 0x7f0b005e keeps the range gap-free and
     * the values distinct. RawIds also has a help constant with another value.
     */
    public static final int help = 0x7f0b005d;

}

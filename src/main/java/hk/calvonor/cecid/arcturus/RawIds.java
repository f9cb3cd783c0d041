/*
 * Names int constants with the 0x7f05 prefix whose low parts fill 0x0000 to 0x0009, each used
 * once. RawIds.help differs from ViewIds.help, so the class name must be given.
 */
package hk.calvonor.cecid.arcturus;

/**
 * Helper to build references to resources raw.
 *
 */
public final class RawIds {

    public static final int beep = 0x7f050001;

    public static final int ble_tag_map = 0x7f050002;

    public static final int adv = 0x7f050000;

    public static final int ble_tag_map_mtr = 0x7f050003;

    public static final int keystroke = 0x7f050007;

    public static final int map = 0x7f050008;

    public static final int commonusedphone = 0x7f050004;

    public static final int help = 0x7f050006;

    public static final int friendmenu = 0x7f050005;

    public static final int tada = 0x7f050009;
}

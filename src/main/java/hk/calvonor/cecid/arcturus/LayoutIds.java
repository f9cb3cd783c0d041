/*
 * Names int constants that all share the 0x7f03 prefix; their low parts fill 0x0000 to 0x000a with
 * each value used once, in an order unrelated to declaration. As compile-time constants, their
 * values are copied into any class that reads them.
 */
package hk.calvonor.cecid.arcturus;

/**
 * Helper to build references to resources layout.
 *
 */
public final class LayoutIds {

    public static final int activity_finetune = 0x7f030000;

    public static final int list_item = 0x7f030006;

    public static final int setting = 0x7f03000a;

    public static final int list_group = 0x7f030005;

    public static final int activity_help = 0x7f030001;

    public static final int preference_seek_bar_dialog = 0x7f030009;

    public static final int main = 0x7f030007;

    public static final int activity_simpleui_simple = 0x7f030003;

    public static final int advertisement_ui = 0x7f030004;

    public static final int path = 0x7f030008;

    public static final int activity_simpleui = 0x7f030002;
}

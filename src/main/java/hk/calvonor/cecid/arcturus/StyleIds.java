package hk.calvonor.cecid.arcturus;

/**
 * Helper to build references to resources style.
 *
 */
public final class StyleIds {

    /**
     * Style ids use type byte 0x09, with entries 0 to 3.
     */
    public static final int AppBaseTheme = 0x7f090000;

    public static final int AccessibleTextButton = 0x7f090003;

    public static final int AppTheme = 0x7f090001;

    public static final int AccessibleButton = 0x7f090002;
}

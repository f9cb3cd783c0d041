package hk.calvonor.cecid.arcturus;

/**
 * Helper to build references to resources menu.
 *
 */
public final class MenuIds {

    /**
     * Menu ids use type byte 0x0a, with entries 0 and 1.
     */
    public static final int uimenu = 0x7f0a0001;

    public static final int activitymenu = 0x7f0a0000;
}

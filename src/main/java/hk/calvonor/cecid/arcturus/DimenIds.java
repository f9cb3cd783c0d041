/*
 * Groups four int constants used as dimension resource ids; the class holds nothing else.
 */
package hk.calvonor.cecid.arcturus;

public final class DimenIds {

    public static final int img_button_margin = 2131165184;

    public static final int img_button_margin_vertical = 2131165187;

    public static final int img_button_padding = 2131165185;

    public static final int img_button_size = 2131165186;
}

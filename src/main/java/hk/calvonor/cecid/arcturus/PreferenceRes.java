/*
 * Holds two int resource id constants and has no behavior.
 */
package hk.calvonor.cecid.arcturus;

public final class PreferenceRes {

    public static final int pref_default_ui_entries = 2131099648;

    public static final int pref_default_ui_values = 2131099649;
}

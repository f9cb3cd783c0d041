/*
 * A single compile-time flag, DEBUG, fixed at false.
 */
package hk.calvonor.cecid.arcturus;

public final class DebugConfig {

    public static final boolean DEBUG = false;
}

/*
 * Two int constants holding attribute resource ids; the class only groups them.
 */
package hk.calvonor.cecid.arcturus;

public final class AttrIds {

    public static final int min = 2130771968;

    public static final int progressTextSuffix = 2130771969;
}

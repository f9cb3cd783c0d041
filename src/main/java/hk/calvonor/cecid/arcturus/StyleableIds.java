/*
 * The index constants select slots in the SeekBarDialogPreference array: 0 is its 0x0101 entry,
 * and 1 and 2 are its two 0x7f01 entries. Reordering the array breaks them.
 */
package hk.calvonor.cecid.arcturus;

/**
 * Helper to build references to resources styleable.
 *
 */
public final class StyleableIds {

    public static final int[] SeekBarDialogPreference = { 0x01010136, 0x7f010000, 0x7f010001 };

    public static final int SeekBarDialogPreference_android_max = 0;

    public static final int SeekBarDialogPreference_progressTextSuffix = 2;

    public static final int SeekBarDialogPreference_min = 1;
}

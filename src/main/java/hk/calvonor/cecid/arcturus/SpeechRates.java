/*
 * Maps nine fixed speech rates to localized labels through two parallel arrays, searched linearly
 * in either direction, and throws IllegalArgumentException when nothing matches. Labels are read
 * once from the app context as the class initializes, so later lookups compare against those
 * strings.
 */
package hk.calvonor.cecid.arcturus;

/**
 * Text-to-speech rates.
 */
public final class SpeechRates {
    public static final float FASTEST_RATE = 4.0f;
    public static final float VERY_RAPID_RATE = 3.5f;
    public static final float RAPID_RATE = 3.0f;
    public static final float VERY_FAST_RATE = 2.5f;
    public static final float FASTER_RATE = 2.0f;
    public static final float FAST_RATE = 1.5f;
    /** Normal speech rate. */
    public static final float NORMAL_RATE = 1.0f;
    public static final float SLOW_RATE = 0.8f;
    public static final float VERY_SLOW_RATE = 0.6f;
    /**
     * Ordered fastest to slowest; index i here pairs with index i in RATE_LABELS, so adding or
     * reordering a rate means changing both arrays.
     */
    private static final float[] RATE_VALUES = { FASTEST_RATE, VERY_RAPID_RATE, RAPID_RATE, VERY_FAST_RATE, FASTER_RATE, FAST_RATE, NORMAL_RATE, SLOW_RATE, VERY_SLOW_RATE };
    /**
     * Runs during class initialization; an exception from getContext or getString surfaces as
     * ExceptionInInitializerError and leaves the class unusable.
     */
    private static final String[] RATE_LABELS = { ArcturusApp.getContext().getString(R.string.fastest_speech_rate), ArcturusApp.getContext().getString(R.string.very_rapid_speech_rate), ArcturusApp.getContext().getString(R.string.rapid_speech_rate), ArcturusApp.getContext().getString(R.string.very_fast_speech_rate), ArcturusApp.getContext().getString(R.string.faster_speech_rate), ArcturusApp.getContext().getString(R.string.fast_speech_rate), ArcturusApp.getContext().getString(R.string.normal_speech_rate), ArcturusApp.getContext().getString(R.string.slow_speech_rate), ArcturusApp.getContext().getString(R.string.very_slow_speech_rate) };

    private SpeechRates() {
    }

    public static float getRateFromLabel(String label) {
        for (int i = 0; i < RATE_LABELS.length; ++i) {
            if (RATE_LABELS[i].equals(label)) {
                return RATE_VALUES[i];
            }
        }
        throw new IllegalArgumentException("Speech rate for specific string not found");
    }

    public static String getLabelFromRate(float rate) {
        for (int i = 0; i < RATE_VALUES.length; ++i) {
            // Uses exact float equality: 1.0f returns the normal label, while 1.05f matches
            // nothing and throws.
            if (RATE_VALUES[i] == rate) {
                return RATE_LABELS[i];
            }
        }
        throw new IllegalArgumentException("Speech rate string for specific rate not found");
    }

    public static float[] getAllRates() {
        // Returns a copy, so callers cannot change the table.
        float[] allRates = new float[RATE_VALUES.length];
        System.arraycopy(RATE_VALUES, 0, allRates, 0, RATE_VALUES.length);
        return allRates;
    }

    public static String getRateDescription(float rate) {
        // For 1.0f, the label at index 6 is fed into the speech_rate_set format string.
        return formatRateLabel(getLabelFromRate(rate));
    }

    public static String formatRateLabel(String label) {
        return ArcturusApp.getContext().getString(R.string.speech_rate_set, label);
    }
}

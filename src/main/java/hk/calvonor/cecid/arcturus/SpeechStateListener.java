/*
 * Told false before each engine rebuild and true after each successful initialization.
 */
package hk.calvonor.cecid.arcturus;

public interface SpeechStateListener {

    public abstract void onReadyChanged(boolean ready);

}

/*
 * Hears onStart, then one of onResult, onCancel or onTimeout per run.
 */
package hk.calvonor.cecid.arcturus;

public interface TimedCallListener
        extends hk.calvonor.cecid.arcturus.menu.ResultCallback {

    public abstract void onStart();

    public abstract void onCancel();

    public abstract void onTimeout();

}

package hk.calvonor.cecid.arcturus.menu;

/**
 * An interface, which is used as a simple listener interface to receive notification of
 * completion of a method call to the listener.
 */
public interface ResultCallback {

    /**
     * Provide result data back to the listener.
     * @param result the result of the listener method call returns in the parameter.
     */
    void onResult(Object result);
}

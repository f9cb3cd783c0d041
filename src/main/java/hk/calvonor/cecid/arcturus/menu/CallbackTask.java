package hk.calvonor.cecid.arcturus.menu;

/**
 * An interface, which is extended by the class
 * setting and retriving the result callback.
 */
public interface CallbackTask extends Runnable {
	
	/**
	 * @return the result call back.
	 */
	public ResultCallback getCallback();
	
	/**
	 * Set the result call back.
	 * @param callback result of the call back method.
	 */
	public void setCallback(ResultCallback callback);
}

/*
 * Stores the callback a job reports to. It starts as null, so setCallback must run before the job
 * reports a result.
 */
package hk.calvonor.cecid.arcturus.menu;

/**
 * A background job that hands its result to its callback.
 */
public abstract class Task implements CallbackTask {

	private ResultCallback callback = null;

	@Override
	public ResultCallback getCallback() {
		return callback;
	}

	@Override
	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}
}

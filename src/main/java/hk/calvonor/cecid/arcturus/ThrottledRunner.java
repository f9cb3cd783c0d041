package hk.calvonor.cecid.arcturus;

/**
 * A simple throttling mechanism.
 * <p>
 * Throttling is a rate limit described by the minimum delay between invocations
 * of some task or block. If another invocation occurs while a previous one is
 * still running, the invocation will be ignored.
 * <p>
 * An invocation of {@link #trigger()} will exclusively acquire the throttler
 * if not already acquired and start a thread that runs the task, waits the
 * predetermined delay and then releases the throttler. If the throttler is
 * already acquired, the invocation will simply be ignored.
 */
public final class ThrottledRunner {

    // Defines the throttling requirement - once per what ms?
    private static final long DELAY_MS = 200;

    // The singleton instance
    private static ThrottledRunner instance = null;

    // Whether we're currently acquired
    private boolean running = false;

    /**
     * Constructs a new instance.
     */
    private ThrottledRunner() {
    }

    /**
     * Gets the singleton instance of this class. 
     *
     * @return the singleton instance of this class.
     */
    public static ThrottledRunner getInstance() {
        if (instance == null) {
            instance = new ThrottledRunner();
        }
        return instance;
    }

    /**
     * Tries to acquire this instance. The invoker can only submit their
     * invocation if they have successfully acquired the throttler.
     * 
     * @return true if successfully acquired, false otherwise.
     */
    private synchronized boolean tryAcquire() {
        // The check and set happen under one lock, so only one of several concurrent triggers can
        // win while the throttler is held.
        if (running) {
            return false;
        }
        else {
            running = true;
            return true;
        }
    }

    /**
     * Releases this instance.
     */
    final synchronized void release() {
        // Called by ResetThread once its pause ends; until then every trigger is dropped.
        running = false;
    }

    /**
     * Start a new thread to wait the indicated amount of time and then
     * make a call to reset.
     */
    private void startResetThread() {
        // The new thread owns the acquired state until its run() finishes.
        new ResetThread(this).start();
    }

    /**
     * Triggers the throttler.
     * <p>
     * If a previous attempt is still running, this attempt will be ignored.
     */
    public void trigger() {
        // Calls made while acquired are ignored, not queued, so at most one ResetThread runs at a
        // time.
        if (tryAcquire()) {
            startResetThread();
        }
    }
}

/*
 * Runs a CallbackTask on its own thread under a time limit and reports one outcome per start to
 * the listeners. The constructor makes itself the task's callback. start launches the task and a
 * TimeoutThread, and whichever of onResult, cancel or onTimeout arrives first while running clears
 * running and notifies, so the others then do nothing. All three, and start, lock this object, so
 * notifications run under that lock on the calling thread.
 */
package hk.calvonor.cecid.arcturus;

import android.util.Log;

import hk.calvonor.cecid.arcturus.menu.CallbackTask;
import hk.calvonor.cecid.arcturus.menu.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimedCallController implements ResultCallback {

    protected final CallbackTask source;

    private boolean running;

    /**
     * Package-visible so TimeoutThread can read the sleep length.
     */
    final long timeoutMillis;

    /**
     * Stays -1 until the first start; onResult measures elapsed time from it.
     */
    private long startTime;

    /**
     * A plain ArrayList: add and remove are not locked, and a listener that removes itself during
     * a notification makes the iterator throw ConcurrentModificationException.
     */
    private List listeners;

    /**
     * Only the timer from the latest start counts; onTimeout ignores any other thread.
     */
    private Thread timeoutThread;

    public TimedCallController(CallbackTask source, long timeoutMillis) {
        super();
        running = false;
        startTime = -1L;
        listeners = new ArrayList();
        this.source = source;
        this.timeoutMillis = timeoutMillis;
        source.setCallback(this);
    }

    /**
     * Fires after every timeout period, but does nothing if a result or cancel already cleared
     * running, or if the timer is one left from an earlier start.
     */
    final synchronized void onTimeout() {
        Log.e("ThreadController", "timeout");
        if (running && Thread.currentThread() == timeoutThread) {
            running = false;
            notifyTimeout();
        }
    }

    public void addListener(TimedCallListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void onResult(Object result) {
        Log.e("ThreadController", "setResult1");
        if (running) {
            running = false;
            Log.e("ThreadController", "setResult2");
            // A late result still counts as a timeout. With timeoutMillis 5000, a result 4000 ms
            // after start is delivered, while one at 5200 ms that arrives before the timer wakes
            // becomes onTimeout.
            if (System.currentTimeMillis() - startTime < timeoutMillis) {

                Log.e("ThreadController", "setResult3");
                notifyResult(result);
            } else {

                Log.e("ThreadController", "setResult4");
                notifyTimeout();
            }
        }
    }

    public synchronized boolean cancel() {
        Log.e("ThreadController", "cancelCalling");
        if (running) {
            running = false;
            notifyCancel();
            // True only when this call ended a running call; the task thread is not stopped.
            return true;
        }
        return false;
    }

    public synchronized void start() {
        if (!running) {
            running = true;
            notifyStart();
            // Set after notifyStart, so time spent in onStart listeners is not counted against the
            // limit.
            startTime = System.currentTimeMillis();
            (new Thread(source)).start();
            timeoutThread = new TimeoutThread(this);
            timeoutThread.start();
        }
    }

    public void removeListener(TimedCallListener listener) {
        listeners.remove(listener);
    }

    protected void notifyResult(Object result) {
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            TimedCallListener listener = (TimedCallListener) iterator.next();
            listener.onResult(result);
        } while (true);
    }

    protected void notifyStart() {
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            TimedCallListener listener = (TimedCallListener) iterator.next();
            listener.onStart();
        } while (true);
    }

    protected void notifyCancel() {
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            TimedCallListener listener = (TimedCallListener) iterator.next();
            listener.onCancel();
        } while (true);
    }

    protected void notifyTimeout() {
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            TimedCallListener listener = (TimedCallListener) iterator.next();
            listener.onTimeout();
        } while (true);
    }

}

/*
 * Adds a listener list to the connector thread, so that a subclass can push parsed events to
 * subscribers. Registration, removal and dispatch all lock this object.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractEventConnector extends AbstractConnector {
	private List listeners = new ArrayList();

	/**
	 * The adapter argument is not kept here. Subclasses store their own copy.
	 */
	public AbstractEventConnector(BluetoothAdapter adapter) {
		super();
	}
	
	/**
	 * Calls each listener in registration order on the caller's thread. Because the object's lock
	 * is held, addListener and removeListener from other threads wait until dispatch ends.
	 */
	protected synchronized void notifyListeners (BluetoothEvent event) {
		for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
			BluetoothEventListener listener = (BluetoothEventListener) iter.next();
			Log.e("abstractMAEventBluetoothConnector", listener.getClass().getName());
			listener.onEvent(event);
		}
	}
	
	public synchronized void addListener(BluetoothEventListener listener)  {
		listeners.add(listener);
	}
	
	public synchronized void removeListener(BluetoothEventListener listener) {
		listeners.remove(listener);
		
	}
}

/*
 * Listens for Bluetooth adapter state broadcasts and, once the adapter reports STATE_ON, wakes the
 * thread that waits on the service's bluetoothConnector object. The connector is read from the
 * service on every broadcast, so while that field is null the broadcast is skipped.
 */
package hk.calvonor.cecid.arcturus;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Wakes the Bluetooth connector when the adapter is switched on: while the adapter is off,
 * MaBluetoothConnector.run() waits on the connector until notified.
 */
class BluetoothStateReceiver extends BroadcastReceiver {

    private static final String TAG = "ArcturusService";

    // The outer service
    final ArcturusService service;

    /**
     * Creates a receiver bound to the given service.
     */
    BluetoothStateReceiver(ArcturusService service) {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the state extra yields ERROR, which never equals STATE_ON, so it is
        // ignored.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON && this.service.bluetoothConnector != null) {
            Log.d(TAG, "ArcturusService" + " Bluetooth on, waking the connector");
            // notify must be called while holding the same monitor the waiting thread waits on;
            // outside this block it throws IllegalMonitorStateException. Only one waiting thread
            // is woken.
            synchronized (this.service.bluetoothConnector) {
                this.service.bluetoothConnector.notify();
            }
        }
    }
}

/*
 * Callback through which the connectors deliver each parsed event to a subscriber.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public interface BluetoothEventListener {
	abstract void onEvent(BluetoothEvent event);
}

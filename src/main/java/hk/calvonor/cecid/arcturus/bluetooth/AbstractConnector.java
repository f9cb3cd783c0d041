/*
 * Defines a connector thread whose subclasses supply three hooks: open a Bluetooth socket, read
 * its input stream, and handle an I/O failure.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractConnector extends Thread {
	protected abstract BluetoothSocket createSocket() throws IOException;
	protected abstract void readStream(InputStream inputStream) throws IOException;
	protected abstract void handleError(IOException e); 
}

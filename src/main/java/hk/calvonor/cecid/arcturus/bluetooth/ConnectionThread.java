/*
 * Runs one RFCOMM connection on its own thread, either as a server accepting on a registered
 * service record or as a client connecting to a bonded device named "MA". run() gets a socket and
 * stores its streams, which writeBytes and writeString use from other threads. It then reads bytes
 * one at a time into a frame until END_BYTE arrives. A server-mode frame goes to a new KeyDecoder,
 * while a client-mode frame is parsed by ReceivedEventParser and any resulting event goes to the
 * listeners. An IOException closes the socket and ends the thread, and cancel() stops the loop and
 * closes the socket.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ConnectionThread extends Thread
{
    private static final String TAG = "CONNECTIONTHREAD";
    private static final byte START_BYTE = (byte) 0xAA;
    /**
     * This byte is compared with read()'s 0-255 int result. That works because 0x24 is positive; a
     * terminator of 0x80 or above would sign-extend and never match.
     */
    private static final byte END_BYTE = (byte) 0x24;

    private BluetoothServerSocket serverSocket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    /**
     * Set only in server mode, once a connection has been accepted.
     */
    private DataOutputStream writer;
    private List listeners = new ArrayList();
    private boolean running = true;
	BluetoothServerSocket listenSocket = null;
    
    private BluetoothSocket socket = null;
    /**
     * Boxed, so a null argument throws NullPointerException when it is unboxed in the constructor.
     */
    private Boolean clientMode;
    private BluetoothDevice device;


    public ConnectionThread(BluetoothAdapter adapter, Boolean clientMode)
    {
        super();
        this.clientMode = clientMode;
        listenSocket = null;
        // In server mode, a failure to register the service record leaves serverSocket null and
        // the thread not running.
        if (!clientMode){
        	try {
				 // The record publishes this name and UUID so that a remote client can connect.
				 // accept() in run() blocks on the returned socket.
				 listenSocket = adapter.listenUsingInsecureRfcommWithServiceRecord("Echo Server",
				                        UUID.fromString("27012f0c-68af-4fbf-8dbe-6bbaf7aa432a"));
			} catch (IOException e) {
				running = false;
			}
            this.serverSocket = listenSocket;
        }else {
			// Matches the name exactly, and the last matching bonded device wins. With no match,
			// device stays null and the thread does not run.
			for(BluetoothDevice device: adapter.getBondedDevices()){
				Log.e("BluetoothActivity", "Device : '" + device.getName() + "'"); 
				if("MA".equals(device.getName()))
					this.device = device;
			}
			running = this.device != null;
        }
    }
    
    /**
     * Not synchronized. Listeners are called in list order on the thread that called this, which
     * is the reading thread when called from run().
     */
    protected void notifyListeners (BluetoothEvent event) {
		for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
			((BluetoothEventListener)iter.next()).onEvent(event);
		}
	}
    
    public void addListener(BluetoothEventListener listener) {
		listeners.add(listener);
	}
    
    /**
     * writeUTF frames the text as a two-byte big-endian length followed by modified UTF-8, so "AB"
     * goes out as 00 02 41 42. I/O errors are logged, not thrown.
     */
    public void writeString(String message){
    	try {
    		this.writer.writeUTF(message);
			this.writer.flush();
			Log.d(TAG, "Written: "+message+"A");
		} catch (IOException e) {
			Log.d(TAG, "IOExcetion: " + e.toString());
		}
    }
    
    public void setRunning(boolean running){
    	this.running = running;
    }
    
    /**
     * Writes the bytes as they are, with no framing, so the caller supplies any terminator. This
     * works only after run() has set outputStream.
     */
    public void writeBytes(byte[] bytes){
    	try {
    		this.outputStream.write(bytes);
			
    		for(int i=0; i<bytes.length;i++){
    			Log.d(TAG, "..........Write" +bytes[i]);
    		}
		} catch (IOException e) {
			Log.d(TAG, "IOExcetion: " + e.toString());
		}
    }
    
    public boolean isRunning(){
    	return running;
    }
    
    public void removeListener(BluetoothEventListener listener) {
		listeners.remove(listener);
	}
    
    /**
     * outputStream is set once in run() and is never cleared, so this stays true after the link
     * drops.
     */
    public boolean isConnected(){
    	return (this.outputStream != null);
    }
    
    /**
     * Clears running first so that the inner loop exits. Closing the socket makes a blocked read
     * or connect throw, which ends run(). Close errors are ignored.
     */
    public void cancel(){
    	this.running = false;
    	if(this.socket != null) {
	    	try {
				this.socket.close();
			} catch (IOException e) {
			}
    	}
    }

    public void run()
    {
    	
        // The inner loop ends only when running is cleared, which also ends this loop, and any
        // IOException returns from run(). So this thread serves a single connection.
        while (running)
        {
            try
            {
            	
                ByteArrayOutputStream baos;
                Log.d(TAG, "Waiting for accepting socket");
                if (!this.clientMode){
                	// serverSocket is non-null here, because a failed registration left running
                	// false and this loop was never entered.
                	socket = this.serverSocket.accept();
                } else {
                	// Serial Port Profile UUID. device is non-null here, because with no match the
                	// constructor left running false. connect() blocks until the link is up or
                	// throws.
                	socket = this.device.createInsecureRfcommSocketToServiceRecord(
            	          UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                	
                	socket.connect();
                }
                
                if (socket != null)
                {
                    Log.d(TAG, "socket not null");
                    this.inputStream = socket.getInputStream();
    				this.outputStream = socket.getOutputStream();
    				if (!this.clientMode)
    					this.writer = new DataOutputStream(this.outputStream);
    				
    				// Holds the bytes of the current frame across single-byte reads.
    				baos = new ByteArrayOutputStream();
                    
                    while (running){
                    	if (!this.clientMode){
	                    	int read = this.inputStream.read();
	                    	Log.e(TAG, "read value :" + read);
	                    	
	                    	// End of stream becomes an IOException so that the catch below closes
	                    	// the socket.
	                    	if (read == -1)	throw new IOException("End of stream");
	                    	// The terminator is stored too, so reading 0x01 0x05 0x24 yields the
	                    	// three-byte frame 01 05 24.
	                    	baos.write(read);
	                    	
	                    	if (read == END_BYTE) {
	                    		baos.flush();
	            				byte b[] = baos.toByteArray();
	            				Log.e(TAG, "byte length" + b.length);
	            				
	            				// The buffer is replaced before decoding, so bytes after the
	            				// terminator start a new frame.
	            				baos = new ByteArrayOutputStream();
	            				
	            				// Server-mode frames go to a fresh KeyDecoder each time, so no
	            				// decoder instance state carries over, and listeners are not
	            				// notified here.
	            				new KeyDecoder().parseKeyEvent(b);
	            				
	                        	Log.d(TAG, "Flushed");
	            				
	            			}
	                    	
	                    	Log.d(TAG, "Byte received: " + (char)read);
	                    	
	                    } else {
	                    	int read = this.inputStream.read();
	                    	Log.e(TAG, "read value :" + read);
	                    	
	                    	if (read == -1)	throw new IOException("End of stream");
	            			baos.write(read);
	                    	
	                    	if (read == END_BYTE) {
	                    		baos.flush();
	            				byte b[] = baos.toByteArray();
	            				Log.e(TAG, "byte length" + b.length);
	            				
	            				baos = new ByteArrayOutputStream();
	            				// A null result from the parser is dropped without notifying
	            				// anyone.
	            				BluetoothEvent event = ReceivedEventParser.parseEvent(b);
	            				if (event != null)
	            					notifyListeners(event);
	            				
	            			}
	                    	
	                    }
                    }
                }
            }
            catch (IOException e)
            {
            	if (socket != null) {
	            	try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
            	}
                Log.d(TAG, "IOExcetion: " + e.toString());
                // Returning ends the thread on any I/O error, including end of stream, with no
                // reconnect.
                return;
            }

        }
    }
}

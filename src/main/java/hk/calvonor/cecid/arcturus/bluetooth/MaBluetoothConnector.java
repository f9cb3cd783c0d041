/*
 * Keeps a serial link to an external device open while the connector runs, and reconnects after
 * failures. run() waits while the adapter is off, then calls createSocket to find the device and
 * connect. It publishes the socket's streams, announces them with an OutputStreamCreatedEvent, and
 * calls readStream repeatedly, each call turning one terminated frame into an event for the
 * listeners. An IOException closes the socket and, unless disconnect() was called, a retry follows
 * after two seconds. writeBytes and disconnect run on other threads and share the stream fields
 * with the reading thread.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class MaBluetoothConnector extends AbstractEventConnector {
	private static final String TAG = "MABluetoothConnector";
	private static final String DEVICE_NAME = "MA";
	private static final String ALT_DEVICE_NAME = "E-Guide";
	private static final UUID SERIAL_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Since 0x24 is positive, it compares equal to the int that read() returns for that byte.
	 */
	private static final byte END_BYTE = (byte) 0x24;

	protected InputStream inputStream = null;
	protected OutputStream outputStream = null;
	/**
	 * Cleared only by disconnect(). Both loops in run() stop on it.
	 */
	private boolean running = true;
	private BluetoothSocket socket = null;
	private BluetoothAdapter adapter;
	private Context context;
	public MaBluetoothConnector(BluetoothAdapter adapter, Context context) {
		super(adapter);
		this.adapter = adapter;
		this.context = context;
	}
	
	/**
	 * Emits two lowercase hex digits per byte, masking with 0xFF so negative bytes print unsigned.
	 * For example, {0x0A, (byte)0xF0} gives "0af0".
	 */
	public static String bytesToHex(byte[] input) {
		StringBuffer sb = new StringBuffer(input.length * 2);

		for (int i = 0; i < input.length; i++) {
		  if ((input[i] & 0xFF) < 16)
		      sb.append('0');
		  sb.append(Long.toString(input[i] & 0xFF, 16));
		}

		return sb.toString();
	}
	@Override
	protected BluetoothSocket createSocket() throws IOException {
		BluetoothSocket socket = null;
    	BluetoothDevice device = null;
    	// On API 11 and later, the device is the first connected headset-profile device, whatever
    	// its name. Below that, it is the last bonded device named "MA" exactly or "E-Guide" in
    	// any letter case.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
    		
    		device = HeadsetDeviceFinder.findHeadsetDevice(adapter, context);
    	} else {
    		

			for(BluetoothDevice bondedDevice: getAdapter().getBondedDevices()){
				Log.e(TAG, "Bluetooth Device : '" + bondedDevice.getName() + "'");
				if(ALT_DEVICE_NAME.equalsIgnoreCase(bondedDevice.getName()) || DEVICE_NAME.equals(bondedDevice.getName())){
					device = bondedDevice;
				}
			}
    	}
    	
    	if (device != null){
    		 if (device.getBondState() != BluetoothDevice.BOND_NONE) {
    			 
    		     Log.e(TAG, "deivecs bounded or bounding.........");
    		     
    		 }

    	   // Standard Serial Port Profile UUID. A failed connect() throws IOException, which run()
    	   // handles by closing the socket and retrying.
    	   socket = this.socket = device.createInsecureRfcommSocketToServiceRecord(SERIAL_UUID);
    	   socket.connect();
    	   Log.e(TAG, "BT: Socket Connected");
    	}
    		
    	
		// Null when no device was found. run() then skips reading and tries again without the
		// two-second pause.
		return socket;
	}
	
	/**
	 * Gives the same output as bytesToHex, built by string concatenation. It is used for the write
	 * log.
	 */
	public String toHexString(byte[] buffer) {
		String hex = new String();
		for (byte b : buffer) {
			if ((b & 0xFF) < 0x10) {
				hex = hex + "0";
			}
			hex = hex + Long.toString(b & 0xFF, 16);
		}
		return hex;
	}
	@Override
	protected void handleError(IOException e) {
		
		
	}

	// Reads one frame up to END_BYTE, then any bytes still missing for the command's expected length
	@Override
	protected void readStream(InputStream inputStream) throws IOException {
		// The first byte is read on its own, so a stream that is already closed fails before a
		// buffer is built.
		int read = inputStream.read();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Log.e(TAG, "read value :" + read);
		
		if (read == -1)	throw new IOException("End of stream");
		
		// The loop exits only on END_BYTE, or by throwing at -1, so the check below always holds.
		while (read != END_BYTE) {
			if (read == -1) throw new IOException("End of stream");
			baos.write(read);
			read = inputStream.read();
		}
		if (read == END_BYTE) {
	        	baos.write(read);
	        	baos.flush();
	        	byte b[] = baos.toByteArray();
	        	Log.e(TAG, "input bytes: " + bytesToHex(b));
	        	
	        	// If the frame is shorter than its command's expected length, the 0x24 just read
	        	// is taken as a data byte and more bytes are read.
	        	String command = ReceivedEventParser.commandCode(b);
	        	int length = ReceivedEventParser.expectedLength(command);
	        	if (b.length < length) {
	        		// For example, with 8 expected and 5 read, stillNeed is 3. Reading stops after
	        		// 3 more bytes or at the next 0x24, whichever comes first.
	        		int stillNeed = length - b.length;
	        		do {
	        			int next = inputStream.read();
		        		if (next == -1) {
		        			throw new IOException("End of stream");
		        		}
		        		stillNeed--;
		        		baos.write(next);
		        		// The length is checked before the terminator, and the byte is already
		        		// written, so the last byte read is always kept.
		        		if (stillNeed <= 0) break;
		        		if (next == END_BYTE) break;
	        		} while (true);
	        		baos.flush();
	        		b = baos.toByteArray();
	        	}
	        	
	        	
	        	Log.e(TAG, "byte length" + b.length);
	        	// A null result is dropped, and the next readStream call starts a new frame.
	        	BluetoothEvent event = ReceivedEventParser.parseEvent(b);
	        	if (event != null)
	        		notifyListeners(event);
	        	
	        	baos = new ByteArrayOutputStream();
        }
	}
	public BluetoothAdapter getAdapter(){
		return adapter;
	}
	/**
	 * Public way to send an event to listeners. run() also uses it to announce new streams.
	 */
	public void dispatchEvent(BluetoothEvent event){
		notifyListeners(event);
	}
	/**
	 * Shares this object's monitor with notifyListeners, so a write waits while listeners run, and
	 * the reverse. With no stream open it does nothing, and I/O errors are only logged.
	 */
	public synchronized void writeBytes(byte[] bytes){
		if (outputStream != null){
	    	try {
	    		this.outputStream.write(bytes);
				
	    		Log.d(TAG, "Output bytes: " + toHexString(bytes));
			} catch (IOException e) {
				Log.d(TAG, "IOExcetion: " + e.toString());
			}
		}
    }
	/**
	 * True from the moment run() opens the streams until disconnect() clears them. A failed read
	 * does not clear it.
	 */
	public boolean isConnected(){
		return (this.outputStream != null);
	}
	
	public boolean isReady(){
		return ((this.outputStream != null) && (this.inputStream != null));
	}
	
	/**
	 * Clears running so that run() does not retry, then closes the socket so a blocked read
	 * throws. It drops both streams so writeBytes and isConnected see the link as gone. It holds
	 * the same socket lock that run() takes when closing after an error.
	 */
	public void disconnect(){
		this.running = false;
		if(this.socket != null) {
			synchronized (socket) {
				try {
					this.socket.close();
					inputStream = null;
					outputStream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    	}
	}
	@Override
    public void run() {
        while (running)
        {
        	// While the adapter is off, the thread waits on this object and resumes only when
        	// something calls notify on it. It then goes straight to createSocket without checking
        	// the adapter again. An interrupt returns to the running check instead.
        	if(!adapter.isEnabled()){
        			try {
        				synchronized(this){
        					this.wait();
        				}
					} catch (InterruptedException e) {
						continue;
					}
        	}
        	try{
        	// Also stored in the field so that disconnect() can close it.
        	socket = createSocket();

            if (socket != null)
	            {
	                Log.d(TAG, "BT: socket not null");
	                inputStream = socket.getInputStream();
	                outputStream = socket.getOutputStream();
	                
	                dispatchEvent(new OutputStreamCreatedEvent(EventType.OUTPUT_STREAM_CREATED));
	                
	                // Reads frames until disconnect(). An IOException from readStream leaves this
	                // loop for the catch below.
	                while (running){
		                readStream(inputStream);
	                }
	                
	            }
        	}
            catch (IOException e)
            {
            	
            	handleError(e);
            	if(socket != null) {
    				synchronized (socket) {
    					try {
    						socket.close();
    					} catch (IOException e1) {
    						e1.printStackTrace();
    					}
    				}
            	}
            	
                Log.d(TAG, "IOExcetion: " + e.toString());
                
            	
                // Two-second pause before reconnecting, skipped after disconnect() so the thread
                // ends promptly.
                if (running){
                	try {
						Thread.sleep(2000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
                }
            }

        }
    }
}

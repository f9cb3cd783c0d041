package hk.calvonor.cecid.arcturus.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class NokiaBluetoothConnector extends AbstractEventConnector
{
	private static final String LOG_TAG = "NokiaBluetoothConnector";
	
	private static final UUID SERIAL_UUID = UUID.fromString("27012f0c-68af-4fbf-8dbe-6bbaf7aa432a");
	private DataInputStream inputStream = null; 
	private DataOutputStream outputStream = null;
	private KeyDecoder keyDecoder;
	
	private static final byte TERMINATOR_BYTE = (byte)'$';
	
	public NokiaBluetoothConnector(BluetoothAdapter adapter)
	{
		super(adapter);
        // Key frames pass through the decoder and then the 50 ms debounce before this connector
        // notifies its listeners.
        keyDecoder = new KeyDecoder();
        keyDecoder.setListener(new DebouncedKeyListener(this));
	}
	
	@Override
	protected BluetoothSocket createSocket() {
        return null;
    }

	@Override
	protected void handleError(IOException e) {
		outputStream = null;
	}

	/**
	 * Reads one frame per call, up to and including '$', and hands it to the key decoder. Nothing
	 * is passed on if the first read returns end of stream; an end inside a frame throws.
	 */
	@Override
	protected void readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bufferedOutputStream = new ByteArrayOutputStream();
		
		// Read until the $
		int b = inputStream.read();
		android.util.Log.e(LOG_TAG, "read value :" + b + "  Char:  " + (char)b );
		// first check if the read is successful 
		if (b != -1)
		{
			while(true)
			{
				if(b == TERMINATOR_BYTE)
					break;
				if (b == -1)
					throw new IOException("End of stream");
				bufferedOutputStream.write(b);
				b = inputStream.read();
			}
			// The terminator is kept because KeyDecoder needs '$' as its end marker.
			if (b == TERMINATOR_BYTE)
			{
				bufferedOutputStream.write(b);
			bufferedOutputStream.flush();
		
			byte[] bufferedBytes = bufferedOutputStream.toByteArray();
			android.util.Log.e(LOG_TAG, "byte length" + bufferedBytes.length);
			bufferedOutputStream = new ByteArrayOutputStream();
			keyDecoder.parseKeyEvent(bufferedBytes);
		
			Log.d(LOG_TAG, "Flushed");
		}
		}
	}

	public void onConnected() {
		
	}

	public void onTextReceived(String text) {
	}


}

/*
 * Decodes frames received from the device into BluetoothEvent objects. parseEvent first rejects
 * any frame without the header, a '_' at index 2, a '_' just before the end and a final '$'. It
 * then reads the two-letter code at indexes 3 and 4 and dispatches to the parser for that code.
 * Each parser checks for '_' at fixed indexes, then reads the one-byte fields between them with
 * readPayloadByte; any mismatch is logged and yields null instead of an event. The layouts match
 * the frames CommandBuilder builds, such as AA 55 _ o s _ status _ $.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.util.Log;

/**
 * ReceivedEventParser 
 * 
 * This class parse the received bytes
 * and produce a BluetoothEvent
 *
 */
public class ReceivedEventParser 
{
	// The following tags are for the header
	private static final byte HEADER_0 = (byte)0xAA;
	private static final byte HEADER_1 = (byte)0x55;
	
	// The following tag is to separate each field
	private static final byte SEPARATOR = (byte)'_';
	
	// The following tag is for the end of message (EOM)
	private static final byte TERMINATOR = (byte)'$';
	
	// The following tags are for identifying the actual event
	private static final String OPEN_SERVICE_CODE = "os";
	private static final String CLOSE_SERVICE_CODE = "cs";
	private static final String SIGNAL_CODE = "st";
	private static final String KEY_CODE = "ke";
	private static final String BATTERY_CODE = "mb";
	private static final String SPEAKER_CODE = "ms";
	private static final String A2DP_CODE = "th";
	private static final String SD_CODE = "md";
	private static final String LED_CODE = "ml";
	
	private static final String LOG_TAG = "MAReceivedEventParser";
	
	/**
	 * Reads field number field, which is the bytes after indexes[field] up to the next separator
	 * or the buffer end, and requires exactly one byte there. With separators {2, 5, 7, 9}, field
	 * 1 is buf[6] and field 2 is buf[8]; separators that are adjacent or further apart throw
	 * IllegalArgumentException.
	 */
	private static byte readPayloadByte(byte[] buf, int indexes[], int field)
	{
		int field_end = field != indexes.length-1 ? indexes[field+1] : buf.length;
		
		Log.e(LOG_TAG, "indexes : " + field_end + " " + (indexes[field]+1));
		
		if( (field_end - (indexes[field]+1)) != 1)
		{
			throw new IllegalArgumentException();
		}
		else
		{
			return buf[indexes[field]+1];
		}
	}
	
	/**
	 * Gives the full frame length in bytes for a command code, or -1 for an unknown code. For
	 * "os", 9 counts AA, 55, '_', 'o', 's', '_', status, '_' and '$'; "st" needs 18 to hold its
	 * separator at 16 and '$' at 17.
	 */
	public static int expectedLength(String command)
	{
		int length = -1;
		if(OPEN_SERVICE_CODE.equals(command))
		{
			// header, 2 _, 2, total = 9
			length = 9;
		}
		else if(KEY_CODE.equals(command))
		{
			// header, 3 _, 3, total = 11
			length = 11;
		}
		else if(CLOSE_SERVICE_CODE.equals(command))
		{
			// header, 2 _, 2, total = 9
			length = 9;
		}
		else if(SIGNAL_CODE.equals(command))
		{
			// header, 4 _, 7, total = 18
			length = 18;
		}
		else if(BATTERY_CODE.equals(command))
		{
			// header, 3 _, 3, total = 11
			length = 11;
		}
		else if(SPEAKER_CODE.equals(command))
		{
			// header, 2 _, 2, total = 9
			length = 9;
		}
		else if(LED_CODE.equals(command))
		{
			// header, 3 _, 3, total = 11
			length = 11;
		}
		else if(SD_CODE.equals(command) || A2DP_CODE.equals(command))
		{
			length = 9;
		}
		
		return length;
	}

	/**
	 * The two-letter code sits right after the header and the first separator, at indexes 3 and 4,
	 * so a buffer shorter than five bytes has an empty code.
	 */
	public static String commandCode(byte[] buf)
	{
		if (buf.length < 5)
			return "";
		StringBuffer command = new StringBuffer();
		command.append((char)buf[3]);
		command.append((char)buf[4]);
		return command.toString();
	}
	
	private static boolean checkSeparators(byte[] buf, int[] indexes, String command)
	{
		for(int index : indexes)
		{
			// The bounds test comes first, so a short frame fails quietly here instead of throwing
			// when its payload is read later; only a wrong byte is logged.
			if(index >= buf.length)
			{
				return false;
			}
			
			if(buf[index] != SEPARATOR)
			{
				Log.w(LOG_TAG, new StringBuilder().append("Expect '_' for ")
						.append(command)
						.append(" at index '")
						.append(index)
						.append("'").toString());
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Return 1 if the status is 1
	 * Return 0 if the status is 0
	 * Return -1 if the status is error
	 */
	private static int parseStatus(byte[] buf, int[] indexes, String command)
	{
		int status = 1;
		try
		{
			byte statusByte = readPayloadByte(buf, indexes, 1);
			// Compared with the raw values 1 and 0, so the character '1' (0x31) counts as invalid.
			if(statusByte != 1)
			{
				if(statusByte == 0)
				{
					status = 0;
				}
				else
				{
					Log.w(LOG_TAG, new StringBuilder().append("Invalid status for '").append(command).append("' : ").append(statusByte).toString());
					status = -1;
				}
			}
		}
		catch(IllegalArgumentException ex)
		{
			Log.w(LOG_TAG, new StringBuilder().append("Invalid length for status for '").append(command).append("'").toString());
			status = -1;
		}
		return status;
	}
	
	public static BluetoothEvent parseEvent(byte[] buf)
	{
		BluetoothEvent event = null;
		// The header and trailer are checked before the code is read, so commandCode never sees a
		// frame shorter than four bytes.
		if(isErrorEvent(buf))
		{
			Log.w(LOG_TAG, "Received error event");
			return event;
		}
		
		// A four-byte frame AA 55 _ $ passes the check above but has no code, so it reaches the
		// unknown-command branch and returns null.
		String command = commandCode(buf);
		
		if(OPEN_SERVICE_CODE.equals(command))
		{
			event = parseOpenService(buf);
		}
		else if(CLOSE_SERVICE_CODE.equals(command))
		{
			event = parseCloseService(buf);
		}
		else if(SIGNAL_CODE.equals(command))
		{
			event = parseSignal(buf);
		}
		else if(KEY_CODE.equals(command))
		{
			event = parseKey(buf);
		}
		else if(BATTERY_CODE.equals(command))
		{
			event = parseBattery(buf);
		}
		else if(SPEAKER_CODE.equals(command))
		{
			event = parseSpeaker(buf);
		}
		else if(SD_CODE.equals(command))
		{
			event = parseSdInfo(buf);
		}
		else if(LED_CODE.equals(command))
		{
			event = parseLed(buf);
		}
		else if(A2DP_CODE.equals(command))
		{
			event = parseA2dp(buf);
		}
		else
		{
			Log.w(LOG_TAG, "unknown command : " + command);
		}
		
		return event;
	}
	
	
	/**
	 * Copies the bytes between indexes[field] and the next separator without a length check; for
	 * signal frames, field 2 spans indexes 8 to 13, six bytes.
	 */
	private static byte[] readPayload(byte[] buf, int[] indexes, int field)
	{
		byte[] result;
		
		int field_end = field != indexes.length-1 ? indexes[field+1] : buf.length;
		
		result = new byte[ field_end - (indexes[field]+1)];
		System.arraycopy(buf, (indexes[field]+1), result, 0, result.length);
		
		return result;
	}
	
	private static BluetoothEvent parseA2dp(byte[] buf)
	{
		BluetoothEvent event = null;
		// Layout AA 55 _ t h _ value _ $; the value at index 6 is passed to A2dpEvent as read.
		int[] separators = {2, 5, 7};
		if(checkSeparators(buf, separators, A2DP_CODE))
		{
			byte statusByte;
			
			try
			{
				statusByte = readPayloadByte(buf, separators, 1);
			}
			catch(IllegalArgumentException ex)
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid length for A2DP status for '").append(A2DP_CODE).append("'").toString());
				return event;
			}
			
			event = new A2dpEvent(statusByte);
		}
		
		return event;
		
	}
	
	private static BluetoothEvent parseSpeaker(byte[] buf)
	{
		BluetoothEvent event = null;
		
		// The volume byte at index 6 is signed, so 0xC8 reaches SpeakerVolumeEvent as -56.
		int[] separators = {2, 5, 7};
		if(checkSeparators(buf, separators, SPEAKER_CODE))
		{
			byte statusByte;
			
			try
			{
				statusByte = readPayloadByte(buf, separators, 1);
			}
			catch(IllegalArgumentException ex)
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid length for speaker status for '").append(SPEAKER_CODE).append("'").toString());
				return event; 
			}
			event = new SpeakerVolumeEvent(statusByte);
		}
		return event;
	}
	
	private static BluetoothEvent parseLed(byte[] buf)
	{
		BluetoothEvent event = null;
		// Two value fields, at indexes 6 and 8, are passed in that order to LedEvent.
		int[] separators = {2, 5, 7, 9};
		if(checkSeparators(buf, separators, LED_CODE))
		{
			byte reg5, reg6;
			try
			{
				reg5 = readPayloadByte(buf, separators, 1);
				reg6 = readPayloadByte(buf, separators, 2);
			}
			catch(IllegalArgumentException ex)
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid length for led status for '").append(LED_CODE).append("'").toString());
				return event;
			}
			event = new LedEvent(reg5, reg6);
		}
		
		return event;
	}
	
	private static BluetoothEvent parseSdInfo(byte[] buf)
	{
		BluetoothEvent event = null;
		
		Log.w(LOG_TAG, "SD info need confirmation !");
		
		return event;
	}
	
	private static BluetoothEvent parseBattery(byte[] buf)
	{
		BluetoothEvent event = null;
		
		// The battery level is at index 6 and the charging status at index 8; both must be single
		// bytes or nothing is returned.
		int[] separators = {2, 5, 7, 9};
		if(checkSeparators(buf, separators, BATTERY_CODE))
		{
			byte batteryValue, chargingStatus;
			try
			{
				batteryValue = readPayloadByte(buf, separators, 1);
				chargingStatus = readPayloadByte(buf, separators, 2);
			}
			catch(IllegalArgumentException ex)
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid length for battery status for '").append(BATTERY_CODE).append("'").toString());
				return event;
			}
			event = new BatteryEvent(batteryValue, chargingStatus);	
		}
		
		
		return event;
	}
	

	private static BluetoothEvent parseOpenService(byte[] buf)
	{
		BluetoothEvent event = null;
		
		// Status 1 or 0 becomes an OpenServiceEvent, and any other status yields null;
		// parseCloseService follows the same steps.
		int[] separators = {2, 5, 7};
		if(checkSeparators(buf, separators, OPEN_SERVICE_CODE))
		{
			int status = parseStatus(buf, separators, OPEN_SERVICE_CODE);
			if(status != -1)
			{
				event = new OpenServiceEvent(status);
			}
		}
		
		return event;
	}
	
	private static BluetoothEvent parseCloseService(byte[] buf)
	{
		BluetoothEvent event = null;
		
		int[] separators = {2, 5, 7};
		if(checkSeparators(buf, separators, CLOSE_SERVICE_CODE))
		{
			int status = parseStatus(buf, separators, CLOSE_SERVICE_CODE);
			if(status != -1)
			{
				event = new CloseServiceEvent(status);
			}
		}
		
		return event;
	}

	private static BluetoothEvent parseKey(byte[] buf)
	{
		BluetoothEvent event = null;
		
		// The key code is at index 6 and the action at index 8. The code is validated before the
		// action is read, so an invalid code returns null without looking at the action.
		int[] separators = {2, 5, 7, 9};
		if(checkSeparators(buf, separators, KEY_CODE))
		{
			byte keyCode, keyAction;
			try
			{
				keyCode = readPayloadByte(buf, separators, 1);
			}
			catch(IllegalArgumentException ex)
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid length for key code").toString());
				return event;
			}
			
			if(!KeyEventMessage.isValidKey(keyCode))
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid key code : ").append(keyCode).toString());
				return event;
			}
			
			try
			{
				keyAction = readPayloadByte(buf, separators, 2);
			}
			catch(IllegalArgumentException ex)
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid length for key action").toString());
				return event;

			}
			
			if(!KeyEventMessage.isValidAction(keyAction))
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid key action : ").append(keyAction).toString());
				return event;
			}
			event = new KeyEventMessage(keyCode, keyAction);
		}
		
		return event;
	}
	
	private static BluetoothEvent parseSignal(byte[] buf)
	{
		BluetoothEvent event = null;
		// Signal frames are 18 bytes. Field 1 at index 6 is not read, the six bytes at 8 to 13
		// become the payload, and index 15 holds the strength.
		int[] separators = {2, 5, 7, 14, 16};
		if(checkSeparators(buf, separators, SIGNAL_CODE))
		{
			byte strengthByte;
			try
			{
				strengthByte = readPayloadByte(buf, separators, 3);
			}
			catch(IllegalArgumentException ex)
			{
				Log.w(LOG_TAG, new StringBuilder().append("Invalid length for signal strength for '").append(SIGNAL_CODE).append("'").toString());
				return event;
			}
			
			byte[] payload = readPayload(buf, separators, 2);
			event = new ScanTagResult(payload, strengthByte);
		}
		
		return event;
	}

	private static boolean isErrorEvent(byte[] buf)
	{
		// Starts as true, so a frame counts as an error unless every check below passes.
		boolean error = true;
		boolean first_check;
		boolean second_check;
		boolean third_check;
		boolean fourth_check;
		boolean fifth_check;
		// Frames under four bytes are errors without further checks, which also keeps the indexes
		// below in range.
		if (buf.length < 4) {
			Log.e(LOG_TAG, "check one : input lenght");
		}
		else
		{
			first_check = buf[0] != HEADER_0;
			second_check =  buf[1] != HEADER_1;
			third_check = buf[2] != SEPARATOR;
			// Each check flag is true on a mismatch. The last two look at the end of the frame,
			// which must be '_' followed by '$' whatever its length.
			fourth_check =  buf[buf.length-2] != SEPARATOR;
			fifth_check =  buf[buf.length-1] != TERMINATOR;
			if((first_check || second_check || third_check) || (fourth_check || fifth_check)) 
			{
				Log.e(LOG_TAG, new StringBuilder().append("check one : ").append(first_check).toString());
				Log.e(LOG_TAG, new StringBuilder().append("check one : ").append(second_check).toString());
				Log.e(LOG_TAG, new StringBuilder().append("check one : ").append(third_check).toString());
				Log.e(LOG_TAG, new StringBuilder().append("check one : ").append(fourth_check).toString());
				Log.e(LOG_TAG, new StringBuilder().append("check one : ").append(fifth_check).toString());
			}
			else
			{
				error = false;
			}
			
		}
		
		return error;
	}

}

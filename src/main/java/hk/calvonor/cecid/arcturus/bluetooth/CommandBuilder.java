/*
 * Builds the command frames sent to the device as fixed byte arrays. Each frame is the two header
 * bytes, '_', a two-letter command code and '_'; nine-byte frames then add one value byte and
 * another '_', and every frame ends with '$'. The separator positions 2, 5 and 7 and the codes
 * match what ReceivedEventParser checks on incoming frames. Each call fills a new array.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public class CommandBuilder
{
	// The following tags are for the header
	private static final byte HEADER_0 = (byte)0xAA;
	private static final byte HEADER_1 = (byte)0x55;
	
	// The following tag is to separate each field
	private static final byte SEPARATOR = (byte)'_';
	
	// The following tag is for the end of message (EOM)
	private static final byte TERMINATOR = (byte)'$';
	
	/**
	 * Queries carry no value, so the frame ends right after the second separator; sdInfoQuery has
	 * the same shape with 'd' in place of 'b'.
	 */
	public static byte[] batteryQuery()
	{
		byte[] buf = new byte[7];
		buf[0] = HEADER_0;
		buf[1] = HEADER_1;
		buf[2] = SEPARATOR;
		buf[3] = (byte)'m';
		buf[4] = (byte)'b';
		buf[5] = SEPARATOR;
		buf[6] = TERMINATOR;
		return buf;
	}
	
	public static byte[] sdInfoQuery()
	{
		byte[] buf = new byte[7];
		buf[0] = HEADER_0;
		buf[1] = HEADER_1;
		buf[2] = SEPARATOR;
		buf[3] = (byte)'m';
		buf[4] = (byte)'d';
		buf[5] = SEPARATOR;
		buf[6] = TERMINATOR;
		return buf;
	}
	
	public static byte[] closeService(int service)
	{
		byte[] buf = new byte[9];
		buf[0] = HEADER_0;
		buf[1] = HEADER_1;
		buf[2] = SEPARATOR;
		buf[3] = (byte)'c';
		buf[4] = (byte)'s';
		
		buf[5] = SEPARATOR;
		buf[7] = SEPARATOR;
		
		buf[8] = TERMINATOR;

		// Only the low eight bits of service are kept, so 257 is sent as 1.
		buf[6] = (byte)service;
		
		return buf;
	}
	
	public static byte[] openService(int service)
	{
		byte[] buf = new byte[9];
		buf[0] = HEADER_0;
		buf[1] = HEADER_1;
		buf[2] = SEPARATOR;
		buf[3] = (byte)'o';
		buf[4] = (byte)'s';
		
		buf[5] = SEPARATOR;
		buf[7] = SEPARATOR;
		
		buf[8] = TERMINATOR;
		buf[6] = (byte)service;
		return buf;
	}
	
	public static byte[] setMute(boolean flag)
	{
		byte[] buf = new byte[9];
		buf[0] = HEADER_0;
		buf[1] = HEADER_1;
		buf[2] = SEPARATOR;
		buf[3] = (byte)'m';
		buf[4] = (byte)'v';
		
		buf[5] = SEPARATOR;
		buf[7] = SEPARATOR;
		
		buf[6] = '0';

		buf[8] = TERMINATOR;
	
		// The value is the raw byte 1 or 0, not the character '1' or '0', and it always replaces
		// the '0' written above.
		if(flag)
		{
			buf[6] = 1;
		}
		else
		{
			buf[6] = 0;
		}
		
		return buf;
	}
	
	public static byte[] setSpeakerVolume(int volume)
	{
		byte[] buf = new byte[9];
		buf[0] = HEADER_0;
		buf[1] = HEADER_1;
		buf[2] = SEPARATOR;
		buf[3] = (byte)'m';
		buf[4] = (byte)'s';
		
		buf[5] = SEPARATOR;
		buf[7] = SEPARATOR;
		
		// The character '0' (0x30) stays as the value when volume is outside 0 to 255; in range,
		// 200 is sent as the byte 0xC8.
		buf[6] = '0';
		
		buf[8] = TERMINATOR;
		
		// Limit the volume into byte
		if(volume >= 0 && volume <= 255)
		{
			buf[6] = (byte)volume;
		}

		return buf;
	}
	
	public static byte[] setLed(int ledState)
	{
		byte[] buf = new byte[9];
		buf[0] = HEADER_0;
		buf[1] = HEADER_1;
		buf[2] = SEPARATOR;
		buf[3] = (byte)'m';
		buf[4] = (byte)'l';
		
		buf[5] = SEPARATOR;
		buf[7] = SEPARATOR;
		buf[8] = TERMINATOR;
		buf[6] = (byte)ledState;
		
		return buf;
	}
	
	public static byte[] setA2dp(int volume)
	{
		byte[] buf = new byte[9];
		buf[0] = HEADER_0;
		buf[1] = HEADER_1;
		buf[2] = SEPARATOR;
		buf[3] = (byte)'t';
		buf[4] = (byte)'h';
		
		buf[5] = SEPARATOR;
		buf[7] = SEPARATOR;
		buf[8] = TERMINATOR;
		buf[6] = (byte)volume;
		
		return buf;
	}
}

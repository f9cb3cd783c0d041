/*
 * Holds a SCAN_TAG_RESULT event built by ReceivedEventParser.parseSignal from six payload bytes
 * and one signed strength byte.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public class ScanTagResult extends BluetoothEvent
{
	private byte[] payload;
	private int strength;
	
	public ScanTagResult(byte[] payload, int strength)
	{
		super(EventType.SCAN_TAG_RESULT);
		this.payload = payload;
		this.strength = strength;
	}
	
	public int getStrength()
	{
		return strength;
	}
	
	public byte[] getPayload()
	{
		return payload;
	}
}

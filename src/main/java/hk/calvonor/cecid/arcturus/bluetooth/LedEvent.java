/*
 * Immutable event tagged EventType.LED that keeps the two register bytes exactly as received,
 * without widening or decoding them.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

/**
 * LED status of the device (an "ml" frame): the two register bytes it reports.
 */
public class LedEvent extends BluetoothEvent
{
	private byte reg5;
	private byte reg6;
	
	public LedEvent(byte reg5, byte reg6)
	{
		super(EventType.LED);
		this.reg5 = reg5;
		this.reg6 = reg6;
	}
	
	public byte getReg5()
	{
		return reg5;
	}
	
	public byte getReg6()
	{
		return reg6;
	}
}

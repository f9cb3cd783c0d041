/*
 * Immutable battery status event. The constructor widens both bytes to int with sign extension, so
 * a raw byte above 127 reads back as a negative number.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

/**
 * Battery status of the device (an "mb" frame): the level as the device reports it, and the
 * charge status, 1 while charging.
 */
public class BatteryEvent extends BluetoothEvent
{
	private int level;
	private int status;
	
	public BatteryEvent(byte level, byte status)
	{
		super(EventType.BATTERY_STATUS);
		this.level = level;
		this.status = status;
	}
	
	public int getLevel()
	{
		return level;
	}
	
	public int getStatus()
	{
		return status;
	}
}

/*
 * Carries a SPEAKER_VOLUME event; parseSpeaker passes a signed byte, so the wire value 0xC8
 * arrives as -56.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

/**
 * Speaker Volume Event
 */
public class SpeakerVolumeEvent extends BluetoothEvent
{
	private int volume;
	
	public SpeakerVolumeEvent(int volume)
	{
		super(EventType.SPEAKER_VOLUME);
		this.volume = volume;
	}
	
	public int getVolume()
	{
		return volume;
	}
}

/*
 * Kinds of event that event classes such as ScanTagResult pass to the BluetoothEvent constructor.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

/**
 * Event body type
 */
public enum EventType
{
	OPEN_SERVICE_STATUS,
	CLOSE_SERVICE_STATUS,
	SCAN_TAG_RESULT, 
	KEY_EVENT,
	BATTERY_STATUS,
	SPEAKER_VOLUME,
	LED,
	A2DP,
    OUTPUT_STREAM_CREATED,
}

/*
 * Base event. It holds the EventType that listeners check to tell events apart.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public class BluetoothEvent {
	private EventType type;
	
	public BluetoothEvent(EventType type){
		this.type = type;
	}

	public EventType getType(){
		return type;
	}
}

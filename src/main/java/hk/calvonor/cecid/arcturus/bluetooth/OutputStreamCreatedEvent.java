package hk.calvonor.cecid.arcturus.bluetooth;

/**
 * The event type is chosen by the caller, not fixed by this class.
 */
public class OutputStreamCreatedEvent extends BluetoothEvent {

	public OutputStreamCreatedEvent(EventType type) {
		super(type);
	}
}

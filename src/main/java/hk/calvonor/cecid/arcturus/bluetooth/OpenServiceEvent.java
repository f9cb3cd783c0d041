package hk.calvonor.cecid.arcturus.bluetooth;

/**
 * Event tagged OPEN_SERVICE_STATUS that carries one int value.
 */
public class OpenServiceEvent extends BluetoothEvent {
	private int value;

	public OpenServiceEvent(int value) {
		super(EventType.OPEN_SERVICE_STATUS);
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}

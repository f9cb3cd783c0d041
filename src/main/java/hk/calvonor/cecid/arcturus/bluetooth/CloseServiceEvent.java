/*
 * Event tagged CLOSE_SERVICE_STATUS that carries one integer status value for listeners.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public class CloseServiceEvent extends BluetoothEvent {
	private int value;

	public CloseServiceEvent(int value) {
		super(EventType.CLOSE_SERVICE_STATUS);
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}

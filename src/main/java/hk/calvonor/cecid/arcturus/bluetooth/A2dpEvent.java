/*
 * Carries one integer value in an event tagged with EventType.A2DP.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public class A2dpEvent extends BluetoothEvent {
	private int value;
	public A2dpEvent(int value) {
		super(EventType.A2DP);
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
}

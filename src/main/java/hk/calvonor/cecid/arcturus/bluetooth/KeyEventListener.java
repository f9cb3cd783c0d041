/*
 * Callback that KeyDecoder and LongPressTask invoke with each decoded KeyPress.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

public interface KeyEventListener {
	public void onKeyEvent(KeyPress kevent);
}

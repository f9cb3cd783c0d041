/*
 * Forwards key presses to the connector as KeyEventMessage objects, dropping any that arrive 50 ms
 * or less after the previous one.
 */
package hk.calvonor.cecid.arcturus.bluetooth;

import android.util.Log;

class DebouncedKeyListener implements KeyEventListener
{
	private long lastEventTime;
	final NokiaBluetoothConnector connector;
	
	DebouncedKeyListener(NokiaBluetoothConnector connector)
	{
		this.connector = connector;
		lastEventTime = System.currentTimeMillis();
	}
	
	@Override
	public void onKeyEvent(KeyPress event)
	{
		Log.d("EventListener", "KEY:"+event.getKeyCode()+" Code:"+event.getAction());
		long currentTime = System.currentTimeMillis();
		long delta = currentTime-lastEventTime;
		
		if (delta > 50)
		{
			connector.notifyListeners(new KeyEventMessage(event.getKeyCode(), event.getAction()));
		}
		
		// Updated on every event, dropped or not, so events 40 ms apart keep being dropped until a
		// gap over 50 ms occurs.
		lastEventTime = currentTime;
	}
}

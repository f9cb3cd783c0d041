package hk.calvonor.cecid.arcturus.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.bluetooth.BluetoothEventListener;
import hk.calvonor.cecid.arcturus.bluetooth.CommandBuilder;
import hk.calvonor.cecid.arcturus.bluetooth.MaBluetoothConnector;

public final class BatteryStatus {

	private static BatteryStatus instance = null;
	private final Context context;
	private static final String TAG = "BatteryStatus";
	
	volatile int level;
	volatile boolean charging;
	
	volatile long lastUpdate = -1;

	/**
	 * Registered once in the constructor; it writes level, charging and lastUpdate on this object.
	 */
	private BluetoothEventListener listener = new BatteryStatusListener(this);
	
	private BatteryStatus(Context context) {
		this.context = context;
		// Phones with Bluetooth Low Energy have no classic connector, and so no device level.
		if (AlertManager.getInstance().getBluetoothConnector() != null) {
			AlertManager.getInstance().getBluetoothConnector().addListener(listener);
		}
	}
	
	public static synchronized BatteryStatus getInstance() {
		if (instance==null) instance = new BatteryStatus(ArcturusApp.getContext());
		return instance;
	}
	
	/**
	 * Blocks the caller and holds this lock for up to timeout ms after sending the query, polling
	 * every 500 ms. Does nothing when there is no connector or it is not connected. The callback can
	 * run on several polls.
	 */
	public synchronized void pollStatus(LevelCallback callback, long timeout) {
		MaBluetoothConnector connector = AlertManager.getInstance().getBluetoothConnector();
		if(connector != null && connector.isConnected()){
			long timeOfWrite = System.currentTimeMillis();
			try{
	    		connector.writeBytes(CommandBuilder.batteryQuery());
	    		Log.d(TAG, "EGUIDE");
	    		} catch (Exception e){
	    			Log.d(TAG, "Exception in btConnector write: "+e.toString());
	    		}
			while (System.currentTimeMillis()-timeout<timeOfWrite) {
				// Only replies recorded after this write count. Since lastUpdate starts at -1,
				// nothing is reported before the first reply.
				if (lastUpdate>timeOfWrite) {
					callback.onLevel(this.level, this.charging);
				}
				try
				{
					Thread.sleep(500);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		return;
	}
	
	/**
	 * Method to retrieve the current charge level of this phone. 
	 * @return The current charge level as a percentage.
	 */
	public int getLevel() {
		Intent intent = context.registerReceiver(null, new
				IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Multiplying before dividing keeps integer precision. For example, level 45 at scale 50
		// gives 90.
		return (level*100)/scale;
	}

	/**
	 * Method to check if phone is charging.
	 * @return true if charging, false otherwise.
	 */
	public boolean isCharging() {
		Intent intent = context.registerReceiver(null, new
				IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		return status == BatteryManager.BATTERY_STATUS_CHARGING;
	}
}

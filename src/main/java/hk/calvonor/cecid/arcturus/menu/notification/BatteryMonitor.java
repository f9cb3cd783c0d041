package hk.calvonor.cecid.arcturus.menu.notification;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ThrottledRunner;
import hk.calvonor.cecid.arcturus.battery.BatteryStatus;
import hk.calvonor.cecid.arcturus.battery.LevelCallback;
import hk.calvonor.cecid.arcturus.bluetooth.BatteryEvent;
import hk.calvonor.cecid.arcturus.bluetooth.BluetoothEvent;
import hk.calvonor.cecid.arcturus.bluetooth.BluetoothEventListener;
import hk.calvonor.cecid.arcturus.bluetooth.CommandBuilder;
import hk.calvonor.cecid.arcturus.bluetooth.EventType;

public class BatteryMonitor extends Thread implements BluetoothEventListener {
	public static final int MA_BATTERY_THRESHOLD = 40;
	private static final long ONE_MINUTE_MILLIS = 60 * 1000;

	private static BatteryMonitor instance = null;

	private boolean monitoring;

	int maBatteryLevel;
	private int androidBatteryLevel;
	private boolean charging;

	boolean maCharging;
	private LevelCallback levelListener;

	public BatteryMonitor() {
		this.charging = false;
		this.maBatteryLevel = -1;
		this.androidBatteryLevel = -1;
		this.monitoring = true;
		levelListener = new BatteryListener(this);
		if (AlertManager.getInstance().getBluetoothConnector() != null) {
			AlertManager.getInstance().getBluetoothConnector().addListener(this);
		}
	}

	public void stopMonitoring() {
		monitoring = false;
	}

	@Override
	public void onEvent(BluetoothEvent event) {
		if (event.getType() == EventType.BATTERY_STATUS && monitoring) {
			BatteryEvent maBattery = (BatteryEvent) event;
			boolean isCharging = maBattery.getStatus() == 1;
			if (isCharging) {
				charging = false;
			} else if (!charging) {
				ThrottledRunner.getInstance().trigger();
			}
		}
	}

	public void markCharging() {
		this.charging = true;
	}

	public int getMaBatteryLevel() {
		return this.maBatteryLevel;
	}

	@Override
	public void run() {
		do {
			BatteryStatus.getInstance().pollStatus(levelListener,
					ONE_MINUTE_MILLIS / 60);

			androidBatteryLevel = BatteryStatus.getInstance().getLevel();

			if (this.maBatteryLevel != -1 && this.androidBatteryLevel != -1) {

				if (this.maBatteryLevel <= MA_BATTERY_THRESHOLD
						&& this.androidBatteryLevel <= MA_BATTERY_THRESHOLD) {
					NotificationHelper.postNotification(maBatteryLevel, maCharging);
					byte[] message = CommandBuilder.batteryQuery();
					if (AlertManager.getInstance().getBluetoothConnector().isConnected()) {
						AlertManager.getInstance().getBluetoothConnector().writeBytes(message);
					}
				}
			}

			try {
				Thread.sleep(ONE_MINUTE_MILLIS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		} while (monitoring);
	}

}

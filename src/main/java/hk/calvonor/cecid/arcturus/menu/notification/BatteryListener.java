package hk.calvonor.cecid.arcturus.menu.notification;

import hk.calvonor.cecid.arcturus.battery.LevelCallback;

class BatteryListener implements LevelCallback {
		final BatteryMonitor monitor;
		
		BatteryListener(BatteryMonitor monitor) {
			this.monitor = monitor;
		}

		@Override
		public void onLevel(int level, boolean charging) {
			monitor.maBatteryLevel = level;
			monitor.maCharging = charging;
		}
	}

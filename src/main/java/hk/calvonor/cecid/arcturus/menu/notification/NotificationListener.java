package hk.calvonor.cecid.arcturus.menu.notification;

import hk.calvonor.cecid.arcturus.battery.LevelCallback;

class NotificationListener implements LevelCallback {
    @Override
    public void onLevel(int level, boolean charging) {
      NotificationHelper.postNotification(level, charging);
    }
  }

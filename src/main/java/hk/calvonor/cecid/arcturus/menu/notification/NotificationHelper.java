package hk.calvonor.cecid.arcturus.menu.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.battery.BatteryStatus;
import hk.calvonor.cecid.arcturus.battery.LevelCallback;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.sms.SmsProvider;


public class NotificationHelper {
  public static final String MISS_CALL_LOG_PATH = "/AndroidFeature/Calllog/missCallLog";
  public static final String UNREAD_SMS_PATH = "/AndroidFeature/communication/sms/Unread";

  private static LevelCallback listener = new NotificationListener();
	
	public static void notifyStatus() {
		// The headset level as the battery monitor last polled it, -1 before any reply.
		BatteryMonitor monitor = AlertManager.getInstance().getBatteryMonitor();
		postNotification(monitor.getMaBatteryLevel(), monitor.maCharging);
	}

  public static ActionResult showNotificationMenu() {
    ActionResult jumpMenuItem = null;
    int numberUnreadSMS = SmsProvider.getInstance().countMessages(true);
    int numberMissCall = countMissedCalls();
    boolean hasUnreadSMS = numberUnreadSMS > 0;
    boolean hasMissCall = numberMissCall > 0;
    if (hasUnreadSMS && hasMissCall) {
      NotificationMenu menu = new NotificationMenu();
      jumpMenuItem = menu.nextChild();
      ActionResult.activate(jumpMenuItem);
      MenuMode.getInstance().setCurrentNode(jumpMenuItem);
    } else if (hasUnreadSMS) {
      jumpMenuItem = MenuMode.getInstance().findNodeByPath(UNREAD_SMS_PATH);
    } else if (hasMissCall) {
      jumpMenuItem = MenuMode.getInstance().findNodeByPath(MISS_CALL_LOG_PATH);
    } else {
      Context context = ArcturusApp.getContext();
      AlertManager.getInstance().speak(
          context.getString(R.string.noti_no_notification_followup), 
          TextToSpeech.QUEUE_ADD, null);
      return jumpMenuItem;
    }
    return jumpMenuItem;
  }

	static void postNotification(int maBatteryLevel, boolean maIsCharging) {
		
		Context ctx = ArcturusApp.getContext();
		StringBuffer buf = new StringBuffer();
		
		// The headset part only once the headset has reported its level.
		if (maBatteryLevel >= 0) {
			buf.append(ctx.getString(R.string.noti_online));
			buf.append(ctx.getString(R.string.noti_maBattery, maBatteryLevel));
			if (maBatteryLevel <= BatteryMonitor.MA_BATTERY_THRESHOLD && !maIsCharging) {
				buf.append(ctx.getString(R.string.noti_ask_ma_charge));
			}
		}

		BatteryStatus batteryStatus = BatteryStatus.getInstance();
		int level = batteryStatus.getLevel();
		buf.append(ctx.getString(R.string.noti_androidBattery, level));
		if (level <= BatteryMonitor.MA_BATTERY_THRESHOLD && !batteryStatus.isCharging()) {
			buf.append(ctx.getString(R.string.noti_ask_android_charge));
		}
		
		boolean hasUnread, hasMiss;
		
		int unread = SmsProvider.getInstance().countMessages(true);
		
		if (unread > 0) {
			hasUnread = true;
			buf.append(ctx.getString(R.string.noti_numberUnreadSMS, unread));
		} else {
			hasUnread = false;
		}
		
		int miss = countMissedCalls();
		if (miss > 0) {
			hasMiss = true;
			buf.append(ctx.getString(R.string.noti_numberMissCall, miss));
		} else {
			hasMiss = false;
		}
		
		if (hasUnread && hasMiss) {
			buf.append(ctx.getString(R.string.noti_long_press_unread_sms_and_miss_call));
		} else if (hasUnread) {
			buf.append(ctx.getString(R.string.noti_long_press_unread_sms));
		} else if (hasMiss) {
			buf.append(ctx.getString(R.string.noti_long_press_miss_call));
		}
		
		AlertManager.getInstance().speak(buf.toString(), TextToSpeech.QUEUE_ADD, null);
	}

	private static int countMissedCalls() {
		ContentResolver cr = ArcturusApp.getContext().getContentResolver();
		Cursor c = cr.query(Calls.CONTENT_URI,
				new String[] {},
				Calls.TYPE + "=? AND " + Calls.NEW + "=1",
				new String[] { String.valueOf(Calls.MISSED_TYPE) },
				null);
		int missed = c.getCount();
		c.close();
		return missed;
	}
}

package hk.calvonor.cecid.arcturus.menu.notification;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;

public class NotificationMenu extends MenuGroup {
	
	public NotificationMenu() {
		super(null);

		addChild(new JumpMenuItem(NotificationHelper.MISS_CALL_LOG_PATH, R.string.noti_jump_to_miss_call));
		
		addChild(new JumpMenuItem(NotificationHelper.UNREAD_SMS_PATH, R.string.noti_jump_to_unread_sms));
	}
}

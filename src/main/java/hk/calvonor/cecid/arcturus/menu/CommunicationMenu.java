/*
 * Offers a text menu entry whose submenu groups an email item and the SMS menu under this entry,
 * and which identifies itself by a fixed key.
 */
package hk.calvonor.cecid.arcturus.menu;

import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.email.EmailMenuItem;
import hk.calvonor.cecid.arcturus.sms.SmsMenu;

public class CommunicationMenu extends TextMenuItem {
	public static final String NAME = "communication";

	public CommunicationMenu() {
		super(R.string.communication);
	}

	@Override
	public MenuItemHolder createMenu() {
		final MenuGroup communication = new MenuGroup(this);
		
		communication.addChild(new EmailMenuItem());
		communication.addChild(new SmsMenu());
		
		return communication;
	}

	@Override
	public String getKey() {
		return NAME;
	}
}

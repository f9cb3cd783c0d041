/*
 * Menu entry for the sent box. createMenu builds a SentMessageList each time it is opened, and
 * when that list holds nothing it returns null, so the no-message description is offered instead.
 */
package hk.calvonor.cecid.arcturus.menu.sms.send;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

/**
 * The sent box: one item per sent message, newest first.
 */
public class SmsSentPage extends TextMenuItem {

	public SmsSentPage() {
		super(R.string.sms_outbox);
	}

	@Override
	public String getDescription() {
		return ArcturusApp.getContext().getString(R.string.sms_no_message);
	}

	@Override
	public MenuItemHolder createMenu() {
		SentMessageList list = new SentMessageList(this);
		// Returns null when nothing was sent; getDescription gives the text for that case.
		return list.isEmpty() ? null : list;
	}
}

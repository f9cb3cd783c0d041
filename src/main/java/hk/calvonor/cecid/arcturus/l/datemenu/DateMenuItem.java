/*
 * A menu item that speaks the current time formatted by ArcturusUtil.formatDate. The time is
 * computed again on every getText call.
 */
package hk.calvonor.cecid.arcturus.l.datemenu;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class DateMenuItem extends TextMenuItem {
	
	public DateMenuItem() {
		super(R.string.date_menu);
	}
	@Override
	public String getText() {
		return ArcturusUtil.formatDate(System.currentTimeMillis(), true);
	}

}

/*
 * Menu entry that confirms and performs deletion of the message a pager is on. Its label and
 * spoken text come from string resources, and its alternate action hands control to
 * SmsPager.deleteCurrent.
 */
package hk.calvonor.cecid.arcturus.sms;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.SpeakableMenuItem;

/**
 * Alternative action to delete sms message.
 *
 */
public class SmsDeleteAction extends SpeakableMenuItem {
	private final SmsPager pager;
	private final long id;	
	
	public SmsDeleteAction(SmsPager pager, long id) {
		this.pager = pager;
		this.id = id;
	}
	
	@Override
	public String getLabel() {
		return ArcturusApp.getContext().getString(R.string.sms_delete_confirm);
	}
	
	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.sms_delete);
	}	
	
	@Override
	public ActionResult getAlternate() {
		// Passes this item so that, when no message is left, deleteCurrent can return this item's
		// parent's parent as the next page.
		return pager.deleteCurrent(this);
	}	
}

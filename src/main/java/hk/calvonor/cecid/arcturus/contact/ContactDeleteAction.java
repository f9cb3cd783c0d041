package hk.calvonor.cecid.arcturus.contact;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.SpeakableMenuItem;

public class ContactDeleteAction extends SpeakableMenuItem {
	private final String contactId; 
	public ContactDeleteAction(String contactId) {
		this.contactId = contactId;
	}
	@Override
	public String getLabel() {
		return ArcturusApp.getContext().getString(R.string.contact_delete_confirm);
	}
	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.delete_contact);
	}
	/**
	 * Deletes the contact at once, then speaks the deleted message followed by the string form of
	 * the result it returns. The boolean from deleteContact is not checked.
	 */
	@Override
	public ActionResult getAlternate() {
		ContactUtil.getInstance().deleteContact(this.contactId);
		
		ActionResult result = getHolder().getItem();
		
		String message = ArcturusApp.getContext().getString(R.string.contact_deleted);
		AlertManager.getInstance().getSpeech().speak(message + ", " + result, 0, null);
		
		return result;
	}
}

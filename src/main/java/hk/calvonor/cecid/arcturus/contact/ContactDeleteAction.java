package hk.calvonor.cecid.arcturus.contact;

import android.speech.tts.TextToSpeech;
import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.CursorPage;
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
	 * Deletes the contact at once, then speaks the deleted message followed by the text of the
	 * result it returns: the contact that now stands in the deleted one's row (the first after the
	 * last), or the list's item when none is left. The boolean from deleteContact is not checked.
	 */
	@Override
	public ActionResult getAlternate() {
		ContactUtil.getInstance().deleteContact(this.contactId);
		
		CursorPage page = (CursorPage) getHolder().getItem().getHolder();
		int position = page.getCursor().getPosition();
		page.refreshCursor();
		page.getCursor().moveToPosition(position - 1);
		ActionResult result = page.isEmpty() ? page.getItem() : (ActionResult) page.next();
		
		String message = ArcturusApp.getContext().getString(R.string.contact_deleted);
		AlertManager.getInstance().getSpeech().speak(message + ", " + result, TextToSpeech.QUEUE_FLUSH, null);
		
		return result;
	}
}

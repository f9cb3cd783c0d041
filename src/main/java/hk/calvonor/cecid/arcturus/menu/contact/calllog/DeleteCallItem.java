/*
 * Confirmed menu action that deletes one call-log row by its id, announces that the delete
 * finished, and moves focus up two levels.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import android.provider.CallLog;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.SpeakableMenuItem;

public class DeleteCallItem extends SpeakableMenuItem {
	private String callId;

	public DeleteCallItem(final String callId) {
		this.callId = callId;
	}

	@Override
	public String getLabel() {
		return ArcturusApp.getContext().getString(R.string.contact_delete_confirm);
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.call_log_operation_delete);
	}

	@Override
	public ActionResult getAlternate() {
		ArcturusApp
				.getContext()
				.getContentResolver()
				.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=?",
						new String[] { callId });
		// The grandparent is read only after the row is deleted. If either level has no parent,
		// this line throws and the finished message is never spoken.
		final ActionResult back = getParent().getParent();
		// QUEUE_FLUSH drops any speech still queued, so the finished message plays at once.
		AlertManager
				.getInstance()
				.speak(ArcturusApp
						.getContext()
						.getString(R.string.call_log_operation_delete_finished),
						TextToSpeech.QUEUE_FLUSH, null);
		return back;
	}
}

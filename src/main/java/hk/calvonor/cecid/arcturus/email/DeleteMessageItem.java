/*
 * A menu entry for deleting the message that a MessageCursor currently points at. Its alternate
 * action hands the deletion to that cursor, which also picks the item to focus next.
 */
package hk.calvonor.cecid.arcturus.email;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.SpeakableMenuItem;

public class DeleteMessageItem extends SpeakableMenuItem {

	private final MessageCursor cursor;

	public DeleteMessageItem(MessageCursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public String getLabel() {
		return ArcturusApp.getContext().getString(R.string.email_delete_confirm);
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.email_delete);
	}

	@Override
	public ActionResult getAlternate() {
		// The cursor returns the row of the message that now takes this place. If the inbox has
		// been emptied or the deletion fails, it returns this item's grandparent.
		return cursor.deleteCurrent(this);
	}
}

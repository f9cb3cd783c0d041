/*
 * Handles key presses on a leaf item that carries digital-library text, deciding for each key-down
 * event which menu node becomes current and what the speech engine says. Navigation goes through
 * the holder this item sits in, through the holder of that holder's current item for sibling
 * jumps, and through createMenu for stepping into children. Two keys jump to fixed paths in the
 * menu tree through MenuMode when calls are allowed. Events whose action is not 0 return this item
 * unchanged.
 */
package hk.calvonor.cecid.arcturus.digitallibrary;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.menu.news.InfotainmentItem;

/**
 * The item representing digital library content.
 */
public class DigitalLibraryActionItem extends TextMenuItem {

	/**
	 * Create a digital library action item from the title string resource ID.
	 * 
	 * @param titleId
	 *            the title string resource ID
	 */
	public DigitalLibraryActionItem(int titleId) {
		super(titleId);
	}

	/**
	 * Create a digital library action item from the title.
	 * 
	 * @param title
	 *            the title
	 */
	public DigitalLibraryActionItem(String title) {
		super(title);
	}

	/**
	 * Process one key event. Only key down events (action 0) are handled.
	 * 
	 * @param event
	 *            the key event to process
	 * @return the resulting menu item
	 */
	@Override
	public ActionResult handleKey(KeyEvent2 event) {
		// Starting from this item means any event that is not a key down leaves the current node
		// unchanged.
		ActionResult result = this;
		ActionResult next = null;

		int keyCode = event.getKeyCode();
		int keyAction = event.getAction();

		TextToSpeechManager tts = AlertManager.getInstance().getSpeech();
		Context c = ArcturusApp.getContext();

		if (keyAction == 0) {
			MenuItemHolder holder = getHolder();

			// Key 20 moves to whatever item the holder now reports; when that is this item again,
			// onSameItem handles the repeat instead of a fresh announcement.
			if (keyCode == 20) {
				next = holder.getItem();
				if (next == this) {
					onSameItem(next);
				} else {
					announceItem(next);
				}
			} else if (keyCode == 21) {
				// Key 21 resets the group holding the current item to its first entry and replays
				// a key 23 down event on that entry, so the result is whatever the first sibling
				// returns for key 23.
				MenuItemHolder siblings = holder.getItem().getHolder();
				siblings.reset();
				next = ((ActionResult) siblings.next()).handleKey(new KeyEvent2(23, 0, 0L));
				if (next == this) {
					onSameItem(next);
				}
			} else if (keyCode == 24) {
				// Key 24 re-reads this item's text, flushing any queued speech, and keeps this
				// item current.
				tts.speak(getText(), TextToSpeech.QUEUE_FLUSH, null);
				next = this;
			} else if (keyCode == 32) {
				// Keys 32 and 33 return early: the node MenuMode sets for the fixed path when
				// calls are allowed, otherwise this item after a spoken refusal.
				if (isCallAllowed()) {
					return MenuMode
							.getInstance()
							.setCurrentNode(
									ActionResult.getByPath(new String[] {
											"AndroidFeature", "communication" }));
				}
				tts.speak(c.getString(R.string.cannot_call_comm),
						TextToSpeech.QUEUE_FLUSH, null);
				return result;
			} else if (keyCode == 33) {
				if (isCallAllowed()) {
					return MenuMode
							.getInstance()
							.setCurrentNode(
									ActionResult.getByPath(new String[] {
											"AndroidFeature", InfotainmentItem.KEY }));
				}
				tts.speak(c.getString(R.string.cannot_call_infotainment),
						TextToSpeech.QUEUE_FLUSH, null);
				return result;
			} else if (keyCode != 19) {
				if (keyCode == 23) {
					// Key 23 descends into the children; a null menu means there are none, so the
					// description is spoken and focus stays on this item.
					MenuItemHolder children = createMenu();
					if (children == null) {
						String errorMessage = getDescription();
						if (errorMessage != null) {
							tts.speak(errorMessage, TextToSpeech.QUEUE_FLUSH,
									null);
						}
						return result;
					}
					Log.d("AbstractMenuItem", "into children");
					// Resetting first makes next() return the first child.
					children.reset();
					next = (ActionResult) children.next();
					announceItem(next);
				} else if (keyCode == 22) {
					// Key 22 goes back to the parent and resets this holder so that re-entering
					// starts at the top; a null parent makes the result null.
					next = getParent();
					if (holder != null) {
						holder.reset();
					}
					if (next != null) {
						announceItem(next);
					}
				} else {
					next = this;
				}
			}
			// key code 19 leaves no resulting item

			Log.d("AbstractMenuItem", "return " + (next == this));
			result = next;
		}
		return result;
	}

}

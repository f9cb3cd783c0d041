/*
 * Base of every menu item. handleKey turns a key into the item that becomes current: it moves
 * through the holder that lists this item and its siblings, into the list createMenu builds, or up
 * to the parent, and speaks the new item each time. Subclasses override getText, createMenu,
 * getDescription and the announce hooks to change what is spoken and where keys lead. A null
 * return from handleKey signals that the menu is left.
 */
package hk.calvonor.cecid.arcturus.menu;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.menu.news.InfotainmentItem;

/**
 * An item of the spoken menu tree. Its holder is the list it stands in; the holder's owner item is
 * its parent. Keys move between items and every move announces the new item.
 */
public abstract class ActionResult {

	private MenuItemHolder holder = null;

	/**
	 * Default key handling, on taps only: 20/21 previous/next sibling, 22 back to the parent (none
	 * leaves the menu), 23 into the children or the description when there are none, 24 repeat,
	 * 32/33 jump to communication/infotainment, 19 leave the menu.
	 * 
	 * @return the item that is current after the key, or null when the menu is left
	 */
	public ActionResult handleKey(KeyEvent2 event) {
		ActionResult next = this;
		// Holds and double taps are ignored here, so the item stays current.
		if (event.getAction() != 0) {
			return next;
		}
		switch (event.getKeyCode()) {
		case 19:
			next = null;
			break;
		case 20:
		case 21:
			if (holder != null) {
				// 20 steps to the previous item and 21 to the next; with no holder, next stays
				// this item.
				next = (ActionResult) (event.getKeyCode() == 20 ? holder.previous() : holder.next());
			}
			// A list of one hands back this same item, so onSameItem runs instead of announcing a
			// move.
			if (next == null || next == this) {
				next = this;
				onSameItem(next);
			} else {
				announceItem(next);
			}
			break;
		case 22:
			// Null at the root, which the caller reads as leaving the menu, so nothing is
			// announced.
			next = finishAction();
			if (next != null) {
				announceItem(next);
			}
			break;
		case 23:
			MenuItemHolder children = createMenu();
			ActionResult first = null;
			if (children != null) {
				// Reset first, so that entering always lands on the first child and not where a
				// previous visit stopped.
				children.reset();
				first = (ActionResult) children.next();
			}
			if (first == null) {
				speak(getDescription());
			} else {
				next = first;
				announceItem(next);
			}
			break;
		case 24:
			speak(getText());
			break;
		case 32:
			next = jump(CommunicationMenu.NAME, R.string.cannot_call_comm);
			break;
		case 33:
			next = jump(InfotainmentItem.KEY, R.string.cannot_call_infotainment);
			break;
		default:
			break;
		}
		return next;
	}

	private ActionResult jump(String key, int refusedId) {
		if (!isCallAllowed()) {
			speak(ArcturusApp.getContext().getString(refusedId));
			return this;
		}
		// Both targets are children of the main feature item; if the path finds nothing, this item
		// stays current.
		ActionResult target = getByPath(new String[] { MainMenuItem.KEY, key });
		return target == null ? this : target;
	}

	/**
	 * @return the text spoken for this item
	 */
	public abstract String getText();

	/**
	 * @return the segment of this item in a menu path such as "/AndroidFeature/communication"
	 */
	public String getKey() {
		// Defaults to the spoken text, so a path segment changes with that text unless a subclass
		// fixes its key.
		return getText();
	}

	/**
	 * @return the text spoken when this item is entered and has no children
	 */
	public String getDescription() {
		return getText();
	}

	/**
	 * @return the list of this item's children, or null when it has none
	 */
	public MenuItemHolder createMenu() {
		return null;
	}

	public MenuItemHolder getHolder() {
		return holder;
	}

	public void setHolder(MenuItemHolder holder) {
		this.holder = holder;
	}

	/**
	 * @return the item that owns this item's list, null at the root
	 */
	public ActionResult getParent() {
		return holder == null ? null : holder.getItem();
	}

	/**
	 * Leaves this item's list for its parent; the list starts again from its first item next time.
	 */
	public ActionResult finishAction() {
		ActionResult parent = getParent();
		if (holder != null) {
			holder.reset();
		}
		return parent;
	}

	/**
	 * Announces the item the key led to.
	 */
	public void announceItem(ActionResult result) {
		speak(result.getText());
	}

	/**
	 * Called instead of announceItem when a move leads back to this item, such as in a list of one.
	 */
	public void onSameItem(ActionResult result) {
		announceItem(result);
	}

	/**
	 * @return whether keys 32 and 33 may leave this item for another menu
	 */
	public boolean isCallAllowed() {
		return true;
	}

	@Override
	public String toString() {
		return getText();
	}

	/**
	 * Announces an item that was made current from outside the key handling (a path jump).
	 */
	public static void activate(ActionResult item) {
		speak(item.getText());
	}

	/**
	 * Finds the item at the path of keys from the root and makes it current.
	 */
	public static ActionResult getByPath(String[] keys) {
		return MenuMode.getInstance().findNodeByPath("/" + TextUtils.join("/", keys));
	}

	protected static void speak(String text) {
		// Null or empty text is skipped, so items without a description stay silent; speaking
		// flushes whatever was queued.
		if (text != null && text.length() > 0) {
			AlertManager.getInstance().speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
}

/*
 * Sends each key to exactly one handler, in priority order. Dial mode owns every key until its
 * handler reports that it is done. Otherwise the current menu item's tree handles the key through
 * MenuMode, and a key that finishes the menu triggers reset. With neither active, the key is an
 * idle key. lastNode keeps the item that was current before each menu key, so a later held digit
 * can store that item's path as a shortcut.
 */
package hk.calvonor.cecid.arcturus.input;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.PreferenceStore;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuItemList;
import hk.calvonor.cecid.arcturus.menu.notification.NotificationHelper;

/**
 * Routes every key of the app: to dial mode while it is on, else to the current menu item, else
 * it is an idle key. Idle keys (taps unless said): 18 starts dial mode; 20, 21 and 23 open the
 * menu at its first item; 24 speaks the status summary, held it opens the notification menu; 25
 * (F1) speaks the weather forecast; a digit jumps to the menu shortcut of that number (0 is 10),
 * held it assigns the menu item last visited to that shortcut.
 */
public class EventSender implements Resettable {

	/**
	 * Non-null while a number is being dialled; an idle tap on 18 sets it.
	 */
	private DialNumberMode dialMode = null;
	private ActionResult lastNode = null;

	public EventSender() {
		MenuMode.getInstance().addListener(this);
	}

	public void send(KeyEvent2 event) {
		MenuMode menu = MenuMode.getInstance();
		if (dialMode != null) {
			if (dialMode.handleKey(event)) {
				dialMode = null;
			}
		} else if (menu.getCurrentNode() != null) {
			// Recorded before the key is handled, so it still names the item after the menu has
			// been left.
			lastNode = menu.getCurrentNode();
			if (menu.handleKey(event)) {
				reset();
			}
		} else {
			handleIdleKey(event);
		}
	}

	private void handleIdleKey(KeyEvent2 event) {
		int key = event.getKeyCode();
		int action = event.getAction();
		Context context = ArcturusApp.getContext();
		if (key == 18 && action == 0) {
			dialMode = new DialNumberMode();
			speak(context.getString(R.string.please_enter_dial_number));
		} else if ((key == 20 || key == 21 || key == 23) && action == 0) {
			ActionResult first = (ActionResult) new MenuItemList().next();
			MenuMode.getInstance().setCurrentNode(first);
			ActionResult.activate(first);
		} else if (key == 24 && action == 0) {
			NotificationHelper.notifyStatus();
		} else if (key == 24 && action == 3) {
			NotificationHelper.showNotificationMenu();
		} else if (key == 25 && action == 0) {
			new Thread(new WeatherFetchTask(this, AlertManager.getInstance().getSpeech())).start();
		} else if (key >= 0 && key <= 9 && action == 0) {
			// Key 0 maps to shortcut 10, so the ten digits cover shortcuts 1 to 10.
			MenuMode.getInstance().getShortcutNode(key == 0 ? 10 : key);
		} else if (key >= 0 && key <= 9 && action == 3) {
			assignShortcut(key == 0 ? 10 : key);
		}
	}

	private void assignShortcut(int id) {
		Context context = ArcturusApp.getContext();
		if (lastNode == null) {
			speak(context.getString(R.string.cannot_assign_shortcut));
			return;
		}
		String path = "";
		// Walks up to the root, putting each key in front: an item keyed communication under the
		// item keyed AndroidFeature gives /AndroidFeature/communication.
		for (ActionResult node = lastNode; node != null; node = node.getParent()) {
			path = "/" + node.getKey() + path;
		}
		// Shortcut ids 1 to 10 index bookmark keys 0 to 9.
		PreferenceStore.getInstance().setString(PreferenceStore.KEY_APP_BOOKMARKS[id - 1], path);
		speak(context.getString(R.string.shortcut_assigned, id, lastNode.getText()));
	}

	/**
	 * Leaves the menu.
	 */
	@Override
	public void reset() {
		MenuMode.getInstance().setCurrentNode(null);
		speak(ArcturusApp.getContext().getString(R.string.leave_menu));
	}

	private static void speak(String text) {
		AlertManager.getInstance().speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
}

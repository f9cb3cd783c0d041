/*
 * Provides a menu item for one named phone number: one key press speaks the number, another dials
 * it, and any other key goes to the parent handler.
 */
package hk.calvonor.cecid.arcturus.menu.phone;

import android.speech.tts.TextToSpeech;
import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.DialUtil;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class CommonPhoneItem extends TextMenuItem {
	
	private String phone;
	
	public CommonPhoneItem(String name, String phone ) {
		super(name);
		this.phone = phone;
	}

	@Override
	public ActionResult handleKey(final KeyEvent2 event) {
		// The item itself is returned for the two handled keys; for other keys the parent's result
		// is returned.
		ActionResult result = this;
		final int keyCode = event.getKeyCode();
		final int action = event.getAction();
		if (keyCode == 23 && action == 0) {
			AlertManager.getInstance().speak(ArcturusUtil.toSpokenText(phone), TextToSpeech.QUEUE_FLUSH, null);
		
		} else if (keyCode == 18 && action == 0) {
			DialUtil.dial(phone);
			
		} else {
			result = super.handleKey(event);
		}
		return result;
	}

	/**
	 * Moves the holder cursor one step forward, announces the item it lands on and makes that item
	 * the menu's current node.
	 */
	protected void onSelected(final Object object) {
		final MenuItemHolder cursor = (MenuItemHolder) object;
		final ActionResult item = (ActionResult) cursor.next();
		announceItem(item);
		MenuMode.getInstance().setCurrentNode(item);
	}
}

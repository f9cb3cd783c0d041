/*
 * Builds the spoken label of the SMS text field from the value that LabeledMenuItem holds. An
 * empty value yields the entry prompt instead of the label.
 */
package hk.calvonor.cecid.arcturus.menu.sms.send;

import android.content.Context;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.LabeledMenuItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

/**
 * The text of an SMS, typed by multi-tap.
 */
public class SmsContentField extends LabeledMenuItem {

	public SmsContentField(MenuItemInfo form, String body) {
		super(form, body);
	}

	/**
	 * "Message" and the text, or the prompt to enter it while there is none.
	 */
	@Override
	public String getText() {
		Context context = ArcturusApp.getContext();
		String body = getValue();
		// An empty body, such as the "" that SmsCreateItem passes, means nothing has been typed
		// yet.
		if (body.isEmpty()) {
			return context.getString(R.string.sms_enter_content);
		}
		return context.getString(R.string.sms_content) + ", " + body;
	}
}

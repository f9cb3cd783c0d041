/*
 * Builds the email settings menu: an address item and a password item, both preloaded from
 * AppData, then a save item. One unsaved-changes item is the parent of all three and watches the
 * two value items. Choosing save reaches resolveItem, which writes both values to AppData, gives
 * the parent email menu an account or none, and speaks a confirmation.
 */
package hk.calvonor.cecid.arcturus.menu.email;

import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.TextToSpeechManager;
import hk.calvonor.cecid.arcturus.email.EmailAccount;
import hk.calvonor.cecid.arcturus.email.EmailMenu;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.ConfirmMenuItem;
import hk.calvonor.cecid.arcturus.menu.ItemResolver;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.UnsavedChangesMenuItem;

public class EmailSettingsPage extends MenuGroup implements ItemResolver {
	private final EmailAddressItem emailAddressItem;
	private final EmailAddressItem passwordItem;
	private final SaveItem saveItem;

	public EmailSettingsPage(ActionResult parent) {
		super(parent);
		// Because a single unsaved-changes item watches both fields, a change to either one counts
		// as unsaved.
		ConfirmMenuItem unsaved = new UnsavedChangesMenuItem();
		this.emailAddressItem = new EmailAddressItem(unsaved, AppData
				.getInstance().getEmailName(), R.string.email_address);

		this.passwordItem = new EmailAddressItem(unsaved, AppData
				.getInstance().getEmailPassword(),
				R.string.email_auto_login_password);

		unsaved.addWatchedItem(emailAddressItem);
		unsaved.addWatchedItem(passwordItem);

		this.saveItem = new SaveItem(unsaved);
		// Makes this page the resolver for the save item, so saving runs resolveItem below.
		saveItem.setResolver(this);

		addChild(this.emailAddressItem);
		addChild(this.passwordItem);
		addChild(this.saveItem);
	}

	@Override
	public ActionResult resolveItem(String key) {
		// Any key other than the save action resolves to null, and nothing is stored.
		ActionResult result = null;
		// The comparison is by reference, not by equals, so it matches only when the caller passes
		// the SAVE_ACTION constant itself.
		if (SaveItem.SAVE_ACTION == key) {
			String emailAddress = emailAddressItem.getValue();
			String emailPassword = passwordItem.getValue();
			AppData.getInstance().setEmailName(emailAddress);
			AppData.getInstance().setEmailPassword(emailPassword);

			TextToSpeechManager speech = AlertManager.getInstance().getSpeech();
			String message = ArcturusApp.getContext().getString(
					R.string.email_settings_saved);
			// The holder of this page's item is cast to EmailMenu, so the page must sit under an
			// email menu or the cast throws ClassCastException.
			result = getItem();

			EmailMenu menu = (EmailMenu) result.getHolder();
			// An account is built only when both values are non-empty. If either is null or empty,
			// the menu gets no account.
			if (null == emailAddress || emailAddress.isEmpty()
					|| null == emailPassword || emailPassword.isEmpty()) {
				menu.setAccount(null);
			} else {
				menu.setAccount(new EmailAccount(emailAddress, emailPassword));
			}
			speech.speak(message + " " + result.getText(),
					TextToSpeech.QUEUE_FLUSH, null);
		}
		return result;
	}
}

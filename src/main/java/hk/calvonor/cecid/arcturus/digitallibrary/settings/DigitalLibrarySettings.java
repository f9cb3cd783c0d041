/*
 * Form for editing the saved digital library account: a name field, a password field and a save
 * button, with both fields registered on an UnsavedChangesMenuItem that is also their parent. The
 * save button hands its action back through resolveItem, which validates the values and writes
 * them to AppData. That is the same store the news item's createMenu and DigitalLibraryUtil.fetch
 * read at login. Nothing is written until a save passes validation.
 */
package hk.calvonor.cecid.arcturus.digitallibrary.settings;

import android.speech.tts.TextToSpeech;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.ConfirmMenuItem;
import hk.calvonor.cecid.arcturus.menu.ItemResolver;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.UnsavedChangesMenuItem;

/**
 * Digital library account settings.
 */
public class DigitalLibrarySettings extends MenuGroup implements ItemResolver {

	/**
	 * The name field.
	 */
	private final DigitalLibraryNameField nameField;
	/**
	 * The password field.
	 */
	private final DigitalLibraryPasswordField passwordField;
	/**
	 * The save button.
	 */
	private final DigitalLibrarySaveButton saveButton;
	/**
	 * Watches the fields for unsaved changes.
	 */
	private final ConfirmMenuItem unsaved = new UnsavedChangesMenuItem();

	/**
	 * Create the settings from the information.
	 * 
	 * @param parent
	 *            the parent action result (for retrieving the back item)
	 * @param initialName
	 *            the initial name
	 * @param initialPassword
	 *            the initial password
	 * @param saveTextId
	 *            the save button text resource ID
	 * @param saveSpeechId
	 *            the save button speech resource ID
	 */
	public DigitalLibrarySettings(ActionResult parent, String initialName,
			String initialPassword, int saveTextId, int saveSpeechId) {
		super(parent);

		// Each field gets the watcher as its parent and is also registered with it for change
		// tracking, while this group only holds the fields as children.
		this.nameField = new DigitalLibraryNameField(unsaved, initialName);
		// add the name text field
		unsaved.addWatchedItem(nameField);
		addChild(nameField);

		this.passwordField = new DigitalLibraryPasswordField(unsaved,
				initialPassword);
		// add the password text field
		unsaved.addWatchedItem(passwordField);
		addChild(passwordField);

		// Only the two fields are watched; the button is not registered with the watcher.
		this.saveButton = new DigitalLibrarySaveButton(unsaved, saveTextId);
		// add a submit button
		addChild(saveButton);
		// resolveItem reads both fields, and they are already built by the time the resolver is
		// set here.
		saveButton.setResolver(this);
	}

	@Override
	public ActionResult resolveItem(String actionId) {
		ActionResult result = null;
		// Any other action id returns null.
		if (DigitalLibrarySaveButton.SAVE_ACTION == actionId) {
			boolean passwordChanged = passwordField.isChanged();
			boolean nameChanged = nameField.isChanged();
			// With neither field changed, nothing is saved or spoken and the group's current item
			// is returned.
			if (!passwordChanged && !nameChanged) {
				result = getCurrent();
			} else {
				// Once either field has changed, both values are validated; an empty name is
				// reported before an empty password, so with both empty only the name message is
				// spoken.
				String password = (passwordField.getValue());
				String name = (nameField.getValue());

				// string empty validation
				if (name.isEmpty()) {
					AlertManager
							.getInstance()
							.speak(ArcturusApp
									.getContext()
									.getString(
											R.string.digitalLibrary_namerequired),
									TextToSpeech.QUEUE_FLUSH, null);
					// Returning the save button keeps focus on it after the spoken error.
					result = saveButton;
				} else if (password.isEmpty()) {
					AlertManager
							.getInstance()
							.speak(ArcturusApp
									.getContext()
									.getString(
											R.string.digitalLibrary_passwordrequired),
									TextToSpeech.QUEUE_FLUSH, null);
					result = saveButton;
				} else {
					// Both values are written even when only one changed, and the confirmation
					// speaks the saved message followed by the current item's text.
					AppData.getInstance().setDigitalLibraryAccount(name);
					AppData.getInstance().setDigitalLibraryPassword(password);
					AlertManager
							.getInstance()
							.speak(ArcturusApp
									.getContext()
									.getText(R.string.account_settings_saved)
									+ ", " + getCurrent().getText(),
									TextToSpeech.QUEUE_FLUSH, null);
					result = getCurrent();
				}
			}

		}

		return result;
	}

}

package hk.calvonor.cecid.arcturus.email;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuNode;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.email.compose.CreateEmailItem;
import hk.calvonor.cecid.arcturus.menu.email.EmailSettingsItem;

/**The base email menu that contains the email settings
 * and the items of the email account.
 * 
 *
 */
public class EmailMenu extends MenuNode {
	/**
	 * null means nothing is selected; getNextItem then starts at settingsItem and getPreviousItem
	 * starts at the last item. reset() returns to this state.
	 */
	private ActionResult currentItem = null;
	private EmailSettingsItem settingsItem = new EmailSettingsItem();
	private InboxMenuItem inboxItem = null;
	private CreateEmailItem createEmailItem = null;
	private final TextMenuItem noEmailItem = new TextMenuItem(R.string.email_fail_because_email_not_specify);
	private final PasswordLoginItem loginItem = new PasswordLoginItem();
	
	public EmailMenu(ActionResult actionResult) {
		super(actionResult);
		settingsItem.setHolder(this);
		noEmailItem.setHolder(this);
		loginItem.setHolder(this);
		
		final String email = AppData.getInstance().getEmailName();
		final String fetchedPassword = AppData.getInstance().getEmailPassword();
		// An account is built only when both the stored email and password are non-empty.
		// Otherwise inboxItem and createEmailItem stay null, and the menu offers only settingsItem plus
		// loginItem or noEmailItem.
		if (fetchedPassword != null && 
				!fetchedPassword.isEmpty() &&
				email != null && 
				!email.isEmpty()) {
			setAccount(new EmailAccount(email, fetchedPassword));
		}
	}
	
	private boolean isBlankText(String text) {
		return text == null || text.isEmpty();
	}
	
	private boolean hasEmailConfigured() {
		return !isBlankText(AppData.getInstance().getEmailName());
	}
	
	public ActionResult getCurrentItem() {
		return currentItem;
	}

	/**
	 * Passing null drops both account items, and navigation falls back to loginItem or
	 * noEmailItem.
	 */
	public void setAccount(EmailAccount account) {
		if (account != null) {
			inboxItem = new InboxMenuItem(account);
			inboxItem.setHolder(this);
			createEmailItem = new CreateEmailItem(account);
			createEmailItem.setHolder(this);
		} else {
			inboxItem = null;
			createEmailItem = null;
		}
	}
	
	/**
	 * With an account the forward cycle is settingsItem, createEmailItem, inboxItem, then settingsItem again.
	 * Without one it is settingsItem, then loginItem if an email is stored, else noEmailItem.
	 */
	public ActionResult getNextItem() {
		if (currentItem == noEmailItem ||
			currentItem == inboxItem ||
			currentItem == loginItem ||
			currentItem == null) {
			currentItem = settingsItem;
		} else if (currentItem == settingsItem) {
			final String fetchedEmail = AppData.getInstance().getEmailName();
			if (createEmailItem != null) {
				currentItem = createEmailItem;
			} else if (fetchedEmail != null && !fetchedEmail.isEmpty()) {
				currentItem = loginItem;
			} else {
				currentItem = noEmailItem;
			}
		} else if (currentItem == createEmailItem) {
			currentItem = inboxItem;
		} else {
			// Items are compared by identity, so an item left over from an account replaced by
			// setAccount ends up here.
			throw new Error("Unknown menu item");
		}
		return currentItem;
	}

	/**
	 * Walks the same cycle backwards. From null or settingsItem it goes to inboxItem, or to the
	 * fallback item when there is no account.
	 */
	public ActionResult getPreviousItem() {
		if (currentItem == null || currentItem == settingsItem) {
			if (inboxItem != null) {
				currentItem = inboxItem;
			} else {
				if (hasEmailConfigured()) {
					currentItem = loginItem;
				} else {
					currentItem = noEmailItem;
				}
			}
		} else if (currentItem == loginItem ||
				   currentItem == noEmailItem ||
				   currentItem == createEmailItem) {
			currentItem = settingsItem;
		} else if (currentItem == inboxItem) {
			currentItem = createEmailItem;
		} else {
			throw new Error("Unknown menu Item");
		}
		return currentItem;
	}

	/**
	 * @return the inboxItem
	 */
	public InboxMenuItem getInboxItem() {
		return inboxItem;
	}

	@Override
	public void reset() {
		currentItem = null;
	}

	@Override
	public Object previous() {
		return this.getPreviousItem();
	}

	@Override
	public Object current() {
		return this.getCurrentItem();
	}

	@Override
	public Object next() {
		return this.getNextItem();
	}
}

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
	 * null means nothing is selected; getNextItem then starts at menuState and getPreviousItem
	 * starts at the last item. reset() returns to this state.
	 */
	private ActionResult currentItem = null;
	private EmailSettingsItem menuState = new EmailSettingsItem();
	private InboxMenuItem replyItem = null;
	private CreateEmailItem emailItem = null;
	private final TextMenuItem noEmailItem = new TextMenuItem(R.string.email_fail_because_email_not_specify);
	private final PasswordLoginItem composeItem = new PasswordLoginItem();
	
	public EmailMenu(ActionResult actionResult) {
		super(actionResult);
		menuState.setHolder(this);
		noEmailItem.setHolder(this);
		composeItem.setHolder(this);
		
		final String email = AppData.getInstance().getEmailName();
		final String fetchedPassword = AppData.getInstance().getEmailPassword();
		// An account is built only when both the stored email and password are non-empty.
		// Otherwise replyItem and emailItem stay null, and the menu offers only menuState plus
		// composeItem or noEmailItem.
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
	 * Passing null drops both account items, and navigation falls back to composeItem or
	 * noEmailItem.
	 */
	public void setAccount(EmailAccount account) {
		if (account != null) {
			replyItem = new InboxMenuItem(account);
			replyItem.setHolder(this);
			emailItem = new CreateEmailItem(account);
			emailItem.setHolder(this);
		} else {
			replyItem = null;
			emailItem = null;
		}
	}
	
	/**
	 * With an account the forward cycle is menuState, emailItem, replyItem, then menuState again.
	 * Without one it is menuState, then composeItem if an email is stored, else noEmailItem.
	 */
	public ActionResult getNextItem() {
		if (currentItem == noEmailItem ||
			currentItem == replyItem ||
			currentItem == composeItem ||
			currentItem == null) {
			currentItem = menuState;
		} else if (currentItem == menuState) {
			final String fetchedEmail = AppData.getInstance().getEmailName();
			if (emailItem != null) {
				currentItem = emailItem;
			} else if (fetchedEmail != null && !fetchedEmail.isEmpty()) {
				currentItem = composeItem;
			} else {
				currentItem = noEmailItem;
			}
		} else if (currentItem == emailItem) {
			currentItem = replyItem;
		} else {
			// Items are compared by identity, so an item left over from an account replaced by
			// setAccount ends up here.
			throw new Error("Unknown menu item");
		}
		return currentItem;
	}

	/**
	 * Walks the same cycle backwards. From null or menuState it goes to replyItem, or to the
	 * fallback item when there is no account.
	 */
	public ActionResult getPreviousItem() {
		if (currentItem == null || currentItem == menuState) {
			if (replyItem != null) {
				currentItem = replyItem;
			} else {
				if (hasEmailConfigured()) {
					currentItem = composeItem;
				} else {
					currentItem = noEmailItem;
				}
			}
		} else if (currentItem == composeItem ||
				   currentItem == noEmailItem ||
				   currentItem == emailItem) {
			currentItem = menuState;
		} else if (currentItem == replyItem) {
			currentItem = emailItem;
		} else {
			throw new Error("Unknown menu Item");
		}
		return currentItem;
	}

	/**
	 * @return the replyItem
	 */
	public InboxMenuItem getReplyItem() {
		return replyItem;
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

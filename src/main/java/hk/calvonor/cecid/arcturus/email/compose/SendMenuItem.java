package hk.calvonor.cecid.arcturus.email.compose;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionItem;
import hk.calvonor.cecid.arcturus.menu.MenuItemInfo;

/**The menu item for sending email.
 * 
 *
 */
public class SendMenuItem extends ActionItem {
	/**The label for this send menu.
	 * Created public for comparison to the other contents.
	 * 
	 */
	public static final String SEND_LABEL = "Send";
	
	
	/**
	 * Constructs the send menu item.
	 * 
	 * @param info The item information shared with the
	 * email fields.
	 */
	public SendMenuItem(MenuItemInfo info) {
		super(info);
	}
	
	/**Returns the label of the send item.
	 * Will be used for comparison of the key passed to
	 * {@link hk.calvonor.cecid.arcturus.menu.ItemResolver}
	 * 
	 * @return The label of the send item.
	 */
	@Override
	public String getLabel() {
		// Returns the fixed SEND_LABEL rather than the localized text, because
		// SendEmailItem.resolveItem compares against this string.
		return SEND_LABEL;
	}

	@Override
	public String getText() {
		// The shown and spoken label is localized separately from the key.
		return ArcturusApp.getContext().getString(R.string.email_send);
	}

}

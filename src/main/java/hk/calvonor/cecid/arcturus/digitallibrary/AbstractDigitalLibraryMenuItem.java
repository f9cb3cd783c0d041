/*
 * Builds the submenu for one digital-library page. createMenu reads the saved account and password
 * from AppData and checks the network, then passes the subclass's getRequestLink to
 * DigitalLibraryUtil.fetch and wraps the parsed page in a DigitalLibraryItemList. Every failure
 * path (no account, no network, IOException) still returns a MenuGroup whose single child is a
 * text item, so the caller always gets a non-null holder. As a TimedMenuItem it also supplies the
 * timeout and the waiting and timeout messages.
 */
package hk.calvonor.cecid.arcturus.digitallibrary;

import android.util.Log;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;
import hk.calvonor.cecid.arcturus.menu.TimedMenuItem;

import java.io.IOException;

import org.jsoup.nodes.Document;

/**
 * The item in the Digital Library Menu.
 */
public abstract class AbstractDigitalLibraryMenuItem extends TimedMenuItem {

	@SuppressWarnings("unused")
	private static final String TAG = "AbstractDigitalLibraryMenuItem";

	/**
	 * The title of this item.
	 */
	private String title;

	/**
	 * Create a menu item with the digital library news title. The given ID is
	 * not used.
	 * 
	 * @param titleId
	 *            the title resource ID
	 */
	public AbstractDigitalLibraryMenuItem(int titleId) {
		this.title = ArcturusApp.getContext().getString(
				R.string.digital_library_news);
	}

	/**
	 * Create a menu item by title.
	 * 
	 * @param title
	 *            the title to set
	 */
	public AbstractDigitalLibraryMenuItem(String title) {
		this.title = title;
	}

	@Override
	public MenuItemHolder createMenu() {
		MenuGroup result;
		try {
			String name = AppData.getInstance().getDigitalLibraryAccount();
			String pw = AppData.getInstance().getDigitalLibraryPassword();
			Log.d(TAG, TAG + " Name: " + name);
			// Both values must be non-null, but an empty string still passes this check and goes
			// on to the fetch.
			if (name != null && pw != null) {

				if (!ArcturusUtil.isNetworkConnected()) {
					result = new MenuGroup(this);
					result.addChild(new TextMenuItem(
							R.string.read_digitallibrary_nonetwork));
				} else {
					Log.d(TAG, TAG + " RequestLink: " + getRequestLink());
					// When the server answers with a status other than 200, fetch returns null and
					// DigitalLibraryItemList adds no children, so the result is an empty group
					// rather than an error item.
					Document document = DigitalLibraryUtil
							.fetch(getRequestLink());
					result = new DigitalLibraryItemList(this, document);
				}
			} else {

				result = new MenuGroup(this);
				result.addChild(new TextMenuItem(
						R.string.digitalLibrary_noaccount));
			}
		} catch (IOException e) {
			// Only an IOException from the fetch is caught here; any other exception leaves this
			// method.
			result = new MenuGroup(this);
			result.addChild(new TextMenuItem(R.string.digitallibrary_error));
		}
		return result;
	}

	@Override
	public long getTimeout() {
		// The same 10 * 1000 = 10000 applies to every subclass, since none of the shown subclasses
		// overrides it.
		return 10 * 1000;
	}

	@Override
	public String getText() {
		return title;
	}

	/**
	 * Gets the request link of this item.
	 * 
	 * @return The request link of this item.
	 */
	public abstract String getRequestLink();

	/**
	 * Spoken when a page gives no items (the server did not answer 200).
	 */
	@Override
	public String getDescription() {
		return ArcturusApp.getContext().getString(R.string.digitallibrary_error);
	}

	@Override
	public String getWaitingMessage() {
		return ArcturusApp.getContext().getString(
				R.string.read_digitallibrary_waiting);
	}

	@Override
	public String getTimeoutMessage() {
		return ArcturusApp.getContext().getString(
				R.string.read_digitallibrary_timeout);
	}
}

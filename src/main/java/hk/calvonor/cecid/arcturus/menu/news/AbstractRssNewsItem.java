/*
 * Base for timed menu items that read an RSS feed aloud. Subclasses give the feed URL, and
 * createMenu fetches the feed, parses it into numbered entries, and shows them through an
 * ItemCursorAdapter. The item waits up to 10 seconds and takes its waiting and timeout messages
 * from string resources.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.XmlUtil;
import hk.calvonor.cecid.arcturus.menu.TimedMenuItem;
import hk.calvonor.cecid.arcturus.menu.ItemCursorAdapter;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

import java.io.IOException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class AbstractRssNewsItem extends TimedMenuItem {
	private int titleRes;

	public AbstractRssNewsItem(int titleRes) {
		this.titleRes = titleRes;
	}

	public abstract String getFeedUrl();

	@Override
	public MenuItemHolder createMenu() {
		try {
			// Without a network connection, a one-line menu holding the read_weather_nonetwork
			// message is returned instead.
			if (!ArcturusUtil.isNetworkConnected()) {
				MenuGroup menu = new MenuGroup(this);
				menu.addChild(new TextMenuItem(R.string.read_weather_nonetwork));
				return menu;
			}

			Document doc = XmlUtil.fetchDocument(getFeedUrl());
			RssFeed feed = new RssFeed(doc, new NumberedNewsParser());
			// An empty feed has no items to list.
			return feed.isEmpty() ? null : new ItemCursorAdapter(this, feed);

		} catch (IOException e) {
			e.printStackTrace();

		} catch (SAXException e) {
			e.printStackTrace();
		}

		// Reached only after an IOException or SAXException, which is printed; the superclass then
		// builds the menu.
		return super.createMenu();
	}

	@Override
	public long getTimeout() {
		// 10000 ms, that is, 10 seconds.
		return 10000;
	}

	@Override
	public String getTimeoutMessage() {
		return ArcturusApp.getContext().getString(R.string.read_news_timeout);
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(titleRes);
	}

	@Override
	public String getWaitingMessage() {
		return ArcturusApp.getContext().getString(R.string.read_news_waiting);
	}

}

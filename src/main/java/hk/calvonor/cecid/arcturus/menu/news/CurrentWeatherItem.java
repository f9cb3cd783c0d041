/*
 * Timed menu item that fetches a local weather forecast feed from a fixed URL and lists each entry
 * as its title followed by its description sentences. It uses the same network check, 10-second
 * timeout and error fallback as AbstractRssNewsItem, but does not extend it.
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

public class CurrentWeatherItem extends TimedMenuItem {

	@Override
	public MenuItemHolder createMenu() {
		try {
			// With no network connection, the menu holds only the no-network message.
			if (!ArcturusUtil.isNetworkConnected()) {
				MenuGroup menu = new MenuGroup(this);
				menu.addChild(new TextMenuItem(R.string.read_weather_nonetwork));
				return menu;
			}

			Document doc = XmlUtil
					.fetchDocument("http://rss.weather.gov.hk/rss/LocalWeatherForecast_uc.xml");
			// WeatherDescriptionParser leaves titles unnumbered, unlike the news parser.
			RssFeed feed = new RssFeed(doc, new WeatherDescriptionParser());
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
		return 10000;
	}

	@Override
	public String getTimeoutMessage() {
		return ArcturusApp.getContext().getString(R.string.read_news_timeout);
	}

	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.weather_current);
	}

	@Override
	public String getWaitingMessage() {
		return ArcturusApp.getContext().getString(R.string.read_news_waiting);
	}

}

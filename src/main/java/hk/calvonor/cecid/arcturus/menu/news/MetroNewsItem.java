/*
 * RSS news item keyed "metroNews" that reads a fixed feed URL under the metro_news title.
 * Everything else comes from AbstractRssNewsItem.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.R;

public class MetroNewsItem extends AbstractRssNewsItem {
	private static final String FEED_URL = "http://www.metrohk.com.hk/desktopRSS.php";

	public MetroNewsItem() {
		super(R.string.metro_news);
	}

	private static String KEY = "metroNews";

	@Override
	public String getKey() {
		return KEY;
	}

	@Override
	public String getFeedUrl() {
		return FEED_URL;
	}

}

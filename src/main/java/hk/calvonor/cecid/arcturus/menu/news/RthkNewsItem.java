/*
 * RSS news item keyed "rthkNews" for a feed at a fixed URL, built on AbstractRssNewsItem.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.R;

public class RthkNewsItem extends AbstractRssNewsItem {
	public RthkNewsItem() {
		super(R.string.rthk_news);
	}

	public static String KEY = "rthkNews";

	@Override
	public String getKey() {
		return KEY;
	}

	@Override
	public String getFeedUrl() {
		return "http://www.rthk.org.hk/rthk/news/rss/c_expressnews.xml";
	}
}

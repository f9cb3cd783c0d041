/*
 * RSS news item keyed "rthkFinanceNews" for a feed at a fixed URL. Fetching, parsing and timing
 * come from AbstractRssNewsItem.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.R;

public class FinanceNewsItem extends AbstractRssNewsItem {
	private static final String FEED_URL = "http://www.rthk.org.hk/rthk/news/rss/c_finance.xml";

	public FinanceNewsItem() {
		super(R.string.rthk_finance_news);
	}

	private static String KEY = "rthkFinanceNews";

	@Override
	public String getKey() {
		return KEY;
	}

	@Override
	public String getFeedUrl() {
		return FEED_URL;
	}
}

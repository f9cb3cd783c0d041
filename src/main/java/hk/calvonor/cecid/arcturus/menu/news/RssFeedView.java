/*
 * Speech item for one selection from an RssFeed; its spoken text is the given value's toString.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.menu.SpeechMenuItem;

class RssFeedView extends SpeechMenuItem {
	final RssFeed feed;
	private final Object value;

	RssFeedView(RssFeed feed, Object value) {
		this.feed = feed;
		this.value = value;
	}

	@Override
	public String getText() {
		return value.toString();
	}
}

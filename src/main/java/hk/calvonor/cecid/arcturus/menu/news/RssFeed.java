/*
 * Holds the parsed entries of an RSS document and steps through them as an ItemSelector. The
 * constructor turns each item element into an RssEntry of lines using the given parser. next and
 * previous wrap around, reset returns to no current entry, and selecting an entry yields an
 * RssFeedView of the current text.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.XmlUtil;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.Checkable;
import hk.calvonor.cecid.arcturus.menu.ItemSelector;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RssFeed extends ItemSelector {
	private static final String ITEM_TAG = "item";
	private static final String TITLE_TAG = "title";
	private static final String DESCRIPTION_TAG = "description";

	/**
	 * A raw List of RssEntry objects in document order, so reads need a cast.
	 */
	private List entries = new ArrayList();
	/**
	 * -1 means no entry is current, which is the state after construction and after reset.
	 */
	private int currentIndex = -1;

	public RssFeed(Document doc, NewsItemParser parser) {
		NodeList items = doc.getElementsByTagName(ITEM_TAG);

		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			// Each item's title and description are read from its child elements and passed in
			// with its zero-based index.
			String[] strings = parser.parseItem(item, i,
					XmlUtil.getChildText(item, TITLE_TAG),
					XmlUtil.getChildText(item, DESCRIPTION_TAG));
			RssEntry entry = new RssEntry();
			for (String s : strings) {
				entry.add(s);
			}
			entries.add(entry);
		}
	}

	/**
	 * @return true when the feed has no item; its callers then build no cursor over it
	 */
	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public RssEntry getCurrent() {
		return currentIndex == -1 ? null : (RssEntry) entries
				.get(currentIndex);
	}

	public ActionResult createView(RssEntry entry, Object currentText) {
		return new RssFeedView(this, currentText);
	}

	@Override
	public ActionResult select(Checkable entry, Object currentText) {
		return createView((RssEntry) entry, currentText);
	}

	/**
	 * Wraps around: from no entry or from the first entry, it moves to the last. With 3 entries,
	 * -1 becomes 2, 0 becomes 2 and 2 becomes 1. Not called on an empty feed.
	 */
	public RssEntry previousEntry() {
		if ((currentIndex == -1) || (currentIndex == 0)) {
			currentIndex = entries.size() - 1;
		} else {
			currentIndex--;
		}
		return (RssEntry) entries.get(currentIndex);
	}

	public RssEntry nextEntry() {
		// Wraps around the other way: with 3 entries, -1 becomes 0, 2 becomes 0, and 0 becomes 1.
		if ((currentIndex == entries.size() - 1) || (currentIndex == -1)) {
			currentIndex = 0;
		} else {
			currentIndex++;
		}
		return (RssEntry) entries.get(currentIndex);
	}

	@Override
	public void reset() {
		currentIndex = -1;
	}

	@Override
	public Object next() {
		return nextEntry();
	}

	@Override
	public Object current() {
		return getCurrent();
	}

	@Override
	public Object previous() {
		return previousEntry();
	}
}

/*
 * Turns a parsed digital-library page into menu entries. Every link becomes a
 * DigitalLibraryNewsItem whose URL is built from the link's href. A page with no links becomes one
 * DigitalLibraryActionItem per body element, holding that element's text. Links whose text matches
 * one of several navigation labels from the string resources are left out. A null document yields
 * an empty group.
 */
package hk.calvonor.cecid.arcturus.digitallibrary;

import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * The Digital Library Item List, which is a menu group.
 */
public class DigitalLibraryItemList extends MenuGroup {

	@SuppressWarnings("unused")
	private static final String TAG = "DigitalLibraryItemList";

	/**
	 * The document content.
	 */
	private Document document;

	/**
	 * Create a Digital Library Item List from the digital library document and
	 * its super menu item.
	 * 
	 * @param parent
	 *            the sub menu item
	 * @param document
	 *            the document
	 */
	public DigitalLibraryItemList(ActionResult parent, Document document) {
		super(parent);
		this.document = document;
		// A null document, which fetch returns for a non-200 response, adds no children.
		if (this.document != null) {
			Log.d(TAG, TAG + " Document Content: " + document.toString());
			if (document.select("a").size() != 0) {
				// Anchors are visited in document order, so the menu order follows the page.
				for (Element item : document.select("a")) {
					String title = item.text();
					String link = item.attr("href");
					Log.d(TAG, TAG + " Title: " + title + " Link: "
							+ item.attr("href") + " Content: ");
					// skip the navigation links
					if (title
							.equalsIgnoreCase(ArcturusApp.getContext()
									.getString(R.string.reselect))
							|| title.equalsIgnoreCase(ArcturusApp.getContext()
									.getString(R.string.yahoo))
							|| title.equalsIgnoreCase(ArcturusApp.getContext()
									.getString(R.string.yahoofinance))
							|| title.equalsIgnoreCase(ArcturusApp.getContext()
									.getString(R.string.other))
							|| title.equalsIgnoreCase(ArcturusApp.getContext()
									.getString(R.string.otherwebsite))
							|| title.equalsIgnoreCase(ArcturusApp.getContext()
									.getString(R.string.all_news))) {

					} else {
						// Labels are compared ignoring case, so a link differing from a label only
						// in letter case is still skipped; kept links get an empty category, and
						// the raw href attribute goes to DigitalLibraryNewsItem, which prefixes
						// it.
						addChild(new DigitalLibraryNewsItem(title, "", link));
					}
				}
			} else if (document.select("body").size() != 0) {
				// This branch is reached only when the page has no anchors at all; a normal HTML
				// document has one body, giving a single item that reads the whole page text.
				for (Element item : document.select("body")) {
					String content = item.text();
					Log.d(TAG,
							"DigitalLibraryItemListContent: " + content);
					addChild(new DigitalLibraryActionItem(content));
				}
			}
		}
	}
}

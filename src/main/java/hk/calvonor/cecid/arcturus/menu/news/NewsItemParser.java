/*
 * Turns one RSS item, indexed from zero, into its spoken lines.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import org.w3c.dom.Element;

public interface NewsItemParser {
	String[] parseItem(Element item, int itemIndex, String title,
			String description);
}

/*
 * Builds an entry's lines as a numbered title line followed by the description's sentences.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class NumberedNewsParser extends HtmlTextParser {
	@Override
	public String[] parseItem(Element item, int itemIndex, String title,
			String description) {
		List<String> lines = new ArrayList<String>();
		// Numbering starts at one: the first item, index 0, gets number 1 in the news_title
		// format.
		lines.add(ArcturusApp.getContext().getString(R.string.news_title,
				Integer.toString(itemIndex + 1), title));
		for (String line : toLines(description)) {
			lines.add(line);
		}

		String[] rc = new String[lines.size()];
		lines.toArray(rc);
		return rc;
	}
}

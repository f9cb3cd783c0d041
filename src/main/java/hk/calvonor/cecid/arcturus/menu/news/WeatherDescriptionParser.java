/*
 * Builds an entry's lines as the plain title followed by the description's sentences, without the
 * numbering that NumberedNewsParser adds.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class WeatherDescriptionParser extends HtmlTextParser {
	@Override
	public String[] parseItem(Element item, int itemIndex, String title,
			String description) {
		List<String> lines = new ArrayList<String>();
		// A null title is added as it is.
		lines.add(title);
		for (String line : toLines(description)) {
			lines.add(line);
		}

		String[] rc = new String[lines.size()];
		lines.toArray(rc);
		return rc;
	}
}

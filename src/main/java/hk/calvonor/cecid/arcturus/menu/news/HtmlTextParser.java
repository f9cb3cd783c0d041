package hk.calvonor.cecid.arcturus.menu.news;

import android.text.Html;

import hk.calvonor.cecid.arcturus.email.EmailUtil;

public abstract class HtmlTextParser implements NewsItemParser {
	private static final String HTML_OPEN = "<html>";
	private static final String HTML_CLOSE = "</html>";

	public String[] toLines(String text) {
		// The text is wrapped in html tags before Html.fromHtml. The plain text that results is
		// then split into sentences. A missing text (null) has no lines.
		return EmailUtil.splitSentences(Html.fromHtml(
				HTML_OPEN + (text == null ? "" : text) + HTML_CLOSE).toString());
	}
}

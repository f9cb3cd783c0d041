/*
 * A cursor over one dictionary result. The constructor splits the text at newlines into a single
 * RssEntry, and next and previous wrap around the entry list. index is -1 until the first move and
 * again after reset.
 */
package hk.calvonor.cecid.arcturus.l.dictionary;

import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.Checkable;
import hk.calvonor.cecid.arcturus.menu.ItemSelector;
import hk.calvonor.cecid.arcturus.menu.news.RssEntry;

import java.util.ArrayList;
import java.util.List;

public class DictionaryCursor extends ItemSelector {
	
	private List entries = new ArrayList();
	private int index = -1;
	
	public DictionaryCursor(String text) {
		RssEntry entry = new RssEntry();
		String[] paragraphs = text.split("\n");
		for (String para: paragraphs) {
			entry.add(para);
		}
		entries.add(entry);
	}
	
	public RssEntry currentEntry() {
		return (index == -1) ? null : (RssEntry) entries.get(index);
	}
	
	/**
	 * The entry argument is not used; the row shows only the last spoken value.
	 */
	public ActionResult createRow(RssEntry entry, Object lastSpeech) {
		return new DictionaryRow(this, lastSpeech);
	}

	@Override
	public ActionResult select(Checkable item, Object lastSpeech) {
		return createRow((RssEntry) item, lastSpeech);
	}

	public RssEntry previousEntry() {
		// From no selection or from the first entry, previous wraps to the last entry. With one
		// entry, both directions land on index 0.
		if (index == -1 || index == 0) {
			index = entries.size() - 1;
		}
		else --index;
		return (RssEntry) entries.get(index);
	}

	public RssEntry nextEntry() {
		if (index == entries.size() - 1 || index == -1) {
			index = 0;
		}
		else ++index;
		return (RssEntry) entries.get(index);
	}

	@Override
	public void reset() {
		index = -1;
	}

	@Override
	public Object next() {
		return nextEntry();
	}

	@Override
	public Object current() {
		return currentEntry();
	}

	@Override
	public Object previous() {
		return previousEntry();
	}

}

/*
 * Answers DictionaryService lookups from one StarDict dictionary. The constructor checks that the
 * three files open, parses the .ifo key=value lines, loads the .idx records into entries and keeps
 * a BookReader on the .dict.dz file. lookup then binary-searches entries and reads only the
 * matched entry's bytes; find returns that result and translate just its meaning. Lookups rely on
 * entries staying in String.compareTo order.
 */
package hk.calvonor.cecid.stardict;

import hk.calvonor.cecid.dictionary.DictionaryEntry;
import hk.calvonor.cecid.dictionary.DictionaryException;
import hk.calvonor.cecid.dictionary.DictionaryService;
import hk.calvonor.cecid.index.BookInfo;
import hk.calvonor.cecid.index.BookReader;
import hk.calvonor.cecid.index.CountingInputStream;
import hk.calvonor.cecid.index.ResourceOpener;
import hk.calvonor.cecid.index.WordIndex;
import hk.calvonor.cecid.stardict.dict.entry.WordEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A StarDict dictionary: &lt;baseName&gt;.ifo (book information), &lt;baseName&gt;.idx (the words,
 * sorted on load) and &lt;baseName&gt;.dict.dz (the entries, dictzip compressed) in one directory.
 * Without a directory and name (no dictionary installed) the index is empty and every lookup
 * misses.
 */
public class DictionaryIndex implements DictionaryService {

	private BookInfo bookInfo = null;
	/**
	 * Starts empty rather than null, so a lookup on an uninstalled dictionary runs no search and
	 * returns null. It holds hk.calvonor.cecid.index.WordEntry records, not the imported stardict
	 * WordEntry.
	 */
	private List entries = new ArrayList();
	private BookReader bookReader = null;

	/**
	 * Loads the index; the entries are read on lookup.
	 * 
	 * @throws FileNotFoundException when one of the three files is missing
	 */
	public DictionaryIndex(String dictionaryDir, String baseName) throws FileNotFoundException {
		if (dictionaryDir == null || baseName == null) {
			return;
		}
		String base = dictionaryDir + File.separator + baseName;
		bookInfo = readBookInfo(base + ".ifo");
		// Opening and closing at once makes a missing .idx or .dict.dz file throw
		// FileNotFoundException here, before any loading.
		close(new ResourceOpener(base + ".idx").open());
		close(new ResourceOpener(base + ".dict.dz").open());
		WordIndex index = new WordIndex(base + ".idx");
		index.load();
		entries = index.getEntries();
		bookReader = new BookReader(base + ".dict.dz");
	}

	/**
	 * Reads the bookname, wordcount and idxfilesize lines of an .ifo file.
	 */
	private static BookInfo readBookInfo(String path) throws FileNotFoundException {
		CountingInputStream in = new ResourceOpener(path).open();
		String bookName = null;
		String wordCount = null;
		String indexFileSize = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Splits at the first '=', so a value may itself contain '=': "bookname = A=B"
				// gives key "bookname" and value "A=B". Lines without '=' are skipped and unknown
				// keys are ignored. A repeated key keeps its last value, and a missing key stays
				// null.
				int equals = line.indexOf('=');
				if (equals == -1) {
					continue;
				}
				String key = line.substring(0, equals).trim();
				String value = line.substring(equals + 1).trim();
				if (key.equals("bookname")) {
					bookName = value;
				} else if (key.equals("wordcount")) {
					wordCount = value;
				} else if (key.equals("idxfilesize")) {
					indexFileSize = value;
				}
			}
		} catch (IOException e) {
			// the lines read so far are kept
		} finally {
			close(in);
		}
		return new BookInfo(bookName, wordCount, indexFileSize);
	}

	private static void close(CountingInputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// nothing was written, nothing is lost
		}
	}

	/**
	 * @return the .ifo information, or null for the empty index
	 */
	public BookInfo getBookInfo() {
		return bookInfo;
	}

	/**
	 * Finds the word by binary search in the index's order (String.compareTo, case-sensitive).
	 * 
	 * @return the word's entry, or null when the word is not in the index
	 * @throws IOException when the entry cannot be read from the .dict.dz file
	 */
	public WordEntry lookup(String word) throws IOException {
		int low = 0;
		int high = entries.size() - 1;
		while (low <= high) {
			// The unsigned shift halves the sum correctly even when low + high overflows int. For
			// entries "cat", "dog" and word "dog": middle 0 gives "cat" < "dog", so low becomes 1;
			// middle 1 then matches and its range is read. If a word occurs twice, whichever copy
			// the search meets first is returned.
			int middle = (low + high) >>> 1;
			hk.calvonor.cecid.index.WordEntry found = (hk.calvonor.cecid.index.WordEntry) entries
					.get(middle);
			int order = found.word.compareTo(word);
			if (order < 0) {
				low = middle + 1;
			} else if (order > 0) {
				high = middle - 1;
			} else {
				return new WordEntry(found.word, bookReader.readRange(found.offset, found.size));
			}
		}
		return null;
	}

	@Override
	public DictionaryEntry find(String word) throws IOException {
		return lookup(word);
	}

	/**
	 * @return the entry text of the word, or null when it is not in the index
	 */
	@Override
	public String translate(String word) throws DictionaryException {
		try {
			DictionaryEntry entry = lookup(word);
			return entry == null ? null : entry.meaning;
		} catch (IOException e) {
			// Only the IOException's toString text is passed on, not the exception object.
			throw new DictionaryException(e.toString());
		}
	}
}

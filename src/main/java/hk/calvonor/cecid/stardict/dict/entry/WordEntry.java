/*
 * Adapts a StarDict hit to DictionaryEntry by filling the inherited word, pronunciation and
 * meaning fields, giving pronunciation and meaning the same string.
 */
package hk.calvonor.cecid.stardict.dict.entry;

import hk.calvonor.cecid.dictionary.DictionaryEntry;

/**
 * The entry a StarDict lookup finds. word is the headword; pronunciation is the text spoken for
 * it, the whole entry text, which meaning holds as well.
 */
public class WordEntry extends DictionaryEntry {

	public WordEntry(String word, String text) {
		this.word = word;
		this.pronunciation = text;
		this.meaning = text;
	}
}

/*
 * One line of a dictionary result, spoken as the string form of the value it was given.
 */
package hk.calvonor.cecid.arcturus.l.dictionary;

import hk.calvonor.cecid.arcturus.menu.SpeechMenuItem;

class DictionaryRow extends SpeechMenuItem {
	
	final DictionaryCursor cursor;
	private final Object value;

	DictionaryRow(DictionaryCursor parent, Object value) {
		this.cursor = parent;
		this.value = value;
	}

	@Override
	public String getText() {
		return value.toString();
	}

}

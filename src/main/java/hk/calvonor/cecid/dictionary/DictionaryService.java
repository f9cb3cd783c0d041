/*
 * Lookup contract: find returns a word's entry, and translate returns a string for a word or
 * throws.
 */
package hk.calvonor.cecid.dictionary;

import java.io.IOException;

public interface DictionaryService {

	public abstract DictionaryEntry find(String word) throws IOException;

	public String translate(String word) throws DictionaryException;

}

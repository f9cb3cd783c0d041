package hk.calvonor.cecid.dictionary;

/**
 * DictionaryEntry is a basic class to store the meaning of a word
 */
public class DictionaryEntry {

	/**
	 * Public fields with no constructor, so all start null.
	 */
	public String word;
	public String pronunciation;
	public String meaning;

}

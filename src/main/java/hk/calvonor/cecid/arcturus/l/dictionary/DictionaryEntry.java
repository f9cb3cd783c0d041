/*
 * Name and containing folder of one dictionary found by DictionaryMenuItem.
 */
package hk.calvonor.cecid.arcturus.l.dictionary;

public class DictionaryEntry {
	
	private String name;
	private String path;
	
	public DictionaryEntry(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getPath() {
		return path;
	}
	
	public String getName() {
		return name;
	}

}

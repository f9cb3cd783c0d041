/*
 * Public fields only; DictionaryIndex searches on word and reads offset and size through
 * BookReader.
 */
package hk.calvonor.cecid.index;

/**
 * One record of a StarDict .idx file: the word, and the offset and size of its entry in the
 * decompressed .dict data.
 */
public class WordEntry {
    public String word;
    public long offset;
    public long size;
}

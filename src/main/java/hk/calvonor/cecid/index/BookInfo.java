/*
 * Holds a dictionary book's name, word count and index file size as strings, and toString prints
 * each one on its own labelled line.
 */
package hk.calvonor.cecid.index;

/**
 * Dictionary book information. 
 *
 */
public class BookInfo {
    public String bookName;
    public String wordCount;
    public String indexFileSize;

    public BookInfo(String bookName, String wordCount, String indexFileSize) {
        this.bookName = bookName;
        this.wordCount = wordCount;
        this.indexFileSize = indexFileSize;
    }

    @Override
    public String toString() {
        return "Book Name: " + bookName + "\nWord Count: " + wordCount
                + "\nIndex File Size: " + indexFileSize;
    }
}

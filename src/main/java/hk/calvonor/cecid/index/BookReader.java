package hk.calvonor.cecid.index;

import hk.calvonor.cecid.dictzip.DictZipReader;

import java.io.IOException;

/**
 * Dictionary book reader. 
 *
 */
public class BookReader {
    DictZipReader reader;
    
    public BookReader(String bookPath) {
        reader = new DictZipReader(bookPath);
    }
    
    /**
     * Reads size bytes starting at offset and decodes them as UTF-8. A character cut at either end
     * of the range becomes a replacement character.
     */
    public String readRange(long offset, long size) throws IOException {
        byte[] data = reader.readRange(offset, size);
        return new String(data, "UTF-8");
    }
}

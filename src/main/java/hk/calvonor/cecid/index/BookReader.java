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
     * of the range becomes a replacement character. A range that cannot be read throws.
     */
    public String readRange(long offset, long size) throws IOException {
        byte[] data = reader.readRange(offset, size);
        if (data == null) {
            throw new IOException("Cannot read " + size + " bytes at " + offset + " of " + reader.path);
        }
        return new String(data, "UTF-8");
    }
}

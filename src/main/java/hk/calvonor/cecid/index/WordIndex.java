/*
 * Loads a dictionary index into a list of WordEntry objects sorted by word. load opens the path
 * with ResourceOpener and reads the file as a series of records: a zero-terminated UTF-8 word,
 * then an 8-byte block that ByteUtils turns into an offset and a size. Reading stops at end of
 * stream, and the list is then sorted with WordComparator. Read errors are logged, not thrown, so
 * callers only see the effect in getEntries.
 */
package hk.calvonor.cecid.index;

import hk.calvonor.cecid.util.ByteUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The dictionary index. 
 *
 */
public class WordIndex {
    private List entries;
    private String path;

    public WordIndex(String path) {
        entries = new ArrayList();
        this.path = path;
    }
    
    private void sortEntries(List entries) {
        Collections.sort(entries, new WordComparator(this));
    }

    public List getEntries() {
        return entries;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
    
    /**
     * The list is not cleared here, so calling load again appends a second copy of the entries.
     */
    public void load() {
        CountingInputStream reader = null;
        try {
            // A missing file throws FileNotFoundException, an IOException, so it is logged below
            // and the list stays empty.
            reader = new ResourceOpener(path).open();
            
            // 265 bytes holds a word of up to 256 UTF-8 bytes, its zero terminator, and the 8
            // bytes of offset and size; a longer word runs past the end of the array.
            byte[] buffer = new byte[265];
            boolean more = true;
            while(more) {
                int pos = 0;
                boolean idxLooping = true;
                while(idxLooping) {
                    // The word is read one byte at a time because its length is only known when
                    // the zero byte arrives.
                    int currentByte = reader.read();
                    if(currentByte != -1) {
                        buffer[pos] = (byte) currentByte;
                        pos++;
                        // each entry: zero-terminated word followed by 4-byte offset and 4-byte size
                        if(currentByte == 0) {
                            // pos - 1 leaves out the terminator; for example, for "cat" the bytes
                            // fill 0..2, the zero fills 3, and pos is 4, so 3 bytes are decoded.
                            String word = new String(buffer, 0, pos - 1, "UTF-8");
                            int got = 0;
                            // A read may return fewer bytes than asked, so it is repeated until
                            // all 8 bytes have arrived or the stream ends.
                            while (got < 8) {
                                int count = reader.read(buffer, pos + got, 8 - got);
                                if (count == -1) {
                                    break;
                                }
                                got += count;
                            }
                            // An entry cut off by the end of the stream is dropped.
                            if (got < 8) {
                                more = false;
                                break;
                            }
                            // The first 4 bytes after the terminator give the offset and the next
                            // 4 give the size, each stored as a long.
                            long offset = ByteUtils.readUnsignedInt(buffer, pos);
                            long length = ByteUtils.readUnsignedInt(buffer, pos + 4);
                            
                            WordEntry entry = new WordEntry();
                            entry.word = word;
                            entry.offset = offset;
                            entry.size = length;
                            
                            entries.add(entry);
                            
                            pos += 8;
                            idxLooping = false;
                        }
                    } else {
                        // If the stream ends in the middle of a word, the bytes read so far are
                        // discarded.
                        idxLooping = false;
                        more = false;
                    }
                }
            }

            reader.close();
            
            // Sorting only happens after a full read; an IOException skips it and leaves the
            // entries parsed so far in file order.
            sortEntries(entries);
        } catch (IOException ex) {
            // The exception is logged at SEVERE and not rethrown.
            Logger.getLogger(WordIndex.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(WordIndex.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}

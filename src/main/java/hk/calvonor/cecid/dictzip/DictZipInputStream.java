/*
 * GZIPInputStream subclass that keeps its own end-of-stream flag and a running CRC32 of every byte
 * it returns. read stops calling the parent once the parent reports -1, and readFully loops until
 * the buffer is full or throws EOFException.
 */
package hk.calvonor.cecid.dictzip;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

public class DictZipInputStream extends GZIPInputStream {
    
    /**
     * Once true, read returns -1 without calling the parent stream.
     */
    protected boolean eof;
    protected CRC32 crc = new CRC32();
    
    public DictZipInputStream(InputStream in) throws IOException {
        this(in, 512);
    }
    
    public DictZipInputStream(InputStream in, int size) throws IOException {
        super(in, size);
    }
    
    /**
     * A single read may return fewer bytes than asked, so the loop advances by each count until
     * len bytes are in place.
     */
    private final void readFully(byte[] b, int off, int len) throws IOException {
        for (int i = 0; i < len; ) {
            int count = read(b, off + i, len - i);
            if (count < 0)
                throw new EOFException();
            i += count;
        }
    }
    
    public final void readFully(byte[] b) throws IOException {
        readFully(b, 0, b.length);
    }
    
    @Override
    public void close() throws IOException {
        // Ends the inflater, closes the source and sets eof, so later reads return -1 without
        // touching the closed stream.
        inf.end();
        in.close();
        eof = true;
    }
    
    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        int r = - 1;
        if (!eof) {
            r = super.read(b, offset, length);
            if (r == - 1) {
                eof = true;
            } else {
                crc.update(b, offset, r);
            }
        }
        return r;
    }
}

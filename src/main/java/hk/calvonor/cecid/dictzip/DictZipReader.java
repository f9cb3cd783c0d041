/*
 * Reads byte ranges from the decompressed content of a gzip-compressed file found by path through
 * ResourceOpener. The constructor opens the file once and builds a DictZipInputStream; building it
 * reads the gzip header, so an unreadable or non-gzip file fails at construction with a
 * RuntimeException. Each readRange call opens a fresh stream, skips through the decompressed data
 * to the offset and reads exactly range bytes, so the work grows with the offset.
 */
package hk.calvonor.cecid.dictzip;

import android.util.Log;

import hk.calvonor.cecid.index.CountingInputStream;
import hk.calvonor.cecid.index.ResourceOpener;

import java.io.EOFException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DictZipReader {

    public String path;

    public DictZipReader(String path){
        this.path=path;
        open();
    }

    // Opens the file once to check that its DICTZIP header can be read
    void open(){
        CountingInputStream in = null;
        DictZipInputStream dictStream = null;

        try {
            ResourceOpener ro = new ResourceOpener(path);
            Log.d("A","File Name: " + path);
            in = ro.open();
            Log.d("A","Input Available: "+in.available());
            // Building the stream is what reads and checks the gzip header. No content is read.
            dictStream = new DictZipInputStream(in);
            Log.d("A", "A3");
            in.close();
            dictStream.close();

        } catch (IOException ex) {
            // The checked exception is wrapped as unchecked, so no reader object exists for a bad
            // file.
            throw new RuntimeException("Cannot initialize DICTZIP header: " + ex);
        } finally {
            if(dictStream!=null)
            {
                try {
                    dictStream.close();
                } catch (IOException ex) {
                    Logger.getLogger(DictZipReader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if(in!=null)
            {
                try {
                    in.close();
                } catch (IOException ex) {
                    Logger.getLogger(DictZipReader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Offset and range count decompressed bytes. Range must fit in an int. Any IOException,
     * including EOFException when the offset is past the end or fewer than range bytes remain,
     * yields null.
     */
    public byte[] readRange(long offset, long range) throws IOException {
        String filePath = this.path;
        CountingInputStream chunkDictZipStream = null;
        DictZipInputStream dictzipInputStream = null;

        try {
            // Each call opens its own stream, so calls do not share a read position.
            ResourceOpener ro = new ResourceOpener(filePath, false);
            chunkDictZipStream = ro.open();
            dictzipInputStream = new DictZipInputStream(chunkDictZipStream);

            // Skip to the requested position in the decompressed data
            while (offset > 0) {
                // skip can return fewer bytes than asked, so the loop asks again for the rest. For
                // example, if 4096 of 10000 are skipped, the next call asks for 5904.
                long skipped = dictzipInputStream.skip(offset);
                // nothing skipped: the offset is past the end of the data
                if (skipped <= 0) {
                    throw new EOFException("Offset past the end of " + filePath);
                }
                offset -= skipped;
            }

            byte[] b = new byte[(int) range];
            dictzipInputStream.readFully(b);

            return b;
        } catch (IOException ex) {
            // Errors are logged and reported as null. An IOException can still leave the method
            // from the closes at the end of finally.
            Logger.getLogger(DictZipReader.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } finally {
            try {
                if (dictzipInputStream != null) {
                    dictzipInputStream.close();
                }
                if (chunkDictZipStream != null) {
                    chunkDictZipStream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(DictZipReader.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (chunkDictZipStream != null) {
                chunkDictZipStream.close();
            }
            if (dictzipInputStream != null) {
                dictzipInputStream.close();
            }
        }
    }

}

/*
 * Wraps another stream and adds up the number of bytes that pass through its read methods, while
 * close goes straight to the wrapped stream. readLine instead builds a new reader over the source
 * on each call and returns one text line.
 */
package hk.calvonor.cecid.index;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Counting Input Stream 
 *
 */
public class CountingInputStream extends InputStream {
    private InputStream source;
    private int count;
    
    public CountingInputStream(InputStream source) {
        this.source = source;
        this.count = 0;
    }

    public String readLine() {
        String readData = "";
        try {
          DataInputStream in = new DataInputStream(this.source);
          BufferedReader br = new BufferedReader(new InputStreamReader(in));
          
          // Returns null at end of stream; if an exception is thrown before this assignment, the
          // caller gets the empty string instead.
          readData = br.readLine();
            
        } catch(Exception e) {
            System.out.println("Error! Exception: "+e);
        }
        
        return readData;
    }
    
    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public synchronized int read() throws IOException {
        int result = source.read();
        // End of stream (-1) is not counted, so count only grows by bytes actually returned.
        if(result != -1)
            count++;
        return result;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result = source.read(b, off, len);
        if(result != -1) {
            // Adds the number of bytes this call really delivered, which can be fewer than len;
            // for example, a request for 8 that returns 5 adds 5.
            count += result;
        }
        return result;
    }

    @Override
    public long skip(long skipCount) throws IOException {
        return source.skip(skipCount - count);
    }
}

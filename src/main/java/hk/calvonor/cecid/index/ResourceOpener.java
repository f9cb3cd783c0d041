/*
 * Opens a path as a CountingInputStream, first as a classpath resource relative to this class and
 * otherwise as a file. The stream is buffered unless the two-argument constructor turns buffering
 * off.
 */
package hk.calvonor.cecid.index;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Open the file/inputstream with counting capability
 * 
 */
public class ResourceOpener {
    private String path;
    private boolean buffered;
    
    public ResourceOpener(String path) {
        this(path, true);
    }
    
    public ResourceOpener(String path, boolean buffered) {
        this.path = path;
        this.buffered = buffered;
    }
    
    public CountingInputStream open() throws FileNotFoundException {
        InputStream stream = getClass().getResourceAsStream(path);
        // getResourceAsStream gives null when no resource matches; the file fallback then throws
        // FileNotFoundException if the file is missing too.
        if(stream == null) {
            stream = new FileInputStream(path);
        }

        return buffered ? new CountingInputStream(new BufferedInputStream(stream))
            : new CountingInputStream(stream);
    }
}

/*
 * Guesses a file's character set by feeding its bytes to the universalchardet detector in 4 KB
 * chunks, and returns UTF-8 whenever the detector reports none.
 */
package hk.calvonor.cecid.arcturus.util;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import org.mozilla.universalchardet.UniversalDetector;

public class EncodingDetector {
	
	private static final String TAG = "EncodingDetector";
	
	public static String detect(String file) throws IOException{
		byte[] buf = new byte[4096];
		FileInputStream fis = new FileInputStream(file);
		
        UniversalDetector detector = new UniversalDetector(null);
        
        // Feed the detector until the file ends or it has reached a decision.
        int nread;
        // The read comes before the isDone check, so once the detector decides, one further chunk
        // is read but not passed on.
        while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
          detector.handleData(buf, 0, nread);
        }
        detector.dataEnd();

        String encoding = detector.getDetectedCharset();
        if (encoding != null) {
        	Log.d(TAG, "EncodingDetectorDetected encoding = " + encoding);
        } else {
        	encoding = "UTF-8";
        	Log.d(TAG, "EncodingDetectorUTF-8");
        }
        detector.reset();
    
        return encoding;
	}
	
}

/*
 * Finds files with given extensions on the phone's storage volumes and groups their absolute paths
 * by the name of the directory that holds them. findFiles reads the mount points, stores them as
 * the excluded list, then scans each one to a fixed depth while scanDirectory recurses and fills
 * one shared map. The excluded list is instance state that scanDirectory reads, so findFiles
 * refreshes it before scanning.
 */
package hk.calvonor.cecid.arcturus.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for looking for files in an SD card associated with the phone.
 */
public class SdCardUtil {
	
	/**
	 * Matched with endsWith, so the dot and any compound suffix such as .dict.dz must match in
	 * full.
	 */
	public static final String TXT_EXTENSION = ".txt";
	public static final String MP3_EXTENSION = ".mp3";
	public static final String ASF_EXTENSION = ".asf";
	public static final String DICT_DZ_EXTENSION = ".dict.dz";
	public static final String IFO_EXTENSION = ".ifo";
	public static final String IDX_EXTENSION = ".idx";
	
	private static final String TAG = "SDCardUtil";
	
	/** The number of directory levels below a mount point that are scanned. */
	private static final int SCAN_DEPTH_OFFSET = 3;
	
	private static SdCardUtil instance = null;
	
	/** A list of mounted sdcard directories to be excluded from scanning. */
	private List excludedPaths;
	
	public SdCardUtil() {
		excludedPaths = new ArrayList();
	}
	
	public static SdCardUtil getInstance() {
		if (instance==null) instance = new SdCardUtil();
		return instance;
	}
	
	/**
	 * Adds an entry for path when it directly holds matching files, recurses into subdirectories
	 * that are not mount points, and returns the same map it was given. Children are scanned
	 * before path's own entry is added, so nested directories claim plain names first.
	 */
	private Map scanDirectory(File path, String[] extensions, int limitDepth, Map map) {
		if (path.exists()) {
			// Only scan till the depth set by the limit.
			String absPath = path.getAbsolutePath();
			String[] pathArr = absPath.split("/");
			// Depth counts "/"-separated segments, including the empty one before the leading
			// slash: /mnt/sdcard gives 3 and a limit of 6, so /mnt/sdcard/a/b/c is still listed
			// while /mnt/sdcard/a/b/c/d is skipped.
			if (pathArr.length > limitDepth) return map;
			
		    File[] files = path.listFiles();
		    List filesFound = new ArrayList();
		    String dirName = path.getName();
		    
		    // listFiles gives null for a directory it cannot list, which is then treated as empty.
		    if (files!=null) {
			    for( File file: files ){
			    	if (file.isDirectory()) {
			    		// A mount point nested under another mount is skipped here, since
			    		// findFiles scans it from its own entry.
			    		if (!excludedPaths.contains(file.getAbsolutePath())) {
			    			scanDirectory(file, extensions, limitDepth, map);
			    		} else {
			    			Log.d(TAG, "SDCardUtil Excluded File: " + file.getAbsolutePath());
			    		}
			    	} else {
			    		String filename = file.getName();
			    		Iterator it = Arrays.asList(extensions).iterator();
			    		while (it.hasNext()) {
			    			String ext = (String) it.next();
			    			if (filename.endsWith(ext)) {
			    				filesFound.add(file.getAbsolutePath());
			    			}
			    		}
			    	}
			    }
		    }
		    
		    if (filesFound.size()>0) {
		    	String name = dirName;
		    	int i=1;
		    	// Picks a free key for a repeated directory name: with "books" and "books___1"
		    	// present, "books___1" is tried and then "books___2" is used.
		    	do {
		    		if (map.containsKey(name)) {
		    			name = dirName + "___" + i;
		    		} else {
		    			break;
		    		}
		    		i++;
		    	} while (true);
		    	
		    	map.put(name, filesFound);
		    }
		}
		return map;
	}

	private void logResults(Map map) {
		Iterator keys = map.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Log.d(TAG, "SDCardUtil Name: " + key + " Files: " + map.get(key).toString());
		}
	}
	
    /**
     * Collects the third field of every "dev_mount" line, then adds the external storage directory
     * if it is not already listed. If the file cannot be opened (it is absent on current Android),
     * the external storage directory is the only mount point.
     */
    private static List readMountPoints() {
    	List mountPaths = new ArrayList();
        File file = new File("/system/etc/vold.fstab");
        BufferedReader reader = null;
        FileReader fr = null;
        try
        {
        	fr = new FileReader(file);
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        }
        
        try
        {
            if (fr != null)
            {
            	reader = new BufferedReader(fr);
                String line = reader.readLine();
                while (line != null)
                {
                	// The mount path is the third whitespace-separated field, so "dev_mount sdcard
                	// /mnt/sdcard ..." yields /mnt/sdcard.
                	if (line.startsWith("dev_mount"))
                    {
                    	String[] lineElements = line.split("\\s");
                        String element = lineElements[2];
                        Log.d(TAG, "SDCardUtil Mounted Path: " + element);
                        mountPaths.add(element);
                    }
                    line = reader.readLine();
                }
            }
                
            File externalStorage  = Environment.getExternalStorageDirectory();
                
            if (!mountPaths.contains(externalStorage.getAbsolutePath())) {
            	mountPaths.add(externalStorage.getAbsolutePath());
            	Log.d(TAG, "SDCardUtil Mounted Path: " + externalStorage.getAbsolutePath());
            }
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
        finally
        {
            try
            {
                if (fr != null)
                {
                    fr.close();
                }
                if (reader != null)
                {
                    reader.close();
                }
	
            }
            catch (IOException e)
            {
            	e.printStackTrace();
            }
        }

        return mountPaths;
    }
	
	public Map findFiles(String[] extensions) {
		
		Map itemsFound = new HashMap();

		// Recomputed on each call, so scanDirectory excludes the current mount points.
		excludedPaths = readMountPoints();
		
		Iterator paths = excludedPaths.iterator();
		
		while (paths.hasNext()) {
			String sdcard = (String) paths.next();
			File path = new File(sdcard);
			Log.d(TAG, "SDCardUtil Path: " + sdcard);
			// The limit is the mount's own segment count plus SCAN_DEPTH_OFFSET, so each mount is
			// scanned three levels down whatever its depth; all mounts share itemsFound, so names
			// that repeat across volumes get suffixes.
			scanDirectory(path, extensions, path.getAbsolutePath().split("/").length + SCAN_DEPTH_OFFSET, itemsFound);
		}
		
		logResults(itemsFound);
		
		return itemsFound;
	}
}

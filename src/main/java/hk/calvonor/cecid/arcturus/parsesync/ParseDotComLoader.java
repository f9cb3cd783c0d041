/*
 * Downloads every ParseSite and ParseTag object from the Parse service on its own thread and
 * replaces the local PARSE_SITE and PARSE_TABLE rows with them. run starts two paged background
 * queries whose callbacks, SiteFindCallback and TagFindCallback, fill the sites and tags lists and
 * set the static done and error flags. run polls those flags until both downloads are done or
 * TIMEOUT passes. It then deletes and reinserts all rows in one transaction, commits only if every
 * insert succeeded, and speaks the result. The static instance marks a download in progress and is
 * cleared as the last step of run.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;
import hk.calvonor.cecid.arcturus.routing.PathFinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParseDotComLoader extends Thread{
	
	/**
	 * Set by getInstance and reset to null at the end of run; isRunning reports whether it is
	 * non-null.
	 */
	private static ParseDotComLoader instance = null;

	private final static String LOG_TAG = "ParseDotComLoader";
	
	/**
	 * Milliseconds run waits for both downloads: 20000 ms is 20 seconds, polled every 200 ms, so
	 * about 100 checks at most.
	 */
	private final static long TIMEOUT = 20000;
	/**
	 * Page size for each query. The callbacks ask for another page only when a page has exactly
	 * LIMIT rows.
	 */
	final static int LIMIT    = 1000;
	
	private static SQLiteDatabase database;
	
	/**
	 * Raw result lists filled by the find callbacks on their own threads and read by run only once
	 * both done flags are set; run replaces them with new lists before querying.
	 */
	List sites;
	List tags;
	
	/**
	 * Static flags shared with the callbacks: each done flag is set when a page shorter than LIMIT
	 * arrives, and error is set when any query fails. run resets all of them before it queries.
	 */
	static boolean sitesDone;
	static boolean tagsDone;
	/**
	 * Offset of the next site page; each full page adds LIMIT, so after two pages of 1000 the
	 * third query skips 2000.
	 */
	static int skip;
	// paging offset of the tag queries, kept apart from the site offset
	static int tagSkip;
	static boolean error;
	
    /**
     * Copies the site's fields into strings and inserts one PARSE_SITE row. Dates become epoch
     * milliseconds as text, or empty text when absent. Returns the row id from insertSite, and run
     * treats -1 as a failed insert.
     */
    private long saveSite(Site s) {
    	String objectId = s.getObjectId();
    	String user_id  = s.getUser().getObjectId();
    	String siteName = s.getField("siteName");
        String siteInfos = s.getField("siteInfos"); 
        String verified = s.getField("verified");
        String createDate = "";
        String updateDate = "";
        if (s.getCreatedAt() != null) createDate = String.valueOf(s.getCreatedAt().getTime());
        if (s.getUpdatedAt() != null) updateDate = String.valueOf(s.getUpdatedAt().getTime());
       
        Log.d(LOG_TAG, new StringBuilder().append("ParseDotComLoader").append("-ParseSite-").append(objectId).append(":")
        		.append(user_id).append(":").append(siteName).append(":").append(siteInfos).append(":").append(verified)
        		.append(":").append(createDate).append(":").append(updateDate).toString());
        return insertSite(objectId, user_id, siteName, siteInfos, verified, 
        		createDate, updateDate);
    }
	
    /**
     * Flattens a tag into strings for one PARSE_TABLE row: latitude and longitude come from the
     * position as decimal text, and verified becomes the literal text "true" or "false".
     */
    private long saveTag(TagObject t) {
    	
    	String objectId = t.getObjectId();
    	String user_id  = t.getUser().getObjectId();
    	String beaconID = t.getStringField("beaconID");
        String tagAddress = t.getStringField("tagAddress");
        String tagName = t.getStringField("tagName");
        String groupAddress = t.getStringField("groupAddress");
        
        // location
        ParseGeoPoint location = t.getPosition();
        String lat = String.valueOf(location.getLatitude());
        String lng = String.valueOf(location.getLongitude());
        
        String site = t.getStringField("site");
        String loc = t.getStringField("location");
        String photoLink = t.getStringField("photoLink");
        String tagInfo = t.getStringField("tagInfo");
        
        String verified = "false";
        if (t.getBoolean("verified")){
        	verified = "true";
        }
        
        String createDate = "";
        String updateDate = "";
        if (t.getCreatedAt() != null) createDate = String.valueOf(t.getCreatedAt().getTime());
        if (t.getUpdatedAt() != null) updateDate = String.valueOf(t.getUpdatedAt().getTime());
       
        Log.d(LOG_TAG, new StringBuilder().append("ParseDotComLoader").append("---")
        		.append(objectId).append(":").append(user_id).append(":").append(beaconID).append(":").append(tagAddress).append(":")
        		.append(tagName).append(":").append(lat).append(":").append(lng).append(":").append(site).append(":")
        		.append(loc).append(":").append(photoLink).append(":").append(verified).append(":")
        		.append(createDate).append(":").append(updateDate).append(" group :").append(groupAddress).toString());
        return insertTag(objectId, user_id, beaconID, tagAddress, tagName,
        		lat, lng, site, loc, photoLink, tagInfo, verified,
        		createDate, updateDate,groupAddress);
    }
	
    /**
     * The keys put into values are the PARSE_SITE column names; the result is whatever
     * SqliteUtil.insertRow returns for the new row.
     */
    private static long insertSite(String object_id, String user_id, String siteName,
    		String siteInfos, String verified, String createDate, String updateDate){
    	
    	ContentValues values = new ContentValues();
    	values.put("object_ID", object_id);
        values.put("USER_ID", user_id);
        values.put("siteName", siteName);
        values.put("siteInfos", siteInfos);
        values.put("verified", verified);
        values.put("createDate", createDate);
        values.put("updateDate", updateDate);
        
        return SqliteUtil.insertRow("PARSE_SITE", values);
    }
	
    /**
     * The keys put into values are the PARSE_TABLE column names, including groupAddress, which
     * ParseDotComUtil later reads back by position.
     */
    private static long insertTag(String object_id, String user_id, String beaconID,
    		String tagAddress, String tagName, String lat, String lng, String site, String loc,
    		String photoLink, String tagInfo, String verified, String createDate, String updateDate, String groupAddress){
    	
    	ContentValues values = new ContentValues();
    	values.put("object_ID", object_id);
        values.put("USER_ID", user_id);
        values.put("beaconID", beaconID);
        values.put("tagAddress", tagAddress);
        values.put("tagName", tagName);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("site", site);
        values.put("location", loc);
        values.put("photoLink", photoLink);
        values.put("tagInfo", tagInfo);
        values.put("verified", verified);
        values.put("createDate", createDate);
        values.put("updateDate", updateDate);
        values.put("groupAddress", groupAddress);
        
        return SqliteUtil.insertRow("PARSE_TABLE", values);
    }    
    
	/**
	 * Creates the loader lazily. A Thread can be started only once, so run sets instance back to
	 * null and the next call builds a fresh thread.
	 */
	public static ParseDotComLoader getInstance(){
		if(instance == null){
			instance= new ParseDotComLoader();
		}
		
		return instance;
	}
	
	public static boolean isRunning(){
		if (instance == null) return false;
		else
			return true;
	}

	/**
	 * Each page gets a new callback bound to this loader, so later pages append to the same lists.
	 */
	FindCallback sitesCallback(){
		return new SiteFindCallback(this);
	}
	
	FindCallback tagsCallback(){
		return new TagFindCallback(this);
	}
	
	public void run() {
		database = SqliteUtil.getInstance().getDatabase();
		error = false;
		sitesDone = false;
		tagsDone = false;
		sites = new ArrayList();
		tags  = new ArrayList();
		// Both offsets start at 0, so a rerun pages from the beginning again.
		skip = 0;
		
		// Both queries run in the background at the same time; this thread only waits on their
		// flags.
		ParseQuery query = ParseQuery.getQuery("ParseSite");
		query.setLimit(LIMIT);
		query.findInBackground(sitesCallback());
		tagSkip = 0;
		ParseQuery query2 = ParseQuery.getQuery("ParseTag");
		query2.setLimit(LIMIT);
		query2.findInBackground(tagsCallback());
		long timer = System.currentTimeMillis();
		// The loop ends when both done flags are set or 20 s have passed. error alone does not end
		// it, so a failed query waits out the full timeout.
		while (!(sitesDone && tagsDone) && (System.currentTimeMillis() - timer < TIMEOUT)) {  
               try {
					sleep(200);
		   		} catch (InterruptedException e) {
					e.printStackTrace();
		   		}
          }	
		Log.d(LOG_TAG, "ParseDotComLoader " + error + " " + sitesDone + " " + tagsDone);
		// The local tables change only when both downloads finished without error; otherwise the
		// old rows stay and only the error message is spoken.
		if (!error && sitesDone && tagsDone) {
			// Deletes and inserts share one transaction, so unless setTransactionSuccessful is
			// called, endTransaction rolls back and the old rows remain.
			database.beginTransaction();
			// delete existing table 
			int n = SqliteUtil.deleteRows("PARSE_TABLE", null);
			int m = SqliteUtil.deleteRows("PARSE_SITE", null);
			Log.d(LOG_TAG, "ParseDotComLoader " + "No Sites:" + sites.size() + " No Tags: " + tags.size() + " Deleted: " + n + " : " + m);
			//insert tag to DB
			// A tag without position or user, or a site without user, throws in saveTag/saveSite;
			// that fails the download like a failed insert, so the transaction still ends below.
			try {
			Iterator it = tags.iterator();
			while(it.hasNext()){
				TagObject t = (TagObject) it.next();
				// Stops at the first failed insert; the rollback then discards the rows that were
				// already inserted.
				if (saveTag(t) == -1) {
					error = true;
					break;
				}
			}
			Iterator its = sites.iterator();
			while(its.hasNext()){
				Site s = (Site) its.next();
				if (saveSite(s) == -1) {
					error = true;
					break;
				}
			}
			} catch (RuntimeException e) {
				Log.d(LOG_TAG, "ParseDotComLoader " + e.toString());
				error = true;
			}
			// On success, PathFinder.reset and clearCache run before the commit, so later lookups
			// do not use data from before the update.
			if (!error) {
			    AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.update_updated), TextToSpeech.QUEUE_FLUSH, null);
				PathFinder.reset();
				ParseDotComUtil.clearCache();
				database.setTransactionSuccessful();
			} else {
				AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.update_error), TextToSpeech.QUEUE_FLUSH, null);
			}
			database.endTransaction();
		} else{
		    AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.update_error), TextToSpeech.QUEUE_FLUSH, null);	
			Log.d(LOG_TAG, "ParseDotComLoader TimeOut");
		}
		// Clearing instance makes isRunning return false and lets a later getInstance create a new
		// thread.
		instance = null;
	}
}

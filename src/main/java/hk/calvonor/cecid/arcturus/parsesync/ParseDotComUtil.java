/*
 * Reads tags and sites from the local tables that ParseDotComLoader fills and turns their rows
 * into TagInfo objects, localized names, scroll messages and a category grouping; it also starts
 * downloads or checks whether one is needed. Most lookups go through queryTable, which returns
 * each row as a String array in column order, and then read those arrays by fixed index.
 * getTagCache builds a map from site id to category code to lists of name and address pairs once
 * and keeps it until clearCache, which the loader calls after a successful update. requestUpdate
 * compares remote update times, through SiteUpdateTimeCallback and TagUpdateTimeCallback, with
 * getLatestUpdateTime before it starts any download.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseQuery;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.database.ParseTable;
import hk.calvonor.cecid.arcturus.database.QueryRows;
import hk.calvonor.cecid.arcturus.database.SiteTable;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;
import hk.calvonor.cecid.arcturus.database.TableSchema;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This is util class for getting information from cached db

public class ParseDotComUtil {
	
    protected static final String TAG = "ParseDotComUtil";
    /**
     * Newest remote updatedAt in epoch milliseconds: requestUpdate sets it to -1, and the two
     * update time callbacks raise it.
     */
    static long lastUpdate;

	/**
	 * Only categories whose priority parses to an integer below 999 are considered in
	 * getLocalizedMessage.
	 */
	private static int maxPriority = 999; // message priority filtering
	
	/**
	 * Maps a site id to a map of category code to lists of {localized name, tag address}; it stays
	 * empty until getTagCache fills it.
	 */
	private static Map cache = new HashMap();
	
	public ParseDotComUtil(){}
	
	// get Tag information by Address
	public static TagInfo getTagByAddress(String address){
		TagInfo tag = null;
		String[] columns = ParseTable.getInstance().getColumnNames();
		String selection = "tagAddress=?";
		String[] selectionArgs = {address};
		List tagInfo = queryTable(ParseTable.getInstance(), columns, selection, selectionArgs);
		
		if (tagInfo.size() > 0){
			String siteName = ((String[])tagInfo.get(0))[7];
			String location = ((String[])tagInfo.get(0))[8];
			JSONObject siteInfo = getSiteJson(siteName, location);
			tag = new TagInfo((String[])tagInfo.get(0), siteInfo);
		}
		
		return tag;
	}
	
	// get the site location name by language
	public static String getSiteLocationName(String siteName, String location, String language){
		
		String[] columns = {"siteInfos"};
		String selection = "siteName=?";
		String[] selectionArgs = {siteName};
		List siteInfo = queryTable(SiteTable.getInstance(), columns, selection, selectionArgs);
		int n = siteInfo.size();
		String siteLocationName = "";
		try {
			if (n > 0){
				JSONObject info = new JSONObject(((String[])siteInfo.get(0))[0]);    	
				JSONArray siteLocationInfos = info.getJSONArray("siteInfos");
				for (int i=0; i<siteLocationInfos.length(); i++){
					JSONObject s = siteLocationInfos.getJSONObject(i);
					if (s.getString("location").equalsIgnoreCase(location)){
						siteLocationName = s.getString("locationName_"+language);
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return siteLocationName;
	}
	
	// get all tagAddress in the cache base
	public static List getAllTags(){
		
		QueryRows allTags = SqliteUtil.getInstance().queryRows(ParseTable.getInstance(), new String[]{"tagAddress","tagInfo"}, null, null);
    	Iterator it = allTags.getEntries().iterator();
    	List tags = new ArrayList();
    	while(it.hasNext()){
    		String[] entries = (String []) it.next();
        	tags.add(entries);
    	}
		
		return tags;
	}
	
	// get information from a table and return a list
	public static List queryTable(TableSchema table, String[] columns, String selection, String[] selectionArgs){
		QueryRows queryResults = SqliteUtil.getInstance().queryRows(table, columns, selection, selectionArgs);
    	Iterator it = queryResults.getEntries().iterator();
    	List results = new ArrayList();
    	while(it.hasNext()){
    		String[] entries = (String []) it.next();
        	results.add(entries);
    	}
		
		return results;
	}
	
	// By providing site and location, get the site names and the info of that location.
	public static JSONObject getSiteJson(String siteName, String location){
		String[] columns = {"siteInfos"};
		String selection = "siteName=?";
		String[] selectionArgs = {siteName};
		List siteInfo = queryTable(SiteTable.getInstance(), columns, selection, selectionArgs);
		
		JSONObject info = null;
		JSONObject siteLocationInfo = new JSONObject();
		
		if (siteInfo.size() > 0){
			try {
				info = new JSONObject(((String[])siteInfo.get(0))[0]);
				siteLocationInfo.put("siteName_"+"en", info.get("siteName_en"));
				siteLocationInfo.put("siteName_"+"zh", info.get("siteName_zh"));    	
				JSONArray siteInfos = info.getJSONArray("siteInfos");
				for (int i=0; i<siteInfos.length(); i++){
					JSONObject s = siteInfos.getJSONObject(i);
					if (((String) s.get("location")).equalsIgnoreCase(location)){
						siteLocationInfo.put("siteInfo",s);
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		return siteLocationInfo;
	}
	
	// start a new download unless one is already running
    public static void startUpdate(){
    	if(!ArcturusUtil.isNetworkConnected()){
    		AlertManager.getInstance().getSpeech().speak(ArcturusApp.getContext().getString(R.string.update_nonetwork), TextToSpeech.QUEUE_FLUSH, null);
    	} else{
    		if(!ParseDotComLoader.isRunning()){
    			ParseDotComLoader.getInstance().start();
    			Log.d(TAG, "ParseDotComUtil Start a new download");
    		}
    		AlertManager.getInstance().getSpeech().speak(ArcturusApp.getContext().getString(R.string.update_updating), TextToSpeech.QUEUE_FLUSH, null);
    	}
    }

    // printing tag log information
    public static void logTagInfo(TagInfo tag){
    	// Logs the normal and detail text for these three languages, then each neighbor and each
    	// category.
    	String[] languages = {"en","zh","ja"};
		for (int i=0;i<languages.length;i++){
		    Log.d(TAG,"ParseDotComUtil" + tag.getNormalField(languages[i]) + ":" + tag.getDetailField(languages[i]));
		}
		Iterator it = tag.getDirectionMaps().iterator();
		while(it.hasNext()){
		    Neighbor neighbor = (Neighbor) it.next();
		    Log.d(TAG,"ParseDotComUtil" + neighbor.toString());
		}
		it = tag.getCategories().iterator();
		while(it.hasNext()){
		    Category category = (Category) it.next();
		    Log.d(TAG,"ParseDotComUtil" + category.toString());
		}
    	
    }
	
	// get grouped address
	public static String getGroupAddress(String tagAddress){
		String[] columns = ParseTable.getInstance().getColumnNames();
		String selection = "tagAddress=?";
		String[] selectionArgs = {tagAddress};
		List tagInfo = queryTable(ParseTable.getInstance(), columns, selection, selectionArgs);
		String address = null;
		
		if (tagInfo.size() > 0){
			// Index 14 of the row is read as the group address; empty text becomes null, so
			// callers only need to test for null.
			address = ((String[])tagInfo.get(0))[14];
			if(address == null || address.equalsIgnoreCase("")){
				address = null;
			}
		}
		
		return address;
	}
	
	// get Site Name
	public static String getSiteName(String siteId, String language){
		String siteName = "";
		String[] columns = {"siteInfos"};
		String selection = "siteName=?";
		String[] selectionArgs = {siteId};
		List siteInfo = queryTable(SiteTable.getInstance(), columns, selection, selectionArgs);
		
		if (siteInfo.size() > 0){
			try {
				JSONObject info = new JSONObject(((String[])siteInfo.get(0))[0]);
				siteName = info.getString("siteName_"+language);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return siteName;
	}
	
	// build tag message for scroll
	public static TagMessage buildMessage(String language, String address){
		TagMessage msg = null;
		TagInfo tag = getTagByAddress(address);
		Log.d(TAG,"ParseDotComUtil " + language + " " + address);
		if (tag != null){
		    String normal = tag.getNormalField(language);
		    String detail = tag.getDetailField(language);
		    msg = new TagMessage(address, normal, detail, "");
		    Log.d(TAG,"ParseDotComUtil Message" + normal + detail);
		}
		
		return msg;
	}
	
	// get site id for display name
	public static String getTagSite(String address){
		String siteId = "";
		String[] columns = ParseTable.getInstance().getColumnNames();
		String selection = "tagAddress=?";
		String[] selectionArgs = {address};
		List tagInfo = queryTable(ParseTable.getInstance(), columns, selection, selectionArgs);
		if (tagInfo.size() > 0){
			// Index 7 of the row is read as the site id; null and empty values both give empty
			// text.
			siteId = ((String[])tagInfo.get(0))[7];
			if(siteId == null || siteId.equalsIgnoreCase("")){
				siteId = "";
			}
		}
		
		return siteId;
	}

	// clear the cache for re-use
	public static void clearCache() {
		try {
			cache.clear();
		} catch (UnsupportedOperationException e) {}	
	}
	
    /**
     * True when any category of the tag has code 1200, compared ignoring case; false for an
     * unknown address.
     */
    public static Boolean hasCategory1200(String address) {
		TagInfo tag = getTagByAddress(address);
		if (tag != null) {
			Iterator it = tag.getCategories().iterator();
			while(it.hasNext()) {
				Category c = (Category) it.next();
				if (c.getCode().equalsIgnoreCase("1200"))
					return true;
			}	
		}
		return false;
	}
    
    // get localized message for other messages(by priority)
    public static String getLocalizedMessage(String id, String language) {
		// Returns "" for an unknown address. Priorities that are not integers are logged and skipped.
		TagInfo tag = getTagByAddress(id);
		if (tag != null) {
			List l = tag.getCategories();
			Iterator it = l.iterator();
			// Starting at maxPriority keeps out categories with priority 999 or more, and the
			// strict < lets the first of equal priorities win. For example, priorities 5, 3, 3
			// pick the first 3. The name comes from the app's language in AppData, not from the
			// language argument.
			int minPriority = maxPriority;
			String minPriorityName = "";
			while(it.hasNext()) {
				Category c = (Category) it.next();
				try {
					if (Integer.valueOf(c.getPriority())< minPriority) {
						minPriority = Integer.valueOf(c.getPriority());
						minPriorityName = c.getLocalizedName(AppData.getInstance().getLanguage());
					}
				} catch (NumberFormatException e) {
					Log.d(TAG, "ParseDotComUtil" + e.getMessage());
				}
			}	
			return minPriorityName;
		} else
			return "";
	}
    
    public static Map getTagCache() {
    	// Builds the map only while it is empty, so it runs once after each clearCache.
    	if (cache.size() <= 0) {
    		// Row fields are 0 tagAddress, 1 site, 2 location and 3 tagInfo.
    		List l = queryTable(ParseTable.getInstance(), new String[]{"tagAddress","site", "location", "tagInfo"},null, null);
    		Iterator it = l.iterator();
        	while (it.hasNext()) {
        		String[] results = (String[]) it.next();
        		String siteId = results[1];
        		// For a site already seen, each category of this tag adds {localized name,
        		// address} under its code, and the list is created the first time a code appears.
        		// For example, tags A and B of site S, both with code 1200, give S -> 1200 ->
        		// [[nameA, A], [nameB, B]].
        		if (cache.get(siteId) != null) {
        			Map groupMap = (Map) cache.get(siteId);
        			TagInfo tag = ParseDotComUtil.getTagByAddress(results[0]);
        			List category = tag.getCategories();
        			Iterator categoryIt = category.iterator();
    	        	while (categoryIt.hasNext()) {
						Category c = (Category) categoryIt.next();
						String categoryCode = c.getCode();
						if (groupMap.containsKey(categoryCode)) {
							List tagEntries = (List) groupMap.get(categoryCode);
							tagEntries.add(new String[]{c.getLocalizedName(AppData.getInstance().getLanguage()), results[0]});
						} else {
							List tagEntries = new ArrayList();
							tagEntries.add(new String[]{c.getLocalizedName(AppData.getInstance().getLanguage()), results[0]});
							groupMap.put(categoryCode, tagEntries);	
						}						
					}	
        		} else {
        			// For the first tag of a site, the same grouping goes into a new map, which is
        			// then stored under the site id.
        			Map groupMap = new HashMap();
        			TagInfo tag = ParseDotComUtil.getTagByAddress(results[0]);
        			List category = tag.getCategories();
        			Iterator categoryIt = category.iterator();
    	        	while (categoryIt.hasNext()) {
						Category c = (Category) categoryIt.next();
						String categoryCode = c.getCode();
						if (groupMap.containsKey(categoryCode)) {
							List tagEntries = (List) groupMap.get(categoryCode);
							tagEntries.add(new String[]{c.getLocalizedName(AppData.getInstance().getLanguage()), results[0]});
						} else {
							List tagEntries = new ArrayList();
							tagEntries.add(new String[]{c.getLocalizedName(AppData.getInstance().getLanguage()), results[0]});
							groupMap.put(categoryCode, tagEntries);	
						}				
					}	
        			cache.put(siteId, groupMap);	
        		}		
        	}
        	// Logs every cached entry as site, code, name and address.
        	Iterator it3 = cache.keySet().iterator();
        	while (it3.hasNext()) {
        		String siteId = (String) it3.next();
        		Map groupMap = (Map) cache.get(siteId);
        		Iterator it2 = groupMap.keySet().iterator();
            	while (it2.hasNext()) {
            		String code = (String) it2.next();
            		List tagEntries = (List) groupMap.get(code);
            		Iterator itm = tagEntries.iterator();
            		while (itm.hasNext()) {
            			String[] tagEntry = (String[]) itm.next();
            			Log.d(TAG, "ParseDotComUtil CHECK:\ufffd@" + siteId + " : " + code + " : " + tagEntry[0] + " : " + tagEntry[1]);
            		}
            	}
        	}
    		
    		return cache;
    	} else
    		return cache;
    }
    
    // get the latest updated time of the cached tables
    public static long getLatestUpdateTime() {
    	// The value stays -1 when no row in either table has a numeric updateDate, and
    	// TagUpdateTimeCallback reads -1 as no local data.
    	long time = -1;
    	String[] columns = {"updateDate"};
		List l = queryTable(ParseTable.getInstance(), columns, null, null);
    	Iterator it = l.iterator();
    	
    	while (it.hasNext()) {
    		String[] results = (String[]) it.next();
    		try {
    			// Empty dates, stored for objects without updatedAt, throw NumberFormatException
    			// and are skipped.
    			long t = Long.valueOf(results[0]);
    			if (t > time)
    				time = t;
    		}catch (NumberFormatException e) {
    			continue;
    		}
    		
    	}
    	
    	// Site rows count too, so the result is the newest date across both tables.
    	String[] columns2 = {"updateDate"};
    	List l2 = queryTable(SiteTable.getInstance(), columns2, null, null);
    	Iterator it2 = l2.iterator();
    	
    	while (it2.hasNext()) {
    		String[] results2 = (String[]) it2.next();
    		try {
    			long t = Long.valueOf(results2[0]);
    			if (t > time)
    				time = t;
    		}catch (NumberFormatException e) {
    			continue;
    		}
    		
    	}
    	Log.d(TAG, "ParseDotComUtil UpdateTime Local: " + time);
    	return time;
    }
    
    // get the multimedia map of a tag
	public static Map getTagInfoMap(String ID){
		// Null when the address is unknown or the tag has no photo map.
		Map photoLinkMap = null;
		TagInfo tag = getTagByAddress(ID);
		if(tag != null){
		    Map mapObject = tag.getMultimediaMap(TagInfo.photoType);
		    if(mapObject != null){
			    photoLinkMap = mapObject;
		    }
		}
		
		return photoLinkMap;
	}
	
	// request a update 
	public static void requestUpdate() {
		
		// Without a network only a toast is shown. Otherwise it asks for the single newest
		// ParseSite by updatedAt, and SiteUpdateTimeCallback continues the chain.
		if(!ArcturusUtil.isNetworkConnected()){
			Toast.makeText(ArcturusApp.getContext(), ArcturusApp.getContext().getString(R.string.update_nonetwork), Toast.LENGTH_LONG).show();
		}else {
			// Reset so that a value from an earlier check is not compared again.
			lastUpdate = -1;
			ParseQuery query = ParseQuery.getQuery("ParseSite");
			query.setLimit(1);
			query.addDescendingOrder("updatedAt");
			query.findInBackground(new SiteUpdateTimeCallback());
		}
	}
}

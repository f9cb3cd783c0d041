/*
 * Turns raw tag rows into an adjacency map from tag address to its list of Neighbor entries, read
 * from each tag's directional_map JSON array, and offers a check for a neighbors key in tag JSON.
 */
package hk.calvonor.cecid.arcturus.routing;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import hk.calvonor.cecid.arcturus.parsesync.Neighbor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtil {
	private static final String logTag = "ParserUtil";

	/**
	 * Parses the directional_map entries of a tag's info; null when there is no info.
	 */
	private static List parseNeighbors(String tag,String info){
		try {
			if(info==null){//if does not have neighbors
				return null;
			}
			// A malformed entry or missing field throws and the method returns null, so one bad
			// entry drops the whole tag instead of giving a partial list.
			JSONObject jObject  = new JSONObject(info);
			JSONArray directAr = jObject.getJSONArray("directional_map");
			List neighbors = new ArrayList();
			for(int i=0; i <directAr.length();i++){
				JSONObject obj = (JSONObject) directAr.get(i);
				String address = obj.getString("mapAddress");
				int distance = obj.getInt("mapDistance");
				int direction = obj.getInt("mapDirection");
				Neighbor n = new Neighbor(address,distance,direction,obj.toString());
				neighbors.add(n);
			}
			return neighbors;
		} catch (JSONException e) {
			Log.d(logTag, "ParserUtilJSONEXCEPTION:"+e.toString());
		}
		return null;
	}

	/**
	 * address -> list of neighbors
	 */
	public static Map buildNeighborMap(List tagInfoList){
		Map nMap = new HashMap();
		Iterator it = tagInfoList.iterator();
		while(it.hasNext()){
			// Each row is a String array with the address at index 0 and the tagInfo JSON text at
			// index 1; tags without parsable neighbors are left out, and a repeated address
			// overwrites the earlier list.
			String[] tag_info = (String[])it.next();
			String tagAddress = tag_info[0];
			List neighbors = parseNeighbors(tagAddress, tag_info[1]);
			if(neighbors==null||neighbors.size()<=0){
				Log.d(logTag, "ParserUtil Cannot Find neighbor for address:"+tagAddress);
				continue;
			}
			nMap.put(tagAddress, neighbors);
			Log.d(logTag, "ParserUtilFound neighbor for address:"+tagAddress);
		}
		return nMap;

	}

	public static boolean hasNeighbors(String tagInfo){
		Log.d(logTag,"ParserUtil content: "+ tagInfo);
		JSONObject obj;
		boolean hasNeighbors = false;
		try {
			obj = new JSONObject(tagInfo);
			// Only tests for a top-level neighbors key; text that does not parse gives false.
			hasNeighbors =obj.has("neighbors"); 
		} catch (JSONException e) {}
		return hasNeighbors;
	}
}

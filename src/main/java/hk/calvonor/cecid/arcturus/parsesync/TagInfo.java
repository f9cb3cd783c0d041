/*
 * Holds one tag record as a JSONObject built from a positional string array plus a site-info
 * object, and answers lookups on it. The tagInfo entry is itself JSON text, so parseTagInfo
 * re-parses it on every call that reads message text, directional map entries, categories or
 * multimedia links. Site, location and coordinates come from the top-level record, while
 * floor-plan data comes from the doubly nested siteInfo object. Getters catch parse failures and
 * return an empty string, a partial or empty list, or null instead of throwing.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagInfo {
	private final static String logTag = "TAGINFOOBJECT";

	public final static String typeNormalZhhk = "TYPE_NORMALZHHK";
	public final static String typeDetailZhhk = "TYPE_DETAILSZHHK";
	public final static String typeNormalEng = "TYPE_NORMALENG";
	public final static String typeDetailEng = "TYPE_DETAILSENG";
	public final static String typeRoutingMessageZhhk = "TYPE_ROUTINGMESSAGEZHHK";
	public final static String typeRoutingMessageEng = "TYPE_ROUTINGMESSAGEENG";

	private final static String messageKey = "message";
	private final static String directionalMapKey = "directional_map";
	private final static String categoriesKey = "categories";
	private final static String normalKey = "normal";
	private final static String detailKey = "detail";
	/**
	 * Joined with a language code by the message getters, so lang "eng" reads the key normal_eng
	 * or detail_eng.
	 */
	private final static String normalPrefix = "normal_";
	private final static String detailPrefix = "detail_";
	private final static String namePrefix = "name_";
	private final static String directionKey = "mapDirection";
	private final static String categoryTypeKey = "categoryType";
	private final static String categoryPriorityKey = "categoryPriority";
	private final static String mapAddressKey = "mapAddress";
	private final static String mapDistanceKey = "mapDistance";

	// parameters key
	private static String objectIdKey = "object_ID";
	private static String userIdKey = "USER_ID";
	private static String beaconIdKey = "beaconID";
	private static String tagAddressKey = "tagAddress";
	private static String tagNameKey = "tagName";
	private static String latKey = "lat";
	private static String lngKey = "lng";
	private static String siteKey = "site";
	private static String locationKey = "location";
	private static String photoLinkKey = "photoLink";
	private static String tagInfoKey = "tagInfo";
	private static String verifiedKey = "verified";
	private static String createDateKey = "createDate";
	private static String updateDateKey = "updateDate";
	private static String siteInfoKey = "siteInfo";

	// media json key
	public static String webpageType = "webpage";
	public static String youtubeType = "youtube";
	public static String photoType = "photo";
	public static String audioType = "audio";
	public static String multimediasKey = "multimedias";
	public static String nameKey = "name";
	public static String linkKey = "link";

	private JSONObject data;

	/**
	 * Order matters: the constructor stores datas[i] under fieldNames[i], so index 0 is the object
	 * ID, 10 the tagInfo JSON text and 13 the update date; siteInfo is stored separately.
	 */
	String[] fieldNames = { objectIdKey, userIdKey, beaconIdKey, tagAddressKey,
			tagNameKey, latKey, lngKey, siteKey, locationKey, photoLinkKey,
			tagInfoKey, verifiedKey, createDateKey, updateDateKey };

	/**
	 * datas must hold at least fieldNames.length (14) entries; a shorter array throws
	 * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle. A null entry
	 * removes that key, so its getter later finds nothing.
	 */
	public TagInfo(String[] datas, JSONObject siteInfo) {
		data = new JSONObject();
		try {
			for (int i = 0; i < fieldNames.length; i++) {
				data.put(fieldNames[i], datas[i]);
			}
			data.put(siteInfoKey, siteInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private JSONObject parseTagInfo() throws JSONException {
		// Parses the stored tagInfo text afresh each time; a missing key or malformed text throws
		// JSONException to the calling getter.
		return new JSONObject(data.getString(tagInfoKey));
	}

	// message.normal.normal_<lang>
	public String getNormalField(String lang) {
		// Gives "" when message, message.normal or the language key is missing, or when the
		// tagInfo text does not parse.
		String result = "";
		try {
			result = ((JSONObject) ((JSONObject) parseTagInfo().get(
					messageKey)).get(normalKey)).getString(normalPrefix + lang);
		} catch (JSONException e) {
		}
		return result;
	}

	// direction MAP
	public List getDirectionMaps() {
		List result = new ArrayList();
		try {
			// Each entry becomes a Neighbor of address, distance, direction and the entry's own
			// JSON text; a bad entry ends the loop, but entries before it are still returned.
			JSONArray jarray = parseTagInfo().getJSONArray(directionalMapKey);
			for (int i = 0; i < jarray.length(); i++) {
				result.add(new Neighbor(jarray.getJSONObject(i).getString(
						mapAddressKey), jarray.getJSONObject(i).getInt(
						mapDistanceKey), jarray.getJSONObject(i).getInt(
						directionKey),jarray.getJSONObject(i).toString()));
			}
		} catch (JSONException e) {
			Log.d(logTag, "TAGINFOOBJECT Direction MAP PARSE error: "
					+ e.toString());
		}
		return result;
	}

	// message.detail.detail_<lang>
	public String getDetailField(String lang) {
		// Falls back to "" on any failure, like getNormalField.
		String result = "";
		try {
			result = ((JSONObject) ((JSONObject) parseTagInfo().get(
					messageKey)).get(detailKey))
					.getString(detailPrefix + lang);
		} catch (JSONException e) {
		}
		return result;
	}

	// categories
	public List getCategories() {
		List categories = new ArrayList();
		try {
			// Builds a Category from each entry's type and priority strings plus the entry itself;
			// as with getDirectionMaps, a failure keeps the categories already added.
			JSONArray jarray = parseTagInfo().getJSONArray(categoriesKey);
			for (int i = 0; i < jarray.length(); i++) {
				categories.add(new Category(jarray.getJSONObject(i).getString(
						categoryTypeKey), jarray.getJSONObject(i).getString(
						categoryPriorityKey), jarray.getJSONObject(i)));

			}
		} catch (JSONException e) {
			Log.d(logTag, "TAGINFOOBJECT Catagories PARSE error: "
					+ e.toString());
		}
		return categories;
	}

	public String toJsonString() {
		return data.toString();
	}

	/**
	 * Reads tagInfo.multimedias[type], with type such as photoType, and maps each entry's name to
	 * its link. Unlike the list getters it returns null, not an empty map, on any parse failure;
	 * two entries with the same name keep the later link.
	 */
	public Map getMultimediaMap(String type) {
		try {
			Map result = new HashMap();
			JSONArray mj = parseTagInfo().getJSONObject(multimediasKey)
					.getJSONArray(type);
			for (int i = 0; i < mj.length(); i++) {
				Log.d(logTag, "TAGINFOOBJECT " + " " + type + " "
						+ ((JSONObject) mj.get(i)).getString(nameKey)
						+ ((JSONObject) mj.get(i)).getString(linkKey));
				result.put(((JSONObject) mj.get(i)).getString(nameKey),
						((JSONObject) mj.get(i)).getString(linkKey));
			}
			return result;
		} catch (JSONException e) {
			Log.d(logTag, "TAGINFOOBJECT " + type + " " + e.toString());
		}
		return null;
	}

	// floor plan
	public String getFloorLink() {
		// siteInfo is nested twice. The constructor's siteInfo must itself hold a siteInfo object with
		// floorPlan.link. Returns null if any level is missing.
		String floorLink = null;
		try {
			Log.d(logTag, "TAGINFOOBJECT FloorLink: "
					+ data.getJSONObject(siteInfoKey).getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan").getString("link"));
			floorLink = data.getJSONObject(siteInfoKey)
					.getJSONObject(siteInfoKey).getJSONObject("floorPlan")
					.getString("link");
		} catch (JSONException e) {
		}
		return floorLink;
	}

	// convertParams
	public Double[] getConvertParams() {
		// Returns eight values, or null if any lookup fails or a value is not a number. The log
		// line runs the same lookups first, so a failure there also leaves null.
		Double[] result;
		result = null;
		try {
			Log.d(logTag, "TAGINFOOBJECT ConvertParam: "
					+ 
					// lat
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("tl").getString("lat"))
					+ " "
					+
					// lng
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("tl").getString(lngKey))
					+ " "
					+
					// lat
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("tr").getString("lat"))
					+ " "
					+
					// lng
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("tr").getString(lngKey))
					+ " "
					+
					// lat
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("bl").getString("lat"))
					+ " "
					+
					// lng
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("bl").getString(lngKey))
					+ " "
					+
					// lat
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("br").getString("lat"))
					+ " "
					+
					// lng
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("br").getString(lngKey)));
			// Order is tl lat, tl lng, tr lat, tr lng, bl lat, bl lng, br lat, br lng; each is
			// stored as a string and parsed with Double.valueOf.
			result = new Double[] {
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("tl").getString("lat")),
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("tl").getString(lngKey)),
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("tr").getString("lat")),
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("tr").getString(lngKey)),
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("bl").getString("lat")),
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("bl").getString(lngKey)),
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("br").getString("lat")),
					Double.valueOf(data.getJSONObject(siteInfoKey)
							.getJSONObject(siteInfoKey)
							.getJSONObject("floorPlan")
							.getJSONObject("convertParams")
							.getJSONObject("br").getString(lngKey)) };
		} catch (JSONException | NumberFormatException e) {
		}
		return result;
	}

	// lat lng
	public Double[] getLatLng() {
		Double[] result;
		result = null;
		try {
			// Both values are stored as strings and parsed with Double.valueOf; since any
			// Exception is caught, a missing key or non-numeric text gives null.
			Log.d(logTag, "TAGINFOOBJECT LatLngArray: "
					+ Double.valueOf(data.getString(latKey)) + " : "
					+ Double.valueOf(data.getString(lngKey)));
			result = new Double[] { Double.valueOf(data.getString(latKey)),
					Double.valueOf(data.getString(lngKey)) };
		} catch (Exception e) {
		}
		return result;
	}

	// site
	public String getSite() {
		String result;
		result = null;
		try {
			// Null when the site key is absent, for example when the constructor got a null entry
			// at that position.
			Log.d(logTag, "TAGINFOOBJECT Site: " + data.getString(siteKey));
			result = data.getString(siteKey);
		} catch (Exception e) {
		}
		return result;
	}

	// location
	public String getLocation() {
		String result;
		result = null;
		try {
			Log.d(logTag,
					"TAGINFOOBJECT Location: " + data.getString(locationKey));
			result = data.getString(locationKey);
		} catch (Exception e) {
		}
		return result;
	}

}

/*
 * Maps the Parse class ParseTag to a typed subclass whose methods read and write its columns by
 * key; the key constants name the string columns, and queryTags starts a query over this class.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

@ParseClassName("ParseTag")
public class TagObject extends ParseObject {
	public static final String addressKey = "tagAddress";
	public static final String nameKey = "tagName";
	public static final String siteKey = "site";
	public static final String locationKey = "location";
	public static final String photoLinkKey = "photoLink";
	public static final String tagInfoKey = "tagInfo";
	public static final String verifiedKey = "verified";

	public static ParseQuery queryTags() {
		return ParseQuery.getQuery(TagObject.class);
	}

	public ParseUser getUser() {
		return getParseUser("user");
	}

	public String getStringField(String stringKey) {
		return getString(stringKey);
	}

	public void setLocation(ParseGeoPoint parseGeoPoint) {
		put("location", parseGeoPoint);
	}

	public void setUser(ParseUser parseUser) {
		put("user", parseUser);
	}

	public ParseGeoPoint getPosition() {
		return getParseGeoPoint("position");
	}

	public void setText(String text) {
		put("text", text);
	}

	@Override
	public String toString() {
		// Joins the seven string columns with " , "; a column with no string value is concatenated
		// as the text null.
		return getStringField(addressKey) + " , " + getStringField(nameKey)
				+ " , " + getStringField(siteKey) + " , "
				+ getStringField(locationKey) + " , "
				+ getStringField(photoLinkKey) + " , "
				+ getStringField(tagInfoKey) + " , "
				+ getStringField(verifiedKey);
	}
}

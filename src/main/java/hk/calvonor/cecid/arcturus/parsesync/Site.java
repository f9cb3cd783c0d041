/*
 * Maps Parse objects of class ParseSite to a ParseObject subclass. It adds typed accessors for the
 * user, location and text fields and a string getter, getField, which ParseDotComLoader.saveSite
 * uses; Parse creates instances through the no-argument constructor.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

@ParseClassName("ParseSite")
public class Site extends ParseObject {
	
	public Site(){
		
	}
	
	public static ParseQuery query(){
		return ParseQuery.getQuery(Site.class);
	}
	
	public ParseUser getUser(){
		return getParseUser("user");
	}
	
	public String getField(String fieldName){
		return getString(fieldName);	
	}
	
	public void setLocation(ParseGeoPoint location){
        put("location", location);
    }
	
	public void setUser(ParseUser u){
		put("user", u);
	}
	
	public ParseGeoPoint getLocation() {
        return getParseGeoPoint("location");
      }
	
	public void setText(String text){
        put("text", text);
    }

}

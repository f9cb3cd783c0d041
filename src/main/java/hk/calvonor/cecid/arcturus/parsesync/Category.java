package hk.calvonor.cecid.arcturus.parsesync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category attached to a tag: a code, a priority, and a JSON object of localized names keyed as
 * "name_" plus a language code.
 */
public class Category{
	
	private String code;
	private String priority;
	private JSONObject names;
	
	public Category(String code, String priority, JSONObject names){
		this.setCode(code);
		this.setPriority(priority);
		this.setNames(names);	
	}
	
	public String getCode(){
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public void setNames(JSONObject names) {
		this.names = names;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	// get localized name
	public String getLocalizedName(String language){
		// Stays empty when no "name_" key exists for this language, because the JSONException is
		// swallowed.
		String s = "";
		try {
			s = names.getString("name_"+language);
		} catch (JSONException e) {
		}
		return s;
	}
	
	// used for debugging
	public String toString(){
		StringBuilder sb = new StringBuilder();
		return sb.append("Category").append(": ").append(code).append(":").append(priority)
				.append(":").append(names.toString()).toString();	
	}
}

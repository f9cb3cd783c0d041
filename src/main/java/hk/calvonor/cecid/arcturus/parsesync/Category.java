package hk.calvonor.cecid.arcturus.parsesync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category attached to a tag: a code, a label, and a JSON object of localized names keyed as
 * "name_" plus a language code.
 */
public class Category{
	
	private String code;
	private String label;
	private JSONObject names;
	
	public Category(String code, String label, JSONObject names){
		this.setCode(code);
		this.setLabel(label);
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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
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
		return sb.append("Category").append(": ").append(code).append(":").append(label)
				.append(":").append(names.toString()).toString();	
	}
}

/*
 * Holds one route step as immutable values. Only getDescription does any work: it parses details
 * as a JSON object on every call. It returns "" both when the key is absent and when details is
 * not valid JSON.
 */
package hk.calvonor.cecid.arcturus.routing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of a route found by PathFinder: from one tag to the next, with the edge's numbers and
 * the JSON text of its directional_map entry. distance is the edge weight (mapDistance) and
 * direction is in degrees (mapDirection), in the order GraphDemo prints weight:delay.
 */
public class Item {
	private final String fromNode;
	private final String toNode;
	private final int distance;
	private final int direction;
	/**
	 * Kept as text and parsed again on each getDescription call.
	 */
	private final String details;

	public Item(String fromNode, String toNode, int distance, int direction, String details) {
		this.fromNode = fromNode;
		this.toNode = toNode;
		this.distance = distance;
		this.direction = direction;
		this.details = details;
	}

	public String getFromNode() {
		return fromNode;
	}

	public String getToNode() {
		return toNode;
	}

	public int getDistance() {
		return distance;
	}

	public int getDirection() {
		return direction;
	}

	/**
	 * The step's text in a language ("en", "zh"), read from key voiceTemplate_<lang> of the
	 * directional_map entry. It may hold %1$d (distance) and %2$d (clock direction). "" when
	 * there is none.
	 */
	public String getDescription(String lang) {
		try {
			// For example, lang "en" reads key voiceTemplate_en, and a missing key gives the ""
			// default.
			return new JSONObject(details).optString("voiceTemplate_" + lang, "");
		} catch (JSONException e) {
			return "";
		}
	}
}

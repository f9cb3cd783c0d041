package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Parse server (https://api.parse.com/1/, shut down in 2017), the default server
 * of the Parse Android SDK 1.13.1 that the app initializes with its own keys. It answers the SDK's
 * queries, POST /1/classes/CLASS with a JSON body {"_method":"GET", "where", "order", "limit",
 * "skip", "count"} (or GET with these as URL parameters), from the data file
 * stubs/data/parse/CLASS.json: a JSON array of the class's objects in Parse's REST form (objectId,
 * createdAt, updatedAt, pointers and geo points as {"__type":...}). where supports equality and
 * $ne, $lt, $lte, $gt, $gte, $in, $exists; order is a comma list of keys, "-" for descending; limit
 * is 100 unless given. Other calls get Parse's error answer.
 */
public class ParseStub implements StubServer.Site, HttpHandler {

	private static final String CLASSES = "/1/classes/";

	@Override
	public void register() {
		StubServer.handle("api.parse.com", "/1/", this);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		// No application id or REST key is checked here; the real server answers 401 unauthorized
		// to a request without valid keys.
		String path = exchange.getRequestURI().getPath();
		try {
			JSONObject params = new JSONObject();
			for (Map.Entry<String, String> p : StubServer.form(exchange).entrySet()) {
				params.put(p.getKey(), p.getValue());
			}
			if (exchange.getRequestMethod().equals("POST")) {
				params = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
			boolean find = exchange.getRequestMethod().equals("GET") || "GET".equals(params.optString("_method"));
			if (!path.startsWith(CLASSES) || path.indexOf('/', CLASSES.length()) >= 0 || !find) {
				answer(exchange, 400, error("not supported: " + path));
				return;
			}
			answer(exchange, 200, find(path.substring(CLASSES.length()), params).toString());
		} catch (JSONException e) {
			answer(exchange, 400, error(e.getMessage()));
		}
	}

	private static JSONObject find(String className, JSONObject params) throws IOException, JSONException {
		File file = StubServer.dataFile("parse/" + className + ".json");
		JSONArray all = file.isFile() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
				: new JSONArray();
		JSONObject where = new JSONObject(params.optString("where", "{}"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (matches(all.getJSONObject(i), where)) {
				found.add(all.getJSONObject(i));
			}
		}
		String order = params.optString("order", "");
		for (String key : order.isEmpty() ? new String[0] : reversed(order.split(","))) {
			final boolean descending = key.startsWith("-");
			final String name = descending ? key.substring(1) : key;
			Collections.sort(found, (a, b) -> (descending ? -1 : 1) * compare(a.opt(name), b.opt(name)));
		}
		JSONObject answer = new JSONObject();
		if (params.optInt("count", 0) == 1) {
			answer.put("count", found.size());
		}
		int skip = Math.min(params.optInt("skip", 0), found.size());
		int limit = params.optInt("limit", 100);
		answer.put("results", new JSONArray(found.subList(skip, Math.min(found.size(), skip + limit))));
		return answer;
	}

	private static String[] reversed(String[] keys) {
		List<String> list = new ArrayList<String>(List.of(keys));
		Collections.reverse(list);
		return list.toArray(new String[0]);
	}

	private static boolean matches(JSONObject object, JSONObject where) throws JSONException {
		for (Iterator<String> keys = where.keys(); keys.hasNext();) {
			String key = keys.next();
			Object wanted = where.get(key);
			Object value = object.opt(key);
			boolean operators = wanted instanceof JSONObject && ((JSONObject) wanted).keys().hasNext()
					&& ((JSONObject) wanted).keys().next().startsWith("$");
			if (!operators) {
				// Equality here compares whole values, so a single wanted value never matches an
				// array field, while real Parse matches an array that contains it.
				if (compare(value, wanted) != 0) {
					return false;
				}
				continue;
			}
			JSONObject ops = (JSONObject) wanted;
			for (Iterator<String> names = ops.keys(); names.hasNext();) {
				String op = names.next();
				Object operand = ops.get(op);
				int c = compare(value, operand);
				boolean ok;
				switch (op) {
				case "$ne": ok = c != 0; break;
				case "$lt": ok = value != null && c < 0; break;
				case "$lte": ok = value != null && c <= 0; break;
				case "$gt": ok = value != null && c > 0; break;
				case "$gte": ok = value != null && c >= 0; break;
				case "$exists": ok = (value != null) == ops.getBoolean(op); break;
				case "$in":
					ok = false;
					for (int i = 0; i < ((JSONArray) operand).length(); i++) {
						ok |= compare(value, ((JSONArray) operand).get(i)) == 0;
					}
					break;
				default:
					throw new JSONException("operator not supported: " + op);
				}
				if (!ok) {
					return false;
				}
			}
		}
		return true;
	}

	/** Numbers by value, dates by their ISO text, pointers by objectId, the rest as text; null first. */
	private static int compare(Object a, Object b) {
		a = plain(a);
		b = plain(b);
		if (a == null || b == null) {
			return a == b ? 0 : a == null ? -1 : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return a.toString().compareTo(b.toString());
	}

	private static Object plain(Object value) {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof JSONObject) {
			JSONObject typed = (JSONObject) value;
			return typed.has("iso") ? typed.opt("iso") : typed.has("objectId") ? typed.opt("objectId") : typed.toString();
		}
		return value;
	}

	private static String error(String message) {
		// Every error here carries code 107, Parse's code for invalid JSON; the real server uses
		// other codes for other failures, such as 102 for a bad query.
		return "{\"code\":107,\"error\":" + JSONObject.quote(message) + "}";
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		StubServer.respond(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}
}

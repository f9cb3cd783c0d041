package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for Google Places' (legacy) place search, GET
 * https://maps.googleapis.com/maps/api/place/search/xml?location=LAT,LNG&radius=METRES&...: it
 * answers, in the service's XML form, the sample places of stubs/data/places.xml that lie within
 * the radius of the location, and the status ZERO_RESULTS when none does.
 */
public class PlacesStub implements StubServer.Site, HttpHandler {

	@Override
	public void register() {
		StubServer.handle("maps.googleapis.com", "/maps/api/place/search/xml", this);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = StubServer.form(exchange);
		// A missing location or radius throws here, where the real service answers
		// INVALID_REQUEST; the key is never checked, though the service denies requests without
		// one.
		String[] location = params.get("location").split(",");
		double latitude = Double.parseDouble(location[0]);
		double longitude = Double.parseDouble(location[1]);
		double radius = Double.parseDouble(params.get("radius"));
		try {
			Document places = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(StubServer.dataFile("places.xml"));
			NodeList results = places.getElementsByTagName("result");
			for (int i = results.getLength() - 1; i >= 0; i--) {
				Element result = (Element) results.item(i);
				double lat = Double.parseDouble(result.getElementsByTagName("lat").item(0).getTextContent());
				double lng = Double.parseDouble(result.getElementsByTagName("lng").item(0).getTextContent());
				// Every place within the radius comes back here, in file order; the real service
				// gives at most 20 per page.
				if (metres(latitude, longitude, lat, lng) > radius) {
					result.getParentNode().removeChild(result);
				}
			}
			if (results.getLength() == 0) {
				places.getElementsByTagName("status").item(0).setTextContent("ZERO_RESULTS");
			}
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(places), new StreamResult(xml));
			StubServer.respond(exchange, 200, "text/xml; charset=UTF-8", xml.toByteArray());
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** The great-circle distance (haversine, mean earth radius). */
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}

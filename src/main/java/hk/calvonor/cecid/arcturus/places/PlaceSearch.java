/*
 * Queries a place-search web service for places within a radius of a coordinate and turns each
 * result element of the XML reply into a PlaceResult. The request is built with UrlBuilder and
 * fetched on an XmlFetchThread. The calling thread blocks in waitForDocument until the fetch ends.
 * A missing document yields null, while a reply with no results yields an empty list, so callers
 * must handle both.
 */
package hk.calvonor.cecid.arcturus.places;

import android.util.Log;

import hk.calvonor.cecid.arcturus.UrlBuilder;
import hk.calvonor.cecid.arcturus.XmlFetchThread;
import hk.calvonor.cecid.arcturus.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class PlaceSearch
{
        /**
         * Element names read from each result element of the reply.
         */
        private static final String LNG = "lng";
        private static final String LAT = "lat";
        private static final String GEOMETRY = "geometry";
        private static final String TYPE = "type";
        private static final String VICINITY = "vicinity";
        private static final String NAME = "name";
        private static final String RESULT = "result";

        private static final String LOG_TAG = "PlaceInformationFactory";
        
        /**
         * Base endpoint; UrlBuilder appends every query parameter to it.
         */
        private static final String PLACES_URL = "https://maps.googleapis.com/maps/api/place/search/xml";
        private static final String SENSOR = "sensor";
        private static final String LANGUAGE = "language";
        private static final String RADIUS = "radius";
        private static final String KEY = "key";
        private static final String LOCATION = "location";
  
        /**
         * Language tag for Traditional Chinese, as used in Taiwan, sent with every request.
         */
        private static final String DEFAULT_LANGUAGE = "zh-TW";
        private static final String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

        /**
         * Only static use; no instances are made.
         */
        private PlaceSearch()
        {
        }
        
        public static List searchPlaces(final int radius,
                final double latitude, 
                final double longitude) throws ParserConfigurationException, SAXException, IOException
        {
            final List places = new ArrayList();
            final UrlBuilder builder = new UrlBuilder(PLACES_URL);
            builder.addParam(SENSOR, Boolean.FALSE.toString());
            builder.addParam(LANGUAGE, DEFAULT_LANGUAGE);
            builder.addParam(RADIUS, Integer.toString(radius));
            builder.addParam(KEY, API_KEY);
            // Latitude, a comma, then longitude: 22.3 and 114.17 give "22.3,114.17".
            builder.addParam(LOCATION, Double.toString(latitude) + ',' + Double.toString(longitude));
            String link = builder.buildString();
            // The full link carries the API key, so only the base URL is logged
            Log.d(LOG_TAG, "Link..........: " + PLACES_URL);
            final XmlFetchThread fetch = new XmlFetchThread(link);
            fetch.start();

            // Blocks until the fetch thread yields a document or null; GooglePlaceStartItem calls
            // this from its own worker thread, not the main looper.
            final Document doc = fetch.waitForDocument();
            if (doc != null)
            {
                final Element root = doc.getDocumentElement();
                // getElementsByTagName matches descendants at any depth, not only direct children.
                final NodeList nodeList = root.getElementsByTagName(RESULT);
                for (int count = 0; count < nodeList.getLength(); ++count)
                {
                    final PlaceResult place = new PlaceResult();
                    final Element entryNode = (Element)nodeList.item(count);
                    place.setName(XmlUtil.getChildText(entryNode, NAME));
                    Log.d(LOG_TAG, "Name:" + place.getName());
                    place.setVicinity(XmlUtil.getChildText(entryNode, VICINITY));
                    Log.d(LOG_TAG, "Vicinity:" + place.getVicinity());
                    // Every type element under the result is added in document order, with its
                    // first child node's value taken as the type text.
                    NodeList children = entryNode.getElementsByTagName(TYPE);
                    for (int i = 0; i < children.getLength(); ++i) {
                        final String type = children.item(i).getFirstChild().getNodeValue();
                        place.addType(type);
                        Log.d(LOG_TAG, "Type:" + type);
                    }
                    children = entryNode.getElementsByTagName(GEOMETRY);
                    // Only the first geometry element is read; without one, latitude and longitude
                    // stay null.
                    if (children.getLength() > 0) {
                        final Element geometryNode = (Element)children.item(0);
                        place.setLatitude(XmlUtil.getChildText(geometryNode, LAT));
                        Log.d(LOG_TAG, "LAT:" + place.getLatitude());
                        place.setLongitude(XmlUtil.getChildText(geometryNode, LNG));
                        Log.d(LOG_TAG, "Long:" + place.getLongitude());
                    }
                    places.add(place);
                }
                
                return places;
            }
            // Null signals a missing document, unlike the empty list returned for a reply with no
            // results.
            return null;
        }        

}

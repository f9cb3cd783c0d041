/*
 * Builds a graph of places and links from the raw XML resource map when the singleton is first
 * requested. Each link element's from, to and direction attributes store a direction for both
 * orders of the pair. They also register any new names as Node places and add two Edge objects,
 * one per direction. getDirection later looks up the stored direction for two tag ids rendered as
 * hex, and the getters expose the loaded collections. Parser and resource errors are only logged,
 * which keeps whatever was loaded before them.
 */
package hk.calvonor.cecid.arcturus.location;

import android.content.res.Resources;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.routing2.Edge;
import hk.calvonor.cecid.arcturus.routing2.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MapLoader {
	private static final String TAG = "MapLoader";
    public static MapLoader instance = null;
    private final String LINK_TAG = "link";
    private final String FROM_ATTR = "from";
    private final String TO_ATTR = "to";
    private final String DIRECTION_ATTR = "direction";
    private final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    private final Map directionByPair = new HashMap();
    private final List links = new ArrayList();
    private final List places = new ArrayList();
    private Map placesByName = new HashMap();
    
    private MapLoader() {
        loadMap(R.raw.map, factory);
    }
    
    public static MapLoader getInstance() 
    {
    	if (instance == null)
    	{
    		instance = new MapLoader();
    	}
    	return instance;
    }

    private void loadMap(int resId, DocumentBuilderFactory factory) {
        try {
            
            DocumentBuilder builder = factory.newDocumentBuilder();
            Resources res = ArcturusApp.getContext().getResources();
            InputStream in = res.openRawResource(resId);
            Document doc = builder.parse(in);
            Element documentElement = doc.getDocumentElement();
            NodeList tags = documentElement.getElementsByTagName(LINK_TAG);
            
            for (int i = 0; i < tags.getLength(); i++){
                Element element = (Element) tags.item(i);
                
            	String from = element.getAttribute(FROM_ATTR);
                String to = element.getAttribute(TO_ATTR);
                String direction = element.getAttribute(DIRECTION_ATTR);

                Log.d(TAG,"MapLoaderFrom: " + from + "  To: " + to + "  Direction: " + direction);
                
                String leftToRightKey = from + "_" + to;
                String rightToLeftKey = to + "_" + from;
                // The reverse bearing is the opposite one: 90 gives 270, and 270 gives (270 + 180)
                // % 360 = 90. A missing direction reads as "" and makes Integer.valueOf throw
                // NumberFormatException, which none of the catch clauses take.
                int inversed = (Integer.valueOf(direction).intValue() + 180) % 360;
                
                // Directions are stored even when from or to is empty; the check below limits only
                // nodes and edges.
                directionByPair.put(leftToRightKey, Integer.valueOf(direction));
                directionByPair.put(rightToLeftKey, inversed);
                
                if (!from.equalsIgnoreCase("") && !to.equalsIgnoreCase(""))
                {
	                // A new Node is made for each endpoint of every link, but only the first one
	                // for each name is registered. The edges hold the new ones, which can be
	                // different objects from the registered place.
	                Node fromNode = new Node(from, from);
	                
	                if (placesByName.get(from) == null) {
	                    placesByName.put(from, fromNode);
	                    places.add(fromNode);
	                }
	                
	                Node toNode = new Node(to, to);
	                
	                if (placesByName.get(to) == null) {
	                    placesByName.put(to, toNode);
	                    places.add(toNode);
	                }
	
	                links.add(new Edge(leftToRightKey, fromNode, toNode, 1));
	                links.add(new Edge(rightToLeftKey, toNode, fromNode, 1));
           		}
            }
        } catch (ParserConfigurationException e) {
            Log.d(TAG,"Error on loading xml : " + e.toString());
        } catch (Resources.NotFoundException e) {
            Log.d(TAG,"Error on loading xml : " + e.toString());
        } catch (SAXException e) {
            Log.d(TAG,"Error on loading xml : " + e.toString());
        } catch (IOException e) {
            Log.d(TAG,"Error on loading xml : " + e.toString());
        }      
    }
    
    /**
     * The key joins the before hex, "_" and the current hex, the same way loadMap joins from and
     * to. A null before gives a key starting with "_", which matches only a link with an empty
     * from.
     */
    public int getDirection(byte[] before, byte[] current) {
        String currentStr = ArcturusUtil.bytesToHex(current);
        String beforeStr = "";
        
        if (before != null)
        {
        	beforeStr = ArcturusUtil.bytesToHex(before);
        }
        
        // return -1 if objects not in the list
        return directionByPair.get(beforeStr + "_" + currentStr) == null ? -1 : ((Integer)directionByPair.get(beforeStr + "_" + currentStr)).intValue();
    }
    
    /**
     * The getters return the loader's own collections, so changes made by callers alter its state.
     */
    public Map getPlaceMap() {
        return placesByName;
    }
    
    public List getPlaces() {
        return places;
    }
    
    public List getLinks() {
        return links;
    }
    
}

/*
 * Loads per-tag data from the raw ble_tag_map XML when the synchronized singleton is first
 * requested, and answers lookups keyed by a tag address rendered as hex. Each tag element fills
 * four maps from its address, prefix, subprefix, resourceId and compassfriendly values.
 * PlaceTracker uses the prefix and subprefix maps to group tags into places. resolveLocation
 * builds a TagMessage, stores it and fires a TYPE_TAG event to the registered listeners, while
 * name and welcome lookups find string resources by name at run time.
 */
package hk.calvonor.cecid.arcturus.location;

import android.content.res.Resources;
import android.util.Log;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.XmlUtil;
import hk.calvonor.cecid.arcturus.database.SqliteUtil;
import hk.calvonor.cecid.arcturus.events.Event;
import hk.calvonor.cecid.arcturus.events.EventListener;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessage;
import hk.calvonor.cecid.arcturus.tagmessage.TagMessageStorer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class PlaceMapper {
    public static final char SEPARATOR = '_';
    private static final String WELCOME_SUFFIX = "welcome";
    private static final String RESOURCE_TYPE = "string";
    private static final String LOG_TAG = "PlaceMapping";
    /**
     * Count of leading bytes that headBytes splits off a tag id and bodyBytes drops.
     */
    private static final int PREFIX_BYTE_LENGTH = 4;

    private static final String LOCATION_TAG = "LOCATIONINFORMATION";
    private static final String TAG_ELEMENT = "tag";
    private static final String ADDRESS_ATTR = "address";
    private static final String PREFIX_ATTR = "prefix";
	private static final String SUBPREFIX_ATTR = "subprefix";
	private static final String RESOURCE_ID_ATTR = "resourceId";
    private static final String COMPASS_ATTR = "compassfriendly";
    
    private static PlaceMapper instance = null;

    private List listeners = new ArrayList();
    private final Map prefixByAddress = new HashMap();
    private final Map subprefixByAddress = new HashMap();
    private final Map resourceIdByAddress = new HashMap();
    private final Map compassFriendlyByAddress = new HashMap();
    
    private PlaceMapper() {
        // in XML
          loadTags(R.raw.ble_tag_map, DocumentBuilderFactory.newInstance());
    }
    
    /**
     * This is synchronized so that concurrent first calls build one instance, whose constructor
     * parses the XML.
     */
    public static synchronized PlaceMapper getInstance() {
    	if (instance == null) {
            instance = new PlaceMapper();
        }

    	return instance;
    }
    
    // in XML
    private void loadTags(int id, DocumentBuilderFactory factory) {
        try {

            DocumentBuilder builder = factory.newDocumentBuilder();
            Resources res = ArcturusApp.getContext().getResources();
            InputStream in = res.openRawResource(id);
            Document doc = builder.parse(in);
            Element documentElement = doc.getDocumentElement();
            NodeList tags = documentElement.getElementsByTagName(TAG_ELEMENT);
            
            for (int i = 0; i < tags.getLength(); i++){
                Element tag = (Element) tags.item(i);
                String address = XmlUtil.getChildText(tag, ADDRESS_ATTR);
                String prefix = XmlUtil.getChildText(tag, PREFIX_ATTR);
                String subprefix = XmlUtil.getChildText(tag, SUBPREFIX_ATTR);
                String resourceId = XmlUtil.getChildText(tag, RESOURCE_ID_ATTR);
                String compassFriendly = XmlUtil.getChildText(tag, COMPASS_ATTR);
                
                // A later tag with the same address replaces all four earlier values.
                prefixByAddress.put(address, prefix);
                subprefixByAddress.put(address, subprefix);
            	resourceIdByAddress.put(address, resourceId);
                // Boolean.valueOf gives true only for "true" in any letter case, so a missing or
                // different value stores false.
                compassFriendlyByAddress.put(address, Boolean.valueOf(compassFriendly));
                
                Log.d("TEST","Address: " + address + " Value" + Boolean.valueOf(compassFriendly));
                
            }
        } catch (ParserConfigurationException e) {
            Log.e(LOG_TAG, "Error on loading xml : " + e.toString());
        } catch (Resources.NotFoundException e) {
            Log.e(LOG_TAG, "Error on loading xml : " + e.toString());
        } catch (SAXException e) {
            Log.e(LOG_TAG, "Error on loading xml : " + e.toString());
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error on loading xml : " + e.toString());
        }
    }

    /**
     * A six-byte id gives bytes 0 to 3 here and bytes 4 and 5 from bodyBytes. Fewer than four
     * bytes make System.arraycopy throw IndexOutOfBoundsException.
     */
    public static byte[] headBytes(byte[] bytes) {
        byte[] result = new byte[PREFIX_BYTE_LENGTH];
        
        System.arraycopy(bytes, 0, result, 0, PREFIX_BYTE_LENGTH);
        
        return result;
    }
    
    /**
     * With fewer than four bytes the length is negative and new byte[] throws
     * NegativeArraySizeException; exactly four bytes give an empty array.
     */
    public static byte[] bodyBytes(byte[] bytes) {
        byte[] result = new byte[bytes.length - PREFIX_BYTE_LENGTH];
        
        System.arraycopy(bytes, PREFIX_BYTE_LENGTH, result, 0, result.length);
        
        return result;
    }
    
    /**
     * The tag id is upper-cased before lookup, and the language falls back to "zhhk" when unset.
     * Only a non-null message is stored and announced with a TYPE_TAG event.
     */
    public TagMessage resolveLocation(String tagId, Object... args) {
    	Log.d(LOCATION_TAG,LOCATION_TAG + " Value: " + tagId + " Upper: " + tagId.toUpperCase() + " Language Type: " + AppData.getInstance().getLanguageType());
        TagMessage result = null;
        
        String languageType = AppData.getInstance().getLanguageType();
        
        if ( languageType == null)
        	languageType = "zhhk";
        
        result = TagMessageGenerator.buildMessage(languageType, tagId.toUpperCase(), args);
        
        if (result != null) {
            TagMessageStorer.setCurrentMessage(result);
            
            // Listeners run on the calling thread in the order they were added, before the message
            // is returned.
            notifyListeners(new Event(Event.TYPE_TAG, ""));
        }
        
        return result;
    }
    
    // The tag id is looked up as a hex string
    public TagMessage resolveLocation(byte[] tagId, Object... args) {
        // The varargs array is handed on as it is, so the String overload sees the same arguments.
        return resolveLocation(ArcturusUtil.bytesToHex(tagId), args);
    }
    
    /**
     * The resource name is the subprefix plus "_welcome": "lobby" looks up "lobby_welcome", and a
     * missing resource gives null.
     */
    public String getWelcomeText(String subPrefix) {
        return getStringResource(subPrefix + SEPARATOR + WELCOME_SUFFIX);
    }
    
    public String getSubprefix(byte[] tagId) {
        return (String) subprefixByAddress.get(ArcturusUtil.bytesToHex(tagId));
    }
    
    public void notifyListeners(Event event) {

        // The list is iterated directly, so a listener must not add or remove listeners from
        // onEvent, or ArrayList's iterator throws ConcurrentModificationException.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            EventListener eventListener = (EventListener) iter.next();

            eventListener.onEvent(event);
        }
    }
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }
    
    public String getStringResource(String key) {
        String result = null;
        Resources res = ArcturusApp.getContext().getResources();
        // getIdentifier resolves the name within this app's package and returns 0 when no such
        // string exists, which leaves the result null.
        int resId = res.getIdentifier(key, RESOURCE_TYPE, ArcturusApp.getContext().getPackageName());
        
        if (resId != 0) {
            result = res.getString(resId);
        }
        
        return result;
    }
    
    public String getPrefix(byte[] tagId) {
        return (String) prefixByAddress.get(ArcturusUtil.bytesToHex(tagId));
    }
    
    //Return the collection of all the prefixes
    public Collection getPrefixes() {
    	// One entry is added per address, in HashMap order, so a prefix shared by several tags
    	// appears several times. A null address key is skipped.
    	List prefixes = new ArrayList();
    	
    	String keys[] = null;
    	
    	keys = (String[]) prefixByAddress.keySet().toArray(new String[0]);
    	
    	for ( int i = 0 ; i < keys.length ; i++ )
		{
    		if(keys[i] != null)
			{
    			prefixes.add(prefixByAddress.get(keys[i]));
    			
    			Log.d(LOCATION_TAG,"Prefix: " + prefixByAddress.get(keys[i]));
			}
		}
    	
    	return prefixes;
    }
    
    public String getPlaceName(byte[] tagId) {
        // The hex form of the id is itself the resource name, and null comes back when no such
        // string exists.
        return getStringResource(ArcturusUtil.bytesToHex(tagId));
    }
    
    public String getResourceId(byte[] tagId) {
    	return (String)resourceIdByAddress.get(ArcturusUtil.bytesToHex(tagId));
    }
   
    public Boolean isCompassFriendly(byte[] tagId) {
		 String locale=AppData.getInstance().getLanguageType();	
		 // Unlike resolveLocation, this passes a null language type to SqliteUtil without a
		 // default; the id is the upper-cased hex form.
		 return SqliteUtil.isCompassFriend(locale, ArcturusUtil.bytesToHex(tagId).toUpperCase());
		 
    }

}

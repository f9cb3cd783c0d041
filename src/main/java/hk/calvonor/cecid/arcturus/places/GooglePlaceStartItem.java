/*
 * Timed menu item that lists places near the device. The task from createTask registers this item
 * for location updates. The first fix, in onLocationChanged, unregisters it and runs searchNear on
 * a new thread, while a 20 s timeout unregisters it instead. searchNear queries PlaceSearch with
 * this item's radius, drops results typed as locality, and passes a MenuGroup of PlaceMenuItem
 * entries to the task's callback. onSelected takes a holder and moves the menu to its first entry.
 */
package hk.calvonor.cecid.arcturus.places;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.input.KeyEvent2;
import hk.calvonor.cecid.arcturus.input.MenuMode;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.CallbackTask;
import hk.calvonor.cecid.arcturus.menu.ItemFactory;
import hk.calvonor.cecid.arcturus.menu.MenuGroup;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TimedItem;
import hk.calvonor.cecid.arcturus.menu.Task;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.SAXException;

public class GooglePlaceStartItem extends TimedItem implements LocationListener, ItemFactory
{
    public static final String START_NAME = "GooglePlaceStart";
    public static final String START_ID = "GOOGLEPLACESTARTITEM";
    
    /**
     * Results carrying this type, matched ignoring case, are left out of the menu.
     */
    private static final String LOCALITY_TYPE = "locality";
    
	/**
	 * How long the item waits for a location fix: 20000 ms, or 20 s.
	 */
	private static final long TIMEOUT_MS = 20000L;
	
	/**
	 * Package-visible; LocationStartTask registers this item on it and asks for updates on the
	 * main looper.
	 */
	final LocationManager locationManager = (LocationManager)ArcturusApp.getContext().getSystemService(Context.LOCATION_SERVICE);
	
	/**
	 * One task per item, returned by every createTask call, so its callback is the one searchNear
	 * reports to.
	 */
	private final Task startTask = new LocationStartTask(this);
    private final int radius;

    public GooglePlaceStartItem ( final int radius)
    {
        this.radius = radius;
    }
    
	/**
	 * The first place of the holder becomes the current menu node; with none, the description is
	 * spoken.
	 */
	@Override
	protected void onSelected(Object o) {
		final MenuItemHolder holder = (MenuItemHolder)o;
	    final ActionResult item = (ActionResult)holder.next();
	    if (item == null) {
	    	speak(getDescription());
	    	return;
	    }
	    announceItem(item);
	    // The current node is set after the announcement, so navigation continues from the first
	    // place.
	    MenuMode.getInstance().setCurrentNode(item);
	}
	
	@Override
	public CallbackTask createTask() {
		return startTask;
	}

	@Override
	public long getTimeout() {
		return TIMEOUT_MS;
	}

	@Override
	public String getKey() {
	    // Example: radius 200 gives GOOGLEPLACESTARTITEM200, keeping the sibling radii distinct.
	    return START_ID + radius;
	}
	
	@Override
	public String getTimeoutMessage() {
        return ArcturusApp.getContext().getString(R.string.googleplace_timeout);
	}
	
	@Override
	public String getText() {
		return ArcturusApp.getContext().getString(R.string.googleplace_distance_query, Integer.toString(radius));
	}

	@Override
	public ActionResult createItem()
	{
		// Feeds a synthetic event, key 23 with action 0 at time 0, to handleKey and returns its
		// result.
		return handleKey(new KeyEvent2(23, 0, 0L));
	}
	
	@Override
	public String getWaitingMessage() {
		return ArcturusApp.getContext().getString(R.string.googleplace_waiting);
	}

	@Override
	public void onTimeout() {
		// No fix in time: the request ends here, as the first fix ends it in onLocationChanged.
		locationManager.removeUpdates(this);
		super.onTimeout();
	}
	
    @Override
	public void onLocationChanged(final Location location)
	{
    	locationManager.removeUpdates(this);  //No more update
    	// Fixes arrive on the main looper and the search waits for its reply, so it runs on its own
    	// thread.
    	new Thread(new Runnable() {
    		@Override
    		public void run() {
    			searchNear(location);
    		}
    	}).start();
	}

	/**
	 * Searches the places around the fix and hands the menu of them to the start task's callback.
	 */
	private void searchNear(Location location)
	{
		Log.e("Latitude: ", String.valueOf(location.getLatitude()));
		Log.e("Longitude: ", String.valueOf(location.getLongitude()));
	    
	    Log.d(START_ID, "coordinate: " + String.valueOf(location.getLatitude()) + ',' + String.valueOf(location.getLongitude()));
	        
	    // Stays null when a listed exception is caught or PlaceSearch returns null; either way the
	    // callback is never called.
	    List searchResult = null;
	    try
	    {
	        searchResult = PlaceSearch.searchPlaces(radius, location.getLatitude(), location.getLongitude());
	        Log.d(START_ID, "Start query places information");
	    }
	    catch(IllegalStateException ise)
	    {
	        Log.d(START_ID, ise.toString());
	    }
	    catch(ClientProtocolException cpe)
	    {
	        Log.d(START_ID, cpe.toString());
	    }
	    catch(ParserConfigurationException pce)
	    {
	        Log.d(START_ID, pce.toString());
	    }
	    catch(SAXException sax)
	    {
	        Log.d(START_ID, sax.toString());
	    }
	    catch (IOException ioe)
	    {
	        Log.d(START_ID, ioe.toString());
	    }
	        
		if (searchResult != null)
		{
			final MenuGroup menu = new MenuGroup(this);
	        Log.d(START_ID, "Length of the googlePlaceMenu: " + searchResult.size());
		    // An empty list also skips the callback, but a non-empty list whose entries are all
		    // localities still delivers an empty menu.
		    if (searchResult.size() > 0)
		    {
		        for (final Iterator i = searchResult.iterator(); i.hasNext(); )
		        {
		        	final PlaceResult place = (PlaceResult)i.next();
                    // Any one locality type among a place's types excludes that place.
                    Boolean exclude = false;
                    for (final Iterator type = place.getTypes().iterator(); type.hasNext(); )
                    {
                        final String itemType = (String)type.next();
                        if (LOCALITY_TYPE.equalsIgnoreCase(itemType))
                        {
                            exclude = true;
                        }
                    }
                    if (exclude == false)
                    {
                        // Each entry is titled by the place name and keeps the whole result for
                        // its description.
                        menu.addChild(new PlaceMenuItem(
                                place.getName(), 
                                place));
                    }
                }
			        
		        startTask.getCallback().onResult(menu);
		     }
		} 
	}

	/**
	 * Provider and status changes are ignored; only a fix or the timeout ends the request.
	 */
	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{		
	}

}

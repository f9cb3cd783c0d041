package hk.calvonor.cecid.arcturus.places;

import android.content.Context;
import android.location.LocationManager;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.menu.Task;

/**
 * Registers the owner for location updates, from GPS when the app data enables it and from the
 * network provider otherwise.
 */
class LocationStartTask extends Task
{
	final GooglePlaceStartItem owner;
	
	LocationStartTask(GooglePlaceStartItem owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{	
        Context context = ArcturusApp.getContext();

        AppData appData = AppData.getInstance();
        
        if (appData.isFineLocation())
        {
	        // Zero interval and distance ask for every update. Delivery is on the main looper, and
	        // the owner unregisters after the first one, or at its timeout when none came.
	        owner.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, owner, context.getMainLooper());
        }
        else
        {
    	    owner.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, owner, context.getMainLooper());
        }
	}
}

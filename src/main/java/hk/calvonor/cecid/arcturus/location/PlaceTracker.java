/*
 * Tracks which place prefixes are in range from batches of scanned tag records, and reports
 * changes to MapListeners. handleTags maps each tag address to its prefix through PlaceMapper and
 * stamps the prefix with the batch time. It then sorts every known prefix into entered, exited
 * after an hour unseen, or stayed. Listeners hear the entered and exited sets, then a map of
 * stayed prefixes whose subprefix changed, holding the old values; only after that are current and
 * lastValues updated. A lock on current guards handleTags and both copying getters.
 */
package hk.calvonor.cecid.arcturus.location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlaceTracker implements TagUpdateHandler {
	/**
	 * One hour: 60 × 60 × 1000 = 3,600,000 ms without a sighting makes a prefix exited.
	 */
	private final static long TIMEOUT_MS = 3600000;
	/**
	 * Maps each prefix to the Long time of the last batch that held it; a prefix absent from later
	 * batches keeps its entry until it expires.
	 */
	private final Map lastSeen = new HashMap();
	private final List current = new ArrayList();
	private final List listeners = new ArrayList();
	/**
	 * Maps each prefix to the subprefix last accepted, which is compared against each batch for
	 * prefixes that stay.
	 */
	private final Map lastValues = new HashMap();
	private static PlaceTracker instance = null;
	private PlaceTracker() {		
		
	}
	private void notifyMapChanged(Map changed) {
        
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            MapListener listener = (MapListener) iter.next();
            listener.onMapChanged(changed);
        }
    }
	
	private void notifyEntered(Set entered) {
		
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
	        MapListener listener = (MapListener) iter.next();
	        listener.onEntered(entered);
	    }
	}
	
	private void notifyExited(Set exited) {
		
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
	        MapListener listener = (MapListener) iter.next();
	        listener.onExited(exited);
	    }
	}
	
    public static synchronized PlaceTracker getInstance() {
    	if (instance == null) {
            instance = new PlaceTracker();
        }

    	return instance;
    }
    public List getCurrentPlaces() {
        synchronized (current) {
        	List result = new ArrayList();
 
        	result.addAll(current);
        	
        	return result;
        }
    }
    public void addListener(MapListener listener) {
		this.listeners.add(listener);
	}
	public void removeListener(MapListener listener) {
        listeners.remove(listener);
    }
	
	
	@Override
	public boolean handleTags(List tags) {
		synchronized (current) {
			PlaceMapper mapper = PlaceMapper.getInstance();
	        long tagsFinished = System.currentTimeMillis();
	        Map newSignals = new HashMap();
	        Map newLastValues = new HashMap();
	        
	        for (Iterator iterator = tags.iterator(); iterator.hasNext();) {
	            TagRecord tr = (TagRecord) iterator.next();
	            byte[] address = tr.getTagId();
	            int signal = tr.getSignal();
	            String prefix = mapper.getPrefix(address);
	            
	            if (null != prefix)
	            {
		            // All prefixes in a batch share one time, and when several tags share a prefix
		            // the last record's subprefix wins.
		            lastSeen.put(prefix, tagsFinished);
		            
		            newSignals.put(prefix, signal);
		            newLastValues.put(prefix, mapper.getSubprefix(address));
	            }

	        }
	        
	        Set entered = new HashSet(); //to keep track of new tags
			Set exited = new HashSet(); //these tags must be removed
			Set stayed = new HashSet(); //still present
	
	        long timeExpired = System.currentTimeMillis() - TIMEOUT_MS;
	        Set entrySet = lastSeen.entrySet();
	
	        for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
	            Map.Entry entry = (Map.Entry) iter.next();            
	            long lastSeenTime = ((Long) entry.getValue()).longValue();
	            String prefix = (String) entry.getKey();
	            // Prefixes in this batch were just stamped, so only absent ones can expire. A
	            // prefix seen now but not yet in current is entered.
	            if (timeExpired > lastSeenTime) { // check for expiration
				    exited.add(prefix);
				} else if (!current.contains(prefix)) {
				    entered.add(prefix);
				} else {
				    stayed.add(prefix);
				}
			}
	
	        // Listeners are called while the lock is held and before current and lastValues
	        // change, so a getter called from a listener returns the previous state.
	        notifyEntered(entered);
			notifyExited(exited);
			
			Map changed = new HashMap();
	 
	        
	       for (Iterator iter = stayed.iterator(); iter.hasNext(); ) {
	           String key = (String)iter.next();
	           String lastValue = (String)lastValues.get(key);
	           String newValue = (String)newLastValues.get(key);
	           
	           // Both values must be non-null and different. For example, prefix "A" moving from
	           // subprefix "x" to "y" puts A → "x" into changed and stores "y", and MenuMode
	           // compares those old values with its menu's subprefix.
	           if ( lastValue != null && newValue != null && !newValue.equals(lastValue) )
	           {
	        	   changed.put(key, lastValue);
	        	   
	        	   lastValues.put(key, newValue);
	           }
	       }
	        
	        if (changed.size() != 0)
	        {
	        	notifyMapChanged(changed);
	        }
            //Tags which have expired
            for (Iterator iter = exited.iterator(); iter.hasNext();) {
            	String prefix = (String) iter.next();
            	lastSeen.remove(prefix);
            	
            	int index = current.indexOf(prefix);
                current.remove(index);
                lastValues.remove(prefix);
            }
            
            //Tags which were not in the current interval yet
            for (Iterator iter = entered.iterator(); iter.hasNext();) {
                String prefix = (String) iter.next();
                current.add(prefix);
                // An entered prefix takes this batch's subprefix, which gives the next batch
                // something to compare against.
                lastValues.put(prefix, newLastValues.get(prefix));
            }
	        return false;
		}
        
	}

	public Map getLastValues() {
		synchronized (current) {
			Map result = new HashMap();
 
        	result.putAll(lastValues);
        	
        	return result;
        }
	}
	
}

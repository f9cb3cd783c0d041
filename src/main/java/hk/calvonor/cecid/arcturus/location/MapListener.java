/*
 * Receives PlaceTracker's changed-subprefix maps and its entered and exited prefix sets.
 */
package hk.calvonor.cecid.arcturus.location;

import java.util.Map;
import java.util.Set;

public interface MapListener {
    void onMapChanged(Map changed);
	
	void onEntered(Set entered);
	
	void onExited(Set exited);
}

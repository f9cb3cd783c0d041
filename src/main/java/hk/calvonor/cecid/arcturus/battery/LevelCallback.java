/*
 * Receives a device battery level and whether it is charging.
 */
package hk.calvonor.cecid.arcturus.battery;

public interface LevelCallback {
	
	public void onLevel(int level, boolean charging); 

}

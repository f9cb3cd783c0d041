/*
 * Callback given each non-empty batch of devices that a ScanThread cycle yields.
 */
package hk.calvonor.cecid.arcturus.hci.ble;

import java.util.List;

public interface ScanListener {
	public void onDevicesFound(List newDevices);
}

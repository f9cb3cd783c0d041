package hk.calvonor.cecid.arcturus;

import android.util.Log;

import hk.calvonor.cecid.arcturus.bluetooth.ScanTagResult;
import hk.calvonor.cecid.arcturus.reader.scan.BleDevice;
import hk.calvonor.cecid.arcturus.reader.scan.ReaderListener;

import java.util.List;

/**
 * Forwards each scanned device's scan record to the service as an uppercase hex tag id.
 */
class BleScanCallback implements ReaderListener{

    private static final String TAG = "ArcturusService";

    // The outer  service
    final ArcturusService service;

    /**
     * Creates a callback bound to the given service.
     *
     * @param service the outer service
     */
    BleScanCallback(ArcturusService service){
        this.service = service;
    }

    /**
     * Processing result from bluetooth scanner 
     * @param tag
     */
    private void processTag(ScanTagResult tag) {
        // Uppercased so ids match those from TagReceiver and DeviceEventHandler.
        String tagId = ArcturusUtil.bytesToHex(tag.getPayload()).toUpperCase();
        this.service.sendTagToGroup(tagId);
    }

    /* (non-Javadoc)
     * @see hk.calvonor.cecid.arcturus.reader.scan.ReaderListener#onReadingsUpdated
     * (java.util.List, java.util.List)
     */
    @Override
    public void onReadingsUpdated(List devices, List removed) {
        // The removed list is ignored. The raw list is cast unchecked, so an element that is not a
        // BleDevice throws ClassCastException here.
        for(BleDevice device: (List<BleDevice>)devices){
            // The RSSI is made positive before building the tag, e.g. -67 becomes 67.
            ScanTagResult tag = new ScanTagResult(device.getAddressBytes() , Math.abs((int)device.getRssi()));         
            Log.d(TAG, "ArcturusService" + " Address: " 
                    + device.getAddress() + " RSSI: " + (int)device.getRssi());
            processTag(tag);
        }
    }
}

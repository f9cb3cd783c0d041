/*
 * Keeps only readings whose RSSI, less a tunable offset, reaches a reference RSSI read from the
 * device's own manufacturer data. The reference is the minor id of an AdvertisingHeader, or the
 * negated low value of a PackedServiceInfo built from a ServiceRecord. Readings without EIR data,
 * or whose data cannot be parsed into one of those two types, are dropped. The filter keeps no
 * state between batches.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import hk.calvonor.cecid.arcturus.ble.AdvertisingHeader;
import hk.calvonor.cecid.arcturus.ble.EirData;
import hk.calvonor.cecid.arcturus.ble.EirTypes;
import hk.calvonor.cecid.arcturus.ble.HciParseException;
import hk.calvonor.cecid.arcturus.ble.PacketParser;
import hk.calvonor.cecid.arcturus.ble.PackedServiceInfo;
import hk.calvonor.cecid.arcturus.ble.ServiceRecord;
import hk.calvonor.cecid.arcturus.reader.scan.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class RssiThresholdFilter extends AbstractParametricTagFilter
{
    private static final int MAX_THRESHOLD_OFFSET = 20;
    private static final int MIN_THRESHOLD_OFFSET = -20;

    private Parameter threshold;

    public RssiThresholdFilter() {
        // An offset of 0 compares the raw RSSI directly with the reference.
        this(0);
    }

    public RssiThresholdFilter(int threshold) {
        // The parameter is created with 0 and then set, so the given threshold goes through
        // clamping: 35 becomes 20.
        this.threshold = new BoundedParameter("RSSI threshold offset", 0, MAX_THRESHOLD_OFFSET, MIN_THRESHOLD_OFFSET);
        this.threshold.setValue(threshold);
    }

    private short readReferenceRssi(EirData eirData)
        throws HciParseException
    {
        // Any exception from parsing, and a parser of any other type, both end in the
        // HciParseException below, so the caller handles one kind of failure.
        try {
            PacketParser parser = PacketParser.parse(eirData.getBytes(EirTypes.TYPE_MANUFACTURER_DATA));

            if (parser instanceof AdvertisingHeader) {
                return ((AdvertisingHeader) parser).getMinorId();
            }
            else if (parser instanceof ServiceRecord) {
                return new PackedServiceInfo((ServiceRecord) parser).getNegatedLow();
            }
        }
        catch (Exception e) {
        }
        throw new HciParseException("Invalid data");
    }

    public List filter(List readings)
    {
        List filtered = readings;

        if ((readings != null) && !readings.isEmpty()) {
            filtered = new ArrayList();

            // The value is read once per batch, so a change made during filtering takes effect on
            // the next batch.
            int threshold = (Integer) this.threshold.getValue();
            BleDevice rec;

            for (Object r : readings) {

                rec = (BleDevice) r;
                if ((rec != null) && (rec.getEirData() != null)) {
                    try {
                        // For example, with RSSI -60 and reference -70, an offset of 5 gives -65,
                        // which is kept, while 15 gives -75, which is dropped; a higher offset
                        // makes the filter stricter.
                        if ((rec.getRssi() - threshold) >= readReferenceRssi(rec.getEirData())) {
                            filtered.add(r);
                        }
                    }
                    catch (HciParseException e) {
                    }
                }
            }

        }

        return filtered;
    }

    public void setThreshold(int value)
    {
        this.threshold.setValue(value);
    }

    /**
     * Holds no per-device state, so there is nothing to clear.
     */
    public void reset() {

    }

    public String getName()
    {
        return "RSSI threshold filter";
    }

    public int getThreshold()
    {
        return (Integer)threshold.getValue();
    }
}

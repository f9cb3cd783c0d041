/*
 * Smooths RSSI per device address with an exponential moving average and drops devices not seen
 * for too long. A history map ties each address to a SmoothedTag: a known address folds the new
 * RSSI into its tag, and an unknown one gets a new tag, which applies the initial offset. After
 * each batch every tag ages by one. Only tags updated in this batch (age 0) are output, and tags
 * older than the discard count are removed.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import android.util.Log;

import hk.calvonor.cecid.arcturus.reader.scan.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmaTagFilter extends AbstractParametricTagFilter
{
    private static final String LOG_TAG = "EMATagFilter";

    /**
     * Floor for the offset RSSI; package-private so SmoothedTag can use it.
     */
    static final int MIN_OFFSET_LIMIT = (-127);
    private static final int MAX_INITIAL_OFFSET = 0;
    private static final int MIN_INITIAL_OFFSET = (-9);
    private static final int INITIAL_OFFSET = (-6);
    /**
     * The coefficient is kept as an integer in thousandths: 125 means 0.125, and 1000 means 1.0.
     */
    private static final int COEFFICIENT_SCALE = 1000;
    private static final int MIN_HISTORY_COEFFICIENT = 0;
    private static final int DEFAULT_HISTORY_COEFFICIENT = 125;
    private static final int MAX_HISTORY_COEFFICIENT = COEFFICIENT_SCALE;
    private static final int MIN_DISCARD_COUNT = 10;
    private static final int DEFAULT_DISCARD_COUNT = 50;

    /**
     * Package-private so SmoothedTag can read it; the private parameters are still found by the
     * reflective lookup in AbstractParametricTagFilter.
     */
    Parameter initialOffset;
    private Parameter historyCoefficient;
    private Parameter discardCount;

    private Map history;

    public EmaTagFilter() {
        initialOffset = new BoundedParameter("Initial offset", INITIAL_OFFSET, MAX_INITIAL_OFFSET, MIN_INITIAL_OFFSET);
        historyCoefficient =
                new BoundedParameter("History coefficient", DEFAULT_HISTORY_COEFFICIENT, MAX_HISTORY_COEFFICIENT, MIN_HISTORY_COEFFICIENT);
        // The discard count is bounded from 10 to 1000 batches.
        discardCount = new BoundedParameter("Discard count", DEFAULT_DISCARD_COUNT, MAX_HISTORY_COEFFICIENT, MIN_DISCARD_COUNT);

        history = new HashMap();
    }

    final float getHistoryCoefficient()
    {
        // The values must be Integer; the default of 125 gives 0.125.
        return (Integer) historyCoefficient.getValue() / (float) COEFFICIENT_SCALE;
    }


    public List filter(List readings)
    {

        List filtered = readings;

        // A null or empty batch returns unchanged and does not age the history, so staleness
        // counts non-empty batches rather than time.
        if ((readings != null) && !readings.isEmpty()) {

            filtered = new ArrayList();

            // Guards the map against reset running on another thread mid-batch.
            synchronized (history) {

                BleDevice reading;
                SmoothedTag tag;

                for (Object r : readings) {
                    reading = ((BleDevice) r);

                    // Readings without EIR data are neither tracked nor output, but an earlier tag
                    // for the same address still ages.
                    if ((reading != null) && (reading.getEirData() != null)) {

                        // If device seen before, adjust RSSI
                        String addr = reading.getAddress();

                        // The tag keeps the first BleDevice it saw, and only its RSSI is
                        // rewritten, so the output carries that object rather than this batch's
                        // reading.
                        if (history.containsKey(addr)) {
                            tag = (SmoothedTag) history.get(addr);
                            tag.update(reading.getRssi());
                        }

                        // If new device, add to history
                        else {
                            tag = new SmoothedTag(this, reading);
                            history.put(addr, tag);
                        }
                    }
                }

                // Purge stale tags
                int age;
                // Aging runs after all updates. A tag updated this batch goes from -1 to 0, and a
                // missed device counts up. With a discard count of 50, a tag is removed on the
                // 51st non-empty batch without its device, and it is not output in the meantime.
                for (Iterator itr = history.entrySet().iterator(); itr.hasNext(); ) {
                    tag = (SmoothedTag) ((Map.Entry) itr.next()).getValue();
                    tag.incrementAge();
                    age = tag.getAge();

                    // Drop stale rows
                    if (age > ((Integer) discardCount.getValue())) {
                        itr.remove();
                    }

                    // Otherwise, queue to output
                    else if (age == 0) {
                        // Output order follows HashMap iteration, not input order.
                        filtered.add(tag.getReading());
                    }
                }

                // Logs every tag through SmoothedTag.toString on each batch.
                Log.d(LOG_TAG, "HISTORY: " + history);

            }

        }

        return filtered;
    }


    public void reset()
    {
        synchronized (history) {
            // After a reset, the next sighting of a device creates a new tag and applies the
            // initial offset again.
            history.clear();
        }
    }

}

/*
 * Holds one device's smoothed reading for EmaTagFilter, along with the number of batches since it
 * was last updated. The coefficient and offset are read from the owning filter at each use, so
 * parameter changes apply from the next update onward.
 */
package hk.calvonor.cecid.arcturus.reader.scan.filter;

import hk.calvonor.cecid.arcturus.reader.scan.BleDevice;

class SmoothedTag
{
    final EmaTagFilter owner;

    private BleDevice reading;
    private int age;


    public SmoothedTag(EmaTagFilter owner, final BleDevice reading)
    {
        this.owner = owner;
        this.reading = reading;

        // The offset shifts only the stored value, and update then blends the raw RSSI back in.
        // With an offset of -6 and a coefficient of 0.125, a first RSSI of -60 is stored as -66
        // and then becomes 0.875 × -66 + 0.125 × -60 = -65.25.
        float trueRssi = reading.getRssi();

        // Apply initial offset (once), never below -127
        reading.setRssi( Math.max( EmaTagFilter.MIN_OFFSET_LIMIT,
                trueRssi + ( (Integer)owner.initialOffset.getValue() ) ) );

        // Smooth the offset value
        update(trueRssi);
    }

    public void incrementAge()
    {
        ++age;
    }

    public void update(float rssi)
    {
        // Apply filter   (Recursive update: x'[n] = (1-a) * x'[n-1] + a * x[n] )
        final float a = owner.getHistoryCoefficient();
        reading.setRssi( (1 - a) * reading.getRssi() + a * rssi );
        // Set to -1 because the filter's aging pass runs after updates in the same batch and
        // raises it to 0, which marks the tag for output.
        age = -1;  // Reset age -> 0
    }

    public int getAge()
    {
        return age;
    }

    public BleDevice getReading()
    {
        return this.reading;
    }

    public String toString()
    {
        return String.format("(%s, %s)", reading.getRssi(), age );
    }
}

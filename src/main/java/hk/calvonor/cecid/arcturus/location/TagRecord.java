package hk.calvonor.cecid.arcturus.location;

/**
 * Contains Information of a Tag
 */
public class TagRecord {
    private final byte[] tagId;
    private final int signal;
    private long timestamp;

    public TagRecord(byte[] tagId, int signal) {
        if (tagId == null) throw new IllegalArgumentException("id should not be null");
        // The id is cloned on the way in and again in getTagId, so no caller can change the stored
        // bytes. Ids must be compared with Arrays.equals.
        this.tagId = tagId.clone();
        this.signal = signal;
        // Defaults to creation time. TagInformationStore overwrites it whenever the tag is seen.
        this.timestamp = System.currentTimeMillis();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return tag unique identification number
     */
    public byte[] getTagId() {
        return tagId.clone();
    }

    /**
     * @return the signal value of this tag.
     */
    public int getSignal() {
        return signal;
    }

    /**
     * @return the timestamp this tag is detected in millisecond.
     */
    public long getTimestamp() {
        return timestamp;
    }
}

/*
 * Pairs an integer type code with a string payload, and neither changes after construction.
 */
package hk.calvonor.cecid.arcturus.events;

public class Event {
    public static final int TYPE_NONE = 0;
    /**
     * TYPE_TAG and TYPE_UPDATE are not final and can be reassigned at runtime, unlike TYPE_NONE.
     */
    public static int TYPE_TAG = 1;
    public static int TYPE_UPDATE =2;

    private int type;
    private String data;

    public Event(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}

/*
 * Lazily creates one registry through a synchronized getInstance and maps an int id to an array of
 * byte codes. The constructor fills its only entry, under R.id.bc391, from one hex string.
 */
package hk.calvonor.cecid.arcturus;

import java.util.HashMap;
import java.util.Map;

public final class BleTagRegistry {

    private static BleTagRegistry instance = null;

    private final Map tagCodes;

    private BleTagRegistry() {
        tagCodes = new HashMap();
        tagCodes.put(R.id.bc391,
                new byte[][] { ArcturusUtil.hexToBytes("001BC5071391") });
    }

    public static synchronized BleTagRegistry getInstance() {
        if (instance == null) {
            instance = new BleTagRegistry();
        }
        return instance;
    }

    public byte[][] getTagCodes(int id) {
        // Yields null for an id that was never put; the stored array itself is returned.
        return (byte[][]) tagCodes.get(id);
    }

    public boolean hasTagCodes(int id) {
        return tagCodes.containsKey(id);
    }

}

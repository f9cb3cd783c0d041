package hk.calvonor.cecid.arcturus;

/**
 * Helper to build references to resources xml.
 *
 */
public final class XmlIds {

    /**
     * Xml resources use type byte 0x04, and this is entry 0.
     */
    public static final int setting = 0x7f040000;
}

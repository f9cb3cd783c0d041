/*
 * Names the advertising data type bytes and maps them to display names through TYPE_NAMES.
 * isKnownType decides which types EirData.parseFields keeps, and getTypeName gives the labels
 * EirData.toString prints. Types 1 to 28 are looked up at index type minus one, while 61 and -1
 * use the last two entries.
 */
package hk.calvonor.cecid.arcturus.ble;

public class EirTypes {

    /**
     * Not accepted by isKnownType, so EirData drops fields of types 29 and 30.
     */
    public static final byte TYPE_EXTENDED_29 = 29;
    public static final byte TYPE_EXTENDED_30 = 30;
    public static final byte TYPE_3D_INFORMATION_DATA = 61;
    /**
     * As a signed byte this is 0xFF.
     */
    public static final byte TYPE_MANUFACTURER_DATA = -1;

    public static final byte TYPE_FLAGS = 1;
    public static final byte TYPE_16BIT_SERVICE_UUIDS_INCOMPLETE = 2;
    public static final byte TYPE_16BIT_SERVICE_UUIDS_COMPLETE = 3;
    public static final byte TYPE_32BIT_SERVICE_UUIDS_INCOMPLETE = 4;
    public static final byte TYPE_32BIT_SERVICE_UUIDS_COMPLETE = 5;
    public static final byte TYPE_128BIT_SERVICE_UUIDS_INCOMPLETE = 6;
    public static final byte TYPE_128BIT_SERVICE_UUIDS_COMPLETE = 7;
    public static final byte TYPE_LOCAL_NAME_SHORT = 8;
    public static final byte TYPE_LOCAL_NAME_COMPLETE = 9;
    public static final byte TYPE_TX_POWER_LEVEL = 10;
    public static final byte TYPE_CLASS_OF_DEVICE = 13;
    public static final byte TYPE_SIMPLE_PAIRING_HASH_C = 14;
    public static final byte TYPE_SIMPLE_PAIRING_RANDOMIZER_R = 15;
    public static final byte TYPE_TK_VALUE = 16;
    public static final byte TYPE_OOB_FLAG = 17;
    public static final byte TYPE_SLAVE_CONNECTION_INTERVAL_RANGE = 18;

    public static final byte TYPE_SIGNED_DATA = 19;

    public static final byte TYPE_SERVICE_DATA = 20;
    public static final byte TYPE_PUBLIC_TARGET_ADDRESS = 21;
    public static final byte TYPE_RANDOM_TARGET_ADDRESS = 22;
    public static final byte TYPE_APPEARANCE = 23;
    public static final byte TYPE_ADVERTISING_INTERVAL = 24;

    public static final byte TYPE_LE_DEVICE_ADDRESS = 25;
    public static final byte TYPE_LE_ROLE = 26;
    public static final byte TYPE_SIMPLE_PAIRING_HASH_C_256 = 27;
    public static final byte TYPE_SIMPLE_PAIRING_RANDOMIZER_R_256 = 28;

    /**
     * Thirty entries; the last two serve types 61 and -1, so TYPE_NAMES.length - 1 bounds the
     * indexed range at 28.
     */
    private static final String[] TYPE_NAMES = new String[] { "Flags",
            "16-bit Service UUIDs", "16-bit Service UUIDs",
            "32-bit Service UUIDs", "32-bit Service UUIDs",
            "128-bit Service UUIDs", "128-bit Service UUIDs", "Local name",
            "Local name", "TX Power Level", "Class of device",
            "Simple Pairing Hash C", "Simple Pairing Randomizer R", "TK Value",
            "OOB Flag", "Slave Connection Interval Range", "Signed Data",
            "Service UUIDs", "Service UUIDs", "Service Data",
            "Public Target Address", "Random Target Address", "Appearance",
            "Advertising Interval", "LE Bluetooth Device Address", "LE Role",
            "Simple Pairing Hash C-256", "Simple Pairing Randomizer R-256",
            "3D Information Data", "Manufacturer Data", };

    /**
     * Private constructor, as only static members are used.
     */
    private EirTypes()
    {
    }

    /**
     * EirData.parseFields calls this on each field's type byte; zero and negative values other
     * than -1 are rejected.
     */
    public static final boolean isKnownType(byte eirType)
    {
        // Accepts the named types: 1 to 28, 61 and -1.
        return (eirType > 0 && eirType < TYPE_NAMES.length - 1) || eirType == TYPE_3D_INFORMATION_DATA || eirType == TYPE_MANUFACTURER_DATA;
    }

    public static final String getTypeName(byte eirType)
    {
        // 61 and -1 are checked first because they lie outside the indexed range.
        if (eirType == TYPE_3D_INFORMATION_DATA)
        {
            return TYPE_NAMES[TYPE_NAMES.length - 2];
        }
        else if(eirType == TYPE_MANUFACTURER_DATA)
        {
            return TYPE_NAMES[TYPE_NAMES.length - 1];
        }
        else if ((eirType > 0) && (eirType < (TYPE_NAMES.length - 1)))
        {
            // Example: type 1 gives index 0, "Flags", and type 9 gives index 8, "Local name".
            return TYPE_NAMES[eirType - 1];
        }
        else
        {
            // Null for anything else, which EirData.toString uses to skip a field.
            return null;
        }
    }
}

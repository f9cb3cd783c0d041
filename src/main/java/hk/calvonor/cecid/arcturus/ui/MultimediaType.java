/*
 * Defines the five link kinds the parser recognises. Each kind pairs the label that appears before
 * "=" in a raw message with the integer code used as its map key.
 */
package hk.calvonor.cecid.arcturus.ui;

/**
 * MultimediaType lists the kinds of multimedia links, each with
 * its label and code.
 * 
 */
public enum MultimediaType
{
    /**
     * Codes run 0 to 4. Code 0 is also the key the parser uses for an unparsed raw message.
     */
    MessageType("Message", 0), WebpageType("Webpage", 1), VideoType("Video", 2), LatLongType(
            "Latlon", 3), photoType("Photo", 4);

    /**
     * These strings are the same as the enum labels.
     */
    public static String MESSAGE_LABEL = "Message", WEBPAGE_LABEL = "Webpage", VIDEO_LABEL = "Video",
            LATLON_LABEL = "Latlon", PHOTO_LABEL = "Photo";
    private final int code;
    private final String label;

    private MultimediaType(String label, int code)
    {
        this.code = code;
        this.label = label;
    }

    public int getCode()
    {
        return code;
    }

    public String getLabel()
    {
        return label;
    }
}

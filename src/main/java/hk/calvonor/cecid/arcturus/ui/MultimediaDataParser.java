/*
 * Turns a bracketed string such as "[Message=Hi][Latlon=1:2]" into a map from MultimediaType code
 * to value, here {0: "Hi", 3: "1:2"}. Labels match case-insensitively. A null input gives an empty
 * map, and input with no recognised label is stored whole under code 0.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MultimediaDataParser
{
    private static final String TAG = "ArcturusDataParser";
    public static String DEFAULT_DATA = "[Message=1881 Heritage]"
            + "[Webpage=http://www.1881heritage.com/]"
            + "[Video=http://www.youtube.com/watch?v=rFX46A1NCGw]" + "[Latlon=22.295269:114.170005]"
            + "[Photo="
            + "http://www.luxuo.com/wp-content/uploads/2009/09/1881-heritage.jpg" + "]";
    private static String closingBracket = "]";

    /**
     * Delegates directly to parseMultimediaLinks.
     */
    public static Map<Integer, String> parse(String rawMessage)
    {

        return parseMultimediaLinks(rawMessage);

    }

    public static Map<Integer, String> parseMultimediaLinks(String rawMessage)
    {
        Map<Integer, String> multimediaLinkMap = new HashMap<Integer, String>();
        if (rawMessage != null)
        {
            Log.d(TAG, TAG + "InputString: " + rawMessage);
            // Removing every "[" and then splitting on "]" turns "[A=1][B=2]" into "A=1" and
            // "B=2". Java's split drops the trailing empty piece.
            String[] array = rawMessage.replace("[", "").split(closingBracket);

            for (String str : array)
            {
                // Spaces are removed from the whole segment, so values lose their spaces too:
                // "Message=Hi there" yields "Hithere".
                str = str.replace(" ", "");
                // A limit of 2 keeps any further "=" inside the value. Segments without "=" are
                // skipped.
                String parts[] = str.split("=", 2);
                if (parts.length == 2)
                {
                    for (MultimediaType cur : MultimediaType.values())
                    {
                        if (cur.getLabel().equalsIgnoreCase(parts[0]))
                        {
                            // A repeated label overwrites the earlier value for that code.
                            multimediaLinkMap.put(cur.getCode(), parts[1]);
                            System.out.printf("multimediaLinkMap put %10s  %d  Value:  %s \n",
                                    cur.getLabel(), cur.getCode(), parts[1]);
                        }
                    }
                }
            }
            if (multimediaLinkMap.size() == 0)
            {
                multimediaLinkMap.put(0, rawMessage);
            }
            return multimediaLinkMap;
        }
        else
        {
            return multimediaLinkMap;
        }
    }
}

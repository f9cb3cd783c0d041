/*
 * Places a phone call by starting ACTION_CALL with the number encoded into a tel: URI, from
 * ArcturusApp's context with FLAG_ACTIVITY_NEW_TASK set. Any failure to start it is only logged,
 * so callers get no result.
 */
package hk.calvonor.cecid.arcturus;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class DialUtil {

    private static final String LOG_TAG = "DialUtil";

    private static final String TEL_SCHEME = "tel:";

    private DialUtil() {

    }

    public static void dial(String number) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse(TEL_SCHEME + Uri.encode(number)));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ArcturusApp.getContext().startActivity(callIntent);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Intent Call Error :" + e.toString());
        }
    }
}

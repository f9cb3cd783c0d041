package hk.calvonor.cecid.arcturus;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

import hk.calvonor.cecid.arcturus.input.KeyLabel;

/**
 * Static helpers only. Every method that needs resources or system services gets them from
 * ArcturusApp.getContext(), so the application context must exist before any call.
 */
public final class ArcturusUtil {

    // Logging
    private static final String TAG = "UTIL";


    /** Forbid creation of instances */
    private ArcturusUtil() {
    }

    /**
     * Formats the given timestamp for display.
     *
     * @param dateMillis the timestamp in milliseconds
     * @param diff whether the full date and time is always shown
     * @return the formatted date
     */
    public static String formatDate(long dateMillis, boolean diff) {
        // High level details about this timestamp
        Calendar calendar = new GregorianCalendar();
        // Fields are read in the device's default time zone. MONTH is zero-based (0 to 11), so 1
        // is added: the format strings receive 1 to 12.
        calendar.setTimeInMillis(dateMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String result;

        // When diff is true the current time is never consulted, so the output is the same
        // whenever it is called.
        if (diff) {
            // Always show full date and time
            result = ArcturusApp.getContext().getString(R.string.date_all_diff,
                    Integer.toString(year), Integer.toString(month),
                    Integer.toString(day), Integer.toString(hour),
                    Integer.toString(minute));
        }
        else {
            // Now time to compare...
            Calendar now = new GregorianCalendar();

            // If different year, show our usual string
            if (now.get(Calendar.YEAR) != year) {
                result = ArcturusApp.getContext().getString(R.string.date_all_diff,
                        Integer.toString(year), Integer.toString(month),
                        Integer.toString(day), Integer.toString(hour),
                        Integer.toString(minute));
            }
            else {
                // The year is already known to match here, so comparing month and day is enough to
                // detect "today".
                if (month == now.get(Calendar.MONTH) + 1 &&
                        day == now.get(Calendar.DATE)) {
                    // If today, just return the time
                    result = ArcturusApp.getContext().getString(R.string.date_same_date,
                            Integer.toString(hour), Integer.toString(minute));
                }
                else {
                    // Otherwise, return the month, day and time
                    result = ArcturusApp.getContext().getString(R.string.date_same_year,
                            Integer.toString(month), Integer.toString(day),
                            Integer.toString(hour), Integer.toString(minute));
                }
            }
        }

        return result;
    }

    /**
     * Looks up the contact display name for a phone number.
     *
     * @param number the phone number
     * @return the display name, or null if no contact matches
     */
    public static String getContactName(String number) {
        // Returns the display name of the first matching contact, or null when no contact matches.
        ContentResolver res = ArcturusApp.getContext().getContentResolver();
        Uri uri;
        String indexName = ContactsContract.PhoneLookup.DISPLAY_NAME;
        String[] lookupFields = new String[] { indexName };

        // Uri.encode keeps characters such as '#' or '/' inside the single path segment instead of
        // letting them split the URI.
        uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));

        Cursor cursor = res.query(uri, lookupFields, null, null, null);

        String name = null;
        // Only the first row is read, so with several matching contacts the name depends on the
        // provider's row order.
        if (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.PhoneLookup.DISPLAY_NAME));
        }
        cursor.close();

        return name;
    }

    /**
     * Two lowercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0aff"; an empty array gives "".
     * Callers uppercase the result themselves.
     */
    public static String bytesToHex(final byte[] payload) {
        StringBuffer sb = new StringBuffer(payload.length * 2);

        int unsignedByte;

        for (int i = 0; i < payload.length; i ++) {
            // The mask turns a negative byte into 0..255, e.g. (byte) 0xFF becomes 255 and prints
            // as "ff" instead of a negative number.
            unsignedByte = payload[i] & 0x000000FF;
            // Values below 16 get a leading zero so every byte takes exactly two characters, e.g.
            // 0x05 gives "05".
            if (unsignedByte < 0x00000010) {
                sb.append('0');
            }

            sb.append(Long.toString(unsignedByte, 16));
        }

        return sb.toString();
    }

    /**
     * Converts each character of the input to its spoken label.
     *
     * @param input the text to convert
     * @return the labels, each followed by an ideographic full stop
     */
    public static String toSpokenText(String input) {
        // Each character is looked up in KeyLabel.KEY_LABEL_IDS. A character with no entry makes
        // get() return null, and intValue() then throws NullPointerException.
        final Context context = ArcturusApp.getContext();
        final StringBuffer buffer = new StringBuffer();
        final int size = input.length();

        for (int i = 0; i < size; i++) {
            char inputChar = input.charAt(i);
            // Letters are lowercased first, so 'A' and 'a' give the same label.
            if (Character.isLetter(inputChar)) {
                inputChar = Character.toLowerCase(inputChar);
            }
            Log.e(TAG, "UTILInput: " + input + " I:" + i);
            Log.e(TAG, "UTIL Value: " + context.getString(((Integer) KeyLabel.KEY_LABEL_IDS.get(inputChar)).intValue()));
            buffer.append(context.getString(
                    ((Integer) KeyLabel.KEY_LABEL_IDS.get(inputChar)).intValue()));
            // The full stop follows every label, including the last, e.g. "ab" gives
            // label(a)。label(b)。
            buffer.append('。');
        }

        return buffer.toString();
    }

    public static void noOp(String text) {
    }

    /**
     * Parses two hex digits per byte. An odd-length input gets a leading zero, e.g. "abc" becomes
     * "0abc" and gives {0x0A, 0xBC}.
     */
    public static byte[] hexToBytes(String hex) {
        // Check length of hex and pad if necessary
        if ((hex.length() % 2) == 1) {
            hex = "0" + hex;
        }

        int index = 0;
        byte[] bytes = new byte[hex.length() / 2];

        for (int i = 0; i < hex.length();) {
            try {
                // The pre-increment moves i onto the pair's second digit, so the substring covers
                // old i and i; the i++ below then steps to the next pair. Values above 0x7F wrap
                // through the cast, e.g. "ff" gives -1.
                bytes[index] = (byte) Integer.parseInt(hex.substring(i, ++i + 1), 16);
            } catch (NumberFormatException nfe) {
                bytes[index] = (byte) 16;
            }

            i++;
            index++;
        }

        return bytes;
    }

    /**
     * Receivers must match the action "V3UIBROADCAST" and read the extra "UIDATA" exactly.
     */
    public static void broadcastUiData(String uiData) {
        Intent uiIntent = new Intent();
        uiIntent.setAction("V3UIBROADCAST");            // Broadcast Action
        uiIntent.putExtra("UIDATA", uiData);            // UI data
        ArcturusApp.getContext().sendBroadcast(uiIntent);

        Log.d(TAG, "UTIL Broadcast Event Sent");
    }
    
    /**
     * True only for a JSON object; a JSON array or bare value fails to parse as JSONObject and
     * gives false.
     */
    public static boolean isJsonValid(String jsonInString ) {
        boolean valid = false;
        try  {
            new JSONObject(jsonInString);
            valid = true;
        } catch (JSONException e) {
            // Not a valid JSON object
        }            
        return valid;     
    }       

    public static boolean isIntentResolvable(Intent intent) {
        final PackageManager packageManager = ArcturusApp.getContext().getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities with the DEFAULT category, which are the ones
        // an implicit startActivity can reach.
        return packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Throws NameNotFoundException if the package manager cannot find this app's own package.
     */
    public static String getAppDataDir() throws PackageManager.NameNotFoundException {
        // Get package info
        final PackageManager pm = ArcturusApp.getContext().getPackageManager();
        final PackageInfo packageInfo = pm.getPackageInfo(
                ArcturusApp.getContext().getPackageName(), 0);

        // Return data directory
        return packageInfo.applicationInfo.dataDir;
    }

    /**
     * Recurses into subdirectories and logs names depth-first. listFiles returns null for a
     * non-directory or on an I/O error, and such paths are skipped silently.
     */
    public static void logFileTree(File dataDir) {
        final File[] files = dataDir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    Log.d(TAG, "UTIL DirectoryName: " + file.getName());
                    logFileTree(file);
                }
                else {
                    Log.d(TAG, "UTIL FileName: " + file.getName());
                }
            }
        }
    }

    /**
     * True as soon as any network reports CONNECTED; false when none does.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) ArcturusApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Log.e("TAG",  conMgr.toString());
        if(conMgr != null) {
            NetworkInfo[] networkInfo = conMgr.getAllNetworkInfo();
            if (networkInfo != null) {
                for(int i=0; i<networkInfo.length; i++){
                    if(networkInfo[i].getState()==NetworkInfo.State.CONNECTED){ return true; }
                }
            }
        } 
        return false;     
    }

	public static boolean isValidEmail(String email) {
		int atSym = email.indexOf('@');
		int lastDotSym = email.lastIndexOf('.');
		boolean spaceSym = email.contains(" ");
		if (atSym < 1) { return false; }                    //There has to be at least one character before the '@' sign.
		if (lastDotSym - atSym < 2) { return false; }       //There has to be at least one character between the '@' sign and the last dot.
		if (lastDotSym == email.length() - 1) { return false; }
		if (spaceSym) { return false; }
		return true;
	}


}

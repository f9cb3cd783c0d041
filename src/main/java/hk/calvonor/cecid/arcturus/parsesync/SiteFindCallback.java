/*
 * Handles one page of ParseSite results for ParseDotComLoader by appending it to the loader's
 * sites list. A full page of LIMIT rows advances the shared skip offset and queries the next page
 * with a fresh callback, and a shorter page sets sitesDone. A query error sets error and leaves
 * sitesDone false, so the loader waits out its timeout.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class SiteFindCallback implements FindCallback<ParseObject> {
	final ParseDotComLoader loader;
    SiteFindCallback(ParseDotComLoader l) {
		loader = l;
	}

	public void done(List sitesList, ParseException e) {
        if (e == null) {
        	Log.d("ParseDotComLoader", "ParseDotComLoader No Sites:" + sitesList.size());
        	loader.sites.addAll(sitesList);
        	if (sitesList.size() == ParseDotComLoader.LIMIT) {
        		ParseDotComLoader.skip += ParseDotComLoader.LIMIT;
        		ParseQuery q = new ParseQuery("ParseSite");
        		q.setSkip(ParseDotComLoader.skip);
        		q.setLimit(ParseDotComLoader.LIMIT);
        		q.findInBackground(loader.sitesCallback());
        	} else {
        		ParseDotComLoader.sitesDone = true;
        	}
        } else {
        	ParseDotComLoader.error = true;
            Log.d("ParseDotComLoader", "ParseDotComLoader has error when loading Sites:"+e.getMessage());
        }
    }
}

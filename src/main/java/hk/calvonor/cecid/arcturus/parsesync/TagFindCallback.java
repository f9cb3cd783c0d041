/*
 * Handles one page of ParseTag results for ParseDotComLoader by appending it to the loader's tags
 * list. A full page of LIMIT rows advances tagSkip and queries the next page with a fresh
 * callback, and a shorter page sets tagsDone. A query error sets error and leaves tagsDone false,
 * so the loader waits until its timeout.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class TagFindCallback implements FindCallback<ParseObject> {
	final ParseDotComLoader loader;
    TagFindCallback(ParseDotComLoader l) {
		loader = l;
	}

	public void done(List tagsList, ParseException e) {
        if (e == null) {
        	Log.d("ParseDotComLoader", "ParseDotComLoader No Tags:" + tagsList.size());
        	loader.tags.addAll(tagsList);
        	if (tagsList.size() == ParseDotComLoader.LIMIT) {
        		Log.d("ParseDotComLoader", "ParseDotComLoader TEST");
        		// tagSkip is kept apart from skip because the site and tag queries page at the
        		// same time.
        		ParseDotComLoader.tagSkip += ParseDotComLoader.LIMIT;
        		ParseQuery q = new ParseQuery("ParseTag");
        		q.setSkip(ParseDotComLoader.tagSkip);
        		q.setLimit(ParseDotComLoader.LIMIT);
        		q.findInBackground(loader.tagsCallback());
        	} else {
        		ParseDotComLoader.tagsDone = true;
        	}
        } else {
        	ParseDotComLoader.error = true;
            Log.d("ParseDotComLoader", "ParseDotComLoader has error when loading Tags:"+e.getMessage());
        }
    }
}

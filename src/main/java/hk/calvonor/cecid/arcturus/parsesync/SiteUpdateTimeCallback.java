/*
 * First step of requestUpdate: it stores the newest ParseSite updatedAt in
 * ParseDotComUtil.lastUpdate, then asks for the newest ParseTag and hands off to
 * TagUpdateTimeCallback. On an error or an empty result the chain stops and nothing is spoken.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class SiteUpdateTimeCallback implements FindCallback<ParseObject>{
	public void done(List list, ParseException e) {
		if (e == null && list.size() > 0) {
			ParseDotComUtil.lastUpdate = ((Site) list.get(0)).getUpdatedAt().getTime();
			Log.d("ParseDotComUtil", "ParseDotComUtil UpdateTime Remote SiteTable: " + ParseDotComUtil.lastUpdate);
			ParseQuery query = ParseQuery.getQuery("ParseTag");
			query.setLimit(1);
			query.addDescendingOrder("updatedAt");
			query.findInBackground(new TagUpdateTimeCallback(this));
		}
	};
}

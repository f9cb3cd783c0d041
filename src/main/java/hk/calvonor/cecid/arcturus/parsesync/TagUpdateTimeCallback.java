/*
 * Second step of requestUpdate: it raises lastUpdate to the newest ParseTag updatedAt when that is
 * later than the site time. It then compares lastUpdate with the newest local update time and
 * either speaks that nothing needs updating or starts ParseDotComLoader when none is running.
 */
package hk.calvonor.cecid.arcturus.parsesync;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import hk.calvonor.cecid.arcturus.AlertManager;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;

import java.util.List;

class TagUpdateTimeCallback implements FindCallback<ParseObject> {
	final SiteUpdateTimeCallback outer;
	TagUpdateTimeCallback(SiteUpdateTimeCallback s) {
		outer = s;
	}
	
	public void done(List list, ParseException e) {
		if (e == null && list.size() > 0) {
			long lastUpdateTemp = ((TagObject)list.get(0)).getUpdatedAt().getTime();
			Log.d("ParseDotComUtil", "ParseDotComUtil UpdateTime Remote TagTable: " + ((TagObject)list.get(0)).getUpdatedAt().getTime());
			if (lastUpdateTemp > ParseDotComUtil.lastUpdate)
				ParseDotComUtil.lastUpdate = lastUpdateTemp;
			long t = ParseDotComUtil.getLatestUpdateTime();
			// Skips the download only when local data exists and is at least as new. For example,
			// remote 2000 and local 1500 start a download; local 2000 does not; local -1 always
			// does.
			if (t != -1 && ParseDotComUtil.lastUpdate <= t) {
				AlertManager.getInstance().speak(ArcturusApp.getContext().getString(R.string.update_nothing_to_update), TextToSpeech.QUEUE_FLUSH, null);
			} else {
				if(!ParseDotComLoader.isRunning()){
    			    ParseDotComLoader.getInstance().start();
    		    }
			}
		}
	}
};

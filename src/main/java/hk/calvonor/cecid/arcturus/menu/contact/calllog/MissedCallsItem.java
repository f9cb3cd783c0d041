/*
 * Menu entry for missed calls. Every createMenu call builds a new CallLogQuery bound to
 * CallLog.Calls.MISSED_TYPE, and only a page with rows is handed back. getDescription returns the
 * call_log_empty string without checking the log.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import android.provider.CallLog;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.MenuItemHolder;
import hk.calvonor.cecid.arcturus.menu.TextMenuItem;

public class MissedCallsItem extends TextMenuItem {
    /**
     * Public, unlike the incoming and outgoing keys, so other code can name this key directly.
     */
    public static final String KEY = "missCallLog";

    public MissedCallsItem() {
        super(R.string.call_log_missed);
    }

    @Override
    public String getDescription() {
        return ArcturusApp.getContext().getString(R.string.call_log_empty);
    }

    @Override
    public MenuItemHolder createMenu() {
        // Returns null instead of an empty page when no missed calls are logged. getDescription
        // supplies the call_log_empty text.
        final CallLogQuery page = new CallLogQuery(this, CallLog.Calls.MISSED_TYPE);
        if (page.isEmpty()) {
            return null;
        }
        return page;
    }

    @Override
    public String getKey() {
        return MissedCallsItem.KEY;
    }
}

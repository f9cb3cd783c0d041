/*
 * Read-only call-log menu row. Its spoken text is a details label followed by the call time,
 * formatted from the stored timestamp each time getText runs.
 */
package hk.calvonor.cecid.arcturus.menu.contact.calllog;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.menu.ActionResult;

public class CallDetailsItem extends ActionResult {
    private long time;

    public CallDetailsItem(final long time) {
        this.time = time;
    }

    @Override
    public String getText() {
        return ArcturusApp.getContext().getString(R.string.call_log_operation_read_details)
                + ArcturusUtil.formatDate(this.time, false);
    }
}

/*
 * Group-click handler for the help list that returns false, so the list's own expand and collapse
 * handling still applies. The stored activity is not read.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.view.View;
import android.widget.ExpandableListView;

class HelpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final HelpActivity activity;

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
        return false;
    }

    HelpGroupClickListener(HelpActivity helpactivity) {
        activity = helpactivity;
    }
}

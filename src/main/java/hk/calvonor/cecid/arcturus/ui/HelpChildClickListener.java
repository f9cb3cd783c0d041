/*
 * Child-click handler for the help list that returns false, reporting the click as unhandled. The
 * stored activity is not read.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.view.View;
import android.widget.ExpandableListView;

class HelpChildClickListener implements ExpandableListView.OnChildClickListener {
    final HelpActivity activity;

    @Override
    public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2, int arg3, long arg4) {
        return false;
    }

    HelpChildClickListener(HelpActivity helpactivity) {
        activity = helpactivity;
    }
}

/*
 * Shows a short toast with the expanded help group's name and the localized "expanded" string. The
 * name is read from the activity's groupNames at the same position, so that list must follow the
 * adapter's group order.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.widget.ExpandableListView;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.R;

class HelpGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final HelpActivity activity;

    @Override
    public void onGroupExpand(int groupPos) {
        Toast.makeText(activity.getApplicationContext(), activity.groupNames.get(groupPos) + " " + activity.getString(R.string.expanded), Toast.LENGTH_SHORT).show();
    }

    HelpGroupExpandListener(HelpActivity helpactivity) {
        activity = helpactivity;
    }
}

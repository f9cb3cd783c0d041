/*
 * Shows a short toast with the collapsed help group's name and the localized "collapsed" string.
 * The name is read from the activity's groupNames at the same position, so that list must follow
 * the adapter's group order.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.widget.ExpandableListView;
import android.widget.Toast;

import hk.calvonor.cecid.arcturus.R;

class HelpGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final HelpActivity activity;

    HelpGroupCollapseListener(HelpActivity helpactivity) {
        activity = helpactivity;
    }

    @Override
    public void onGroupCollapse(int groupPos) {
        Toast.makeText(activity.getApplicationContext(), activity.groupNames.get(groupPos) + " " + activity.getString(R.string.collapsed), Toast.LENGTH_SHORT).show();
    }
}

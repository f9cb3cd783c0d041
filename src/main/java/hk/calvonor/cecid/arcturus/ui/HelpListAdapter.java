/*
 * Serves the help data to an ExpandableListView by position. A group position indexes groupNames,
 * and the name found there is the key into topics for the child list. Both collections are the
 * ones passed in, so they must be filled before the list first asks for counts. Row views are
 * inflated once and then reused through convertView.
 */
package hk.calvonor.cecid.arcturus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import hk.calvonor.cecid.arcturus.R;

import java.util.List;
import java.util.Map;

/**
 * Help topics for the expandable list: group names in list_group rows, their entries in list_item
 * rows.
 */
class HelpListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<String> groupNames;
	private final Map<String, List<String>> topics;

	HelpListAdapter(Context context, List<String> groupNames, Map<String, List<String>> topics) {
		this.context = context;
		this.groupNames = groupNames;
		this.topics = topics;
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every name in groupNames needs an entry in topics, as readTopics ensures; a missing one
		// would make get return null here.
		return topics.get(groupNames.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return topics.get(groupNames.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without attaching to parent, because the list view attaches the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
		}
		// A reused row still holds an earlier group's text, so the text is always set again.
		TextView header = (TextView) convertView.findViewById(R.id.lblListHeader);
		header.setText((String) getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
		}
		TextView item = (TextView) convertView.findViewById(R.id.lblListItem);
		item.setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every entry line can be clicked, which lets HelpChildClickListener receive it.
		return true;
	}
}

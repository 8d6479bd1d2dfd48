/*
 * Serves an ExpandableListView from a list of group titles and a map from each title to its child
 * strings. Group and child lookups both go through the title at the group position. One helper
 * inflates or reuses a platform one-line text layout for either kind of row and sets its text from
 * the item's toString.
 */
package com.beldatix.mrbeanspizza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The drawer's menus: each title is a group, its list in the map its children.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<String> mExpandableListTitle;
    private final Map<String, List<String>> mExpandableListDetail;

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle,
                                       Map<String, List<String>> expandableListDetail) {
        mContext = context;
        mExpandableListTitle = expandableListTitle;
        mExpandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return mExpandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title in the list needs an entry in the map, or get returns null here and the size
        // call throws.
        return mExpandableListDetail.get(mExpandableListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mExpandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mExpandableListDetail.get(mExpandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in every group, so a child id alone does not identify a row
        // across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions rather than values tied to the data, so they are declared unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_expandable_list_item_1, convertView, parent,
                getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return textView(android.R.layout.simple_list_item_1, convertView, parent,
                getChild(groupPosition, childPosition));
    }

    private View textView(int layout, View convertView, ViewGroup parent, Object text) {
        if (convertView == null) {
            // The inflated root is cast to TextView below, so the chosen layout must be a bare
            // TextView, as both platform one-line layouts used here are.
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(text.toString());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks, which the drawer menus use to open their
        // pages.
        return true;
    }
}

/*
 * Lists filter options grouped under letter headers, where each option is a FilterItem with a
 * name, a count and a checked flag. The groups list is kept by reference, and setGroups,
 * setSelectedKeys and clearGroups each refresh the view through notifyDataChanged. On every child
 * bind, the checked flag is rewritten from selectedKeys when a key set is present, so the set, not
 * the item, decides what shows as checked. getPositionByLetter maps a header letter to the adapter
 * position of that group's header.
 */
package com.nc.match.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nc.match.R;
import com.nc.match.component.groupedadapter.BaseViewHolder;
import com.nc.match.component.groupedadapter.GroupEntity;
import com.nc.match.component.groupedadapter.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.FilterItem;

public class MatchFilterAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Public and taken from the caller without copying, so the caller and this adapter work on the
     * same list.
     */
    public ArrayList<GroupEntity> groups;
    /**
     * Names of the options to show as checked; while it is null, each item's own checked flag is
     * shown.
     */
    public HashSet<String> selectedKeys;

    public MatchFilterAdapter(Context context, ArrayList<GroupEntity> groups) {
        super(context);
        this.groups = groups;
    }

    public MatchFilterAdapter(Context context, ArrayList<GroupEntity> groups, HashSet<String> selectedKeys) {
        super(context);
        this.groups = groups;
        this.selectedKeys = selectedKeys;
    }

    public void clearGroups() {
        // Empties the list in place instead of replacing it, so the caller's reference sees the
        // empty list too; groups must not be null here.
        groups.clear();
        notifyDataChanged();
    }

    public FilterItem getChildItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    public GroupEntity getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getPositionByLetter(String letter) {
        // For a letter with no group, findGroupIndex gives -1, which is passed on unchanged.
        return getPositionForGroupHeader(findGroupIndex(letter));
    }

    /**
     * Linear search that returns the first group whose header equals the letter, or -1 for a null
     * or empty list or when nothing matches.
     */
    public int findGroupIndex(String letter) {
        int index = -1;
        if (groups == null || groups.isEmpty()) return index;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getHeader().equals(letter)) {
                return i;
            }
        }
        return index;
    }

    public void setGroups(ArrayList<GroupEntity> groups) {
        this.groups = groups;
        notifyDataChanged();
    }

    public void setSelectedKeys(HashSet<String> selectedKeys) {
        this.selectedKeys = selectedKeys;
        notifyDataChanged();
    }

    @Override
    public int getFooterLayout(int viewType) {
        // No footer layout is needed, since hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.match_filter_list_item;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        FilterItem filterItem = groups.get(groupPosition).getChildren().get(childPosition);
        // Items whose name is in the selected set are shown as checked
        if (selectedKeys != null) {
            // The flag follows the selected set. Without a set, an item keeps whatever checked
            // value it already has.
            filterItem.checked = selectedKeys.contains(filterItem.name);
        }
        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        checkBox.setText(filterItem.name);
        checkBox.setChecked(filterItem.checked);

        TextView count = holder.itemView.findViewById(R.id.count);
        // A count of 12 shows as (12) next to the option name.
        count.setText("(" + filterItem.count + ")");
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.match_filter_group_header;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<FilterItem> items = groups.get(groupPosition).getChildren();
        // A group whose child list is null reports no children.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        GroupEntity group = groups.get(groupPosition);
        holder.setText(R.id.group_name, group.getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header and none has a footer, so each group takes one header row
        // followed by its children.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

}

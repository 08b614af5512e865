/*
 * Lays out groups as a flat run of rows and translates between a flat adapter position and a group
 * and child index. Every lookup is worked out afresh from getGroupCount, getChildrenCount,
 * hasHeader and hasFooter by summing the rows of earlier groups. Subclasses must therefore answer
 * those consistently and call a notify method whenever they change. The row type decides which
 * layout is inflated and which bind method runs, and child rows also get a click listener that
 * reports the tapped group and child.
 */
package com.nc.match.component.groupedadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter for grouped lists: each group is an optional header, its children and an
 * optional footer, laid out one after the other. Subclasses describe the groups; this class maps
 * adapter positions to (group, child) and back.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These values double as RecyclerView view types, so each kind of row is recycled only into
     * holders of its own kind.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        // Positions out of range come back as -1 and are ignored instead of notifying a wrong row.
        int position = getPositionForChild(groupPosition, childPosition);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Rows of one group: its header, children and footer.
     */
    public int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) count++;
        if (hasFooter(groupPosition)) count++;
        return count;
    }

    /**
     * Counts the rows before group end, which is also the adapter position where that group
     * begins; each call walks every earlier group.
     */
    private int countGroupRangeItem(int end) {
        int count = 0;
        for (int i = 0; i < end; i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    /**
     * Adapter position of the group's header, or -1 when the group is out of range or has none.
     */
    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasHeader(groupPosition)) {
            return -1;
        }
        return countGroupRangeItem(groupPosition);
    }

    public int getPositionForChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()
                || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return -1;
        }
        // Example: group 0 has a header, 2 children and a footer (4 rows), and group 1 also has a
        // header, so child 1 of group 1 sits at 4 + 1 + 1 = 6.
        return countGroupRangeItem(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        // Gives -1 when the position lies past the last row of the last group.
        return -1;
    }

    /**
     * Index of the child inside its group, or -1 when the position is a header or a footer.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        // With the same groups, position 6 in group 1 gives 6 - 4 - 1 = 1. The header at 4 gives
        // -1, and the footer at 7 gives 2, which is past the last child, so both come back as -1.
        int index = position - countGroupRangeItem(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return index >= 0 && index < getChildrenCount(groupPosition) ? index : -1;
    }

    /**
     * TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for an adapter position.
     */
    public int judgeType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int start = countGroupRangeItem(groupPosition);
        if (hasHeader(groupPosition) && position == start) {
            return TYPE_HEADER;
        }
        // The footer is the group's last row: start plus the group's row count minus one, so 4 + 4
        // - 1 = 7 for group 1 above. A group with a header, a footer and no children puts them at
        // start and start + 1.
        if (hasFooter(groupPosition) && position == start + countGroupItem(groupPosition) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return countGroupRangeItem(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is one of the three TYPE constants from getItemViewType, and each layout getter
        // receives the constant that selected it.
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
            // Set again on every child bind; header and footer rows get no listener here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener == null) {
                        return;
                    }
                    // Read at tap time, so the row's current place is reported.
                    int adapterPosition = holder.getAdapterPosition();
                    // A holder being removed has no position, so its tap is dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int group = getGroupPositionForPosition(adapterPosition);
                    int child = getChildPositionForPosition(group, adapterPosition);
                    onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group, child);
                }
            });
        }
    }

    /**
     * Receives the adapter and the holder, together with the group and child index worked out at
     * tap time.
     */
    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}

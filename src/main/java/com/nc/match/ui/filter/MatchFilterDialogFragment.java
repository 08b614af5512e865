/*
 * A full-screen dialog that shows filter entries as groups in a three-column grid, with an A–Z
 * side bar for jumping between groups. The groups and the previous selection come from the
 * arguments built by buildArguments and are read in onViewCreated, before the toolbar and the
 * views are set up. Tapping a child flips that item's checked flag and mirrors the change in
 * lastFilterSet, a set of item names. The check-all and invert buttons rewrite that set, and
 * confirm hands it to the listener and then dismisses the dialog.
 */
package com.nc.match.ui.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.dialog.UserDialogFragment;
import com.nc.match.R;
import com.nc.match.adapter.MatchFilterAdapter;
import com.nc.match.component.azlist.AZSideBarView;
import com.nc.match.component.groupedadapter.BaseViewHolder;
import com.nc.match.component.groupedadapter.GroupEntity;
import com.nc.match.component.groupedadapter.GroupedGridItemDecoration;
import com.nc.match.component.groupedadapter.GroupedGridLayoutManager;
import com.nc.match.component.groupedadapter.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.DensityUtils;
import unnamed.FilterDataUtils;
import unnamed.FilterItem;
import unnamed.ListUtils;

public class MatchFilterDialogFragment extends UserDialogFragment implements View.OnClickListener
{
    /**
     * Bundle keys shared by buildArguments, which writes them, and onViewCreated, which reads them
     * back, so the two must stay in step.
     */
    private static final String ARG_FILTER_DATA_LIST = "args_filter_data_list";
    private static final String ARG_LAST_FILTER_SET = "args_last_filter_set";

    /**
     * Each item's checked flag is flipped in place on click, so these groups hold the selection
     * state that the adapter draws.
     */
    private ArrayList<GroupEntity> groupEntities;
    /**
     * Names of the checked items. This set is what the listener receives on confirm.
     */
    private HashSet<String> lastFilterSet;
    private RecyclerView recyclerView;
    private FilterConfirmListener listener;
    private AZSideBarView sideBar;
    private MatchFilterAdapter adapter;

    /**
     * The result is meant to be passed to setArguments before the dialog is shown, because
     * onViewCreated reads both keys from it.
     */
    public static Bundle buildArguments(ArrayList<GroupEntity> groups, HashSet<String> set)
    {
        Bundle arguments = new Bundle(2);
        arguments.putParcelableArrayList(ARG_FILTER_DATA_LIST, groups);
        arguments.putSerializable(ARG_LAST_FILTER_SET, set);
        return arguments;
    }

    public void setListener(FilterConfirmListener listener)
    {
        this.listener = listener;
    }

    public void setupToolbar(View rootView)
    {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);

        // The dialog's toolbar is driven directly, so the host activity's action bar is left as is.
        toolbar.setNavigationIcon(R.drawable.title_back_dark);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 点击回退键
                dismiss();
            }
        });
    }

    private void setupViews(View rootView)
    {
        // The arguments may carry no set, and the click handler and the listener both need a set
        // to work with.
        if (lastFilterSet == null) lastFilterSet = new HashSet<>();
        rootView.findViewById(R.id.check_all).setOnClickListener(this);
        rootView.findViewById(R.id.invert_selection).setOnClickListener(this);
        rootView.findViewById(R.id.confirm).setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        adapter = new MatchFilterAdapter(getContext(), groupEntities);
        // Only a non-empty earlier selection is pushed into the adapter. The empty case is left to
        // onResume, which selects everything.
        if (ListUtils.size(lastFilterSet) > 0) adapter.setSelectedKeys(lastFilterSet);
        // Apart from two values, every spacing is 0 or null. Those two are 15 dp and 5 dp,
        // converted to pixels for the current screen.
        recyclerView.addItemDecoration(new GroupedGridItemDecoration(
                adapter, 0,
                null, 0,
                null,
                DensityUtils.dp2px(getContext(), 15.0F),
                null,
                DensityUtils.dp2px(getContext(), 5.0F),
                null));
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener()
        {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition)
            {
                // Example: tapping an unchecked item named "A" sets its flag to true, redraws only
                // that cell and adds "A" to the set, and a second tap removes it. Because the set
                // is keyed by name, items with the same name share one entry.
                FilterItem filterItem = MatchFilterDialogFragment.this.adapter.getChildItem(groupPosition, childPosition);
                filterItem.checked = !filterItem.checked;
                MatchFilterDialogFragment.this.adapter.notifyChildChanged(groupPosition, childPosition);
                if (filterItem.checked)
                {
                    lastFilterSet.add(filterItem.name);
                } else
                {
                    lastFilterSet.remove(filterItem.name);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Lays the list out three cells per row and is built with the adapter.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getContext(), 3, adapter);
        recyclerView.setLayoutManager(layoutManager);
        sideBar = rootView.findViewById(R.id.side_bar);
        // 需要显示的字母
        sideBar.setLetters(FilterDataUtils.getLetters(groupEntities));
        // 设置滑动监听
        sideBar.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener()
        {
            @Override
            public void onLetterChange(String letter)
            {
                // 该字母首次出现的位置
                if (MatchFilterDialogFragment.this.adapter == null) return;
                // A result of -1 means no entry starts with this letter, so nothing scrolls.
                int position = adapter.getPositionByLetter(letter);
                if (position != -1)
                {
                    // A LinearLayoutManager, including a GridLayoutManager, can pin the target row
                    // to the top with an offset of 0. Any other manager only scrolls the row into
                    // view.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                    {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else
                    {
                        recyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    @Override
    public void setupWindow()
    {
        //调整弹窗大小
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // With both dimensions set to MATCH_PARENT, the dialog window fills the screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.check_all)
        {
            // The shared set is passed along, and afterwards the whole list is redrawn because
            // many flags may have changed.
            FilterDataUtils.selectAll(groupEntities, lastFilterSet);
            MatchFilterAdapter adapter = (MatchFilterAdapter) recyclerView.getAdapter();
            if (adapter != null) adapter.notifyDataChanged();
        } else if (v.getId() == R.id.invert_selection)
        {
            HashSet<String> resultSet = FilterDataUtils.invertSelection(groupEntities, lastFilterSet);
            // The inverted result is copied into the existing set object rather than assigned to
            // the field.
            lastFilterSet.clear();
            lastFilterSet.addAll(resultSet);
            MatchFilterAdapter adapter = (MatchFilterAdapter) recyclerView.getAdapter();
            if (adapter != null) adapter.notifyDataChanged();
        } else if (v.getId() == R.id.confirm)
        {
            // The listener gets the live set, not a copy. With no listener, confirm just dismisses
            // the dialog.
            if (listener != null) listener.onFilterConfirmed(lastFilterSet);
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.match_filter_dialog_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        groupEntities = arguments.getParcelableArrayList(ARG_FILTER_DATA_LIST);
        // These must be read before setupViews runs, because that method builds the adapter and
        // the side bar from them.
        lastFilterSet = (HashSet<String>) arguments.getSerializable(ARG_LAST_FILTER_SET);
        setupToolbar(view);
        setupViews(view);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // An empty selection on resume is treated as "nothing chosen yet", so every item is
        // selected. This check runs on each resume, so if the user has unchecked everything, the
        // items are all checked again when the dialog comes back.
        if (lastFilterSet == null || lastFilterSet.size() == 0)
        {
            FilterDataUtils.selectAll(groupEntities, lastFilterSet);
            MatchFilterAdapter adapter = (MatchFilterAdapter) recyclerView.getAdapter();
            if (adapter != null) adapter.notifyDataChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This makes the fragment receive menu callbacks, including the home item that
        // onOptionsItemSelected handles.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home item dismisses the dialog just as the toolbar's navigation button does. Any
        // other item goes to the base class.
        if (item.getItemId() == android.R.id.home)
        {
            // 点击回退键
            dismiss();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called once on confirm with the names of the selected items.
     */
    public interface FilterConfirmListener
    {
        void onFilterConfirmed(HashSet<String> selectedKeys);
    }
}

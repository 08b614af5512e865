/*
 * Shows a competition's schedule one group-and-round entry at a time. The presenter delivers a
 * list of groups, each with optional rounds, and a flat list of schedule entries; selectedIndex
 * points into the flat list, and its entry is handed to the adapter. A bottom popup with a group
 * picker and a round picker turns a pick into a flat index through getItemPosition, and the left
 * and right buttons step that index by one. When data arrives, the popup is rebuilt so that it
 * preselects the group and round whose ids match getStageInfo and getRoundId. Pull-to-refresh and
 * loadData both request the season's schedule, and resetPresenter clears this state and drops the
 * popup.
 */
package com.nc.data.ui.competitionSchedule;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.widget.picker.TextConfigNumberPicker;
import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.data.CompetitionGroupBean;
import com.core.bean.data.GroupScheduleBean;
import com.nc.data.R;
import com.nc.data.adapter.DataScheduleAdapter;
import com.nc.data.ui.competitionDetail.CompetitionBaseFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.CompetitionSchedulePresenter;
import unnamed.CompetitionScheduleView;
import unnamed.ListUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.UiHelper;

public class CompetitionScheduleFragment extends CompetitionBaseFragment<CompetitionSchedulePresenter> implements CompetitionScheduleView, View.OnClickListener {
    private SimpleStatusView statusView;
    private View groupNameView;
    private TextView groupNameText;
    private ImageView groupNameImage;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    /**
     * Built on the first non-empty data and reused for later data; it is set to null on reset so
     * the next data builds a fresh one.
     */
    private PopupWindow groupPopup; //显示组和轮次列表的弹出框

    private List<CompetitionGroupBean.DataBean> groupList;
    /**
     * getItemPosition indexes this list as if it were laid out group by group, with one entry per
     * round, or a single entry for a group without rounds.
     */
    private List<GroupScheduleBean> scheduleList;
    /**
     * The value -1 means nothing is chosen; the adapter then gets a null schedule.
     */
    private int selectedIndex = -1; //选中哪个组和轮次index

    @Override
    public CompetitionSchedulePresenter createPresenter() {
        return new CompetitionSchedulePresenter();
    }

    /**
     * Any exception, such as the adapter cast failing or the list not existing yet, is printed and
     * swallowed so a bad index never crashes the screen.
     */
    public void scrollToSelected() {
        try {
            if (selectedIndex >= 0 && selectedIndex < ListUtils.size(scheduleList)) {
                ((DataScheduleAdapter) recyclerView.getAdapter()).setSchedule(scheduleList.get(selectedIndex));
                // Each new selection starts the list from its first row.
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                ((DataScheduleAdapter) recyclerView.getAdapter()).setSchedule(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Most index changes go through here so that the adapter always follows the index;
     * showGroupPopup assigns the field directly and relies on showSchedule's later
     * scrollToSelected.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        scrollToSelected();
    }

    //下拉刷新
    public void refreshData() {
        // The results come back through showSchedule and finishRefreshing, which implement the
        // view side of this presenter.
        getPresenter().loadSchedule(getSeasonId());
    }

    @Override
    public void loadData() {
        // When autoRefresh starts, the header animates and the listener set in initViews calls
        // refreshData.
        super.loadData();
        // The layout refuses to refresh while it is still busy (finishing an earlier refresh): the
        // load then goes without the header.
        if (!refreshLayout.autoRefresh()) {
            refreshData();
        }
    }

    @Override
    public void resetPresenter() {
        super.resetPresenter();
        try {
            // If the views do not exist yet, the resulting exception is printed and the remaining
            // steps are skipped.
            refreshLayout.finishRefresh();
            getPresenter().clear();
            groupNameView.setVisibility(View.GONE);
            statusView.showContent();
            if (groupPopup != null) {
                groupPopup.dismiss();
            }
            groupPopup = null;
            // Setting -1 also clears the adapter through scrollToSelected.
            setSelectedIndex(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSchedule(List<CompetitionGroupBean.DataBean> infoList, List<GroupScheduleBean> scheduleData) {
        // Marks the data as present, so that onViewCreated can replay it from these fields after
        // recreation.
        needLoad = false;
        groupList = infoList;
        scheduleList = scheduleData;

        if (ListUtils.size(infoList) > 0) {
            // The arrow image is enabled only while the popup is open; showPopup enables it and
            // the dismiss listener disables it.
            groupNameImage.setEnabled(false);
            groupNameView.setVisibility(View.VISIBLE);
            statusView.showContent();
            // By this point scheduleList holds the new data but selectedIndex still holds the old
            // index. The getStageInfo and getRoundId calls inside showGroupPopup therefore read
            // the new list at the old position.
            showGroupPopup(infoList);
        } else {
            groupNameView.setVisibility(View.GONE);
            statusView.showEmpty();
        }
        // With no groups, selectedIndex keeps its old value, so the adapter shows that position in
        // the new list if it is in range.
        scrollToSelected();//初始化选中
    }


    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_competition_schedule_frag, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing is written to the bundle; the replay in onViewCreated depends on the fields of
        // this same instance.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Only a recreated view with data already loaded is refilled; a first creation waits for
        // loadData.
        if (savedInstanceState != null) {
            if (!needLoad) {
                showSchedule(groupList, scheduleList);
            }
        }
    }

    private void initViews(View view) {
        statusView = view.findViewById(R.id.simpleStatusView);
        groupNameView = view.findViewById(R.id.groupNameV);
        groupNameText = view.findViewById(R.id.groupNameTv);
        groupNameImage = view.findViewById(R.id.groupNameImg);
        groupNameImage.setEnabled(false);

        refreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // scrollToSelected casts the adapter to DataScheduleAdapter, so this adapter type must
        // stay.
        recyclerView.setAdapter(new DataScheduleAdapter());

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        //点击组框，弹出popupwindow选择组
        view.findViewById(R.id.groupSelectBtn).setOnClickListener(this);
        view.findViewById(R.id.leftBtn).setOnClickListener(this);
        view.findViewById(R.id.rightBtn).setOnClickListener(this);
    }


    @Override
    public String getStageInfo() {
        //轮次的情况（包括有组的情况）：从scheduleList中根据选择取item
        try {
            // Examples: with selectedIndex -1 or past the end, get throws and the base class value
            // is used instead.
            return scheduleList.get(selectedIndex).getStageId();
        } catch (Exception e) {
            return super.getStageInfo();
        }
    }

    @Override
    public String getRoundId() {
        //轮次的情况（包括有组的情况）：从scheduleList中根据选择取item
        try {
            return scheduleList.get(selectedIndex).getRoundId();
        } catch (Exception e) {
            return super.getRoundId();
        }
    }


    /**
     * The left button moves only when the index is at least 1 and inside the list. The right
     * button moves only when the index is at least 0 and not on the last entry. For example, with
     * 3 entries at index 2, right does nothing. The label then shows the entry's full name, while
     * the popup builds it from the group name plus the round name.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.groupSelectBtn) {
            showPopup();
        } else if (v.getId() == R.id.leftBtn) {
            if (selectedIndex > 0 && selectedIndex <= ListUtils.size(scheduleList) - 1) {
                setSelectedIndex(selectedIndex - 1);
                groupNameText.setText(scheduleList.get(selectedIndex).getFullName());
            }

        } else if (v.getId() == R.id.rightBtn) {
            if (selectedIndex >= 0 && selectedIndex < ListUtils.size(scheduleList) - 1) {
                setSelectedIndex(selectedIndex + 1);
                groupNameText.setText(scheduleList.get(selectedIndex).getFullName());
            }
        }
    }

    //组和轮次列表选择弹框
    private void showPopup() {
        // Does nothing until the first data has built the popup. The window is dimmed to 0.4 here
        // and restored to 1.0 by the dismiss listener.
        if (groupPopup != null) {
            groupNameImage.setEnabled(true);
            groupPopup.showAtLocation(recyclerView.getRootView(), Gravity.BOTTOM, 0, 0);
            UiHelper.setWindowAlpha(getActivity(), 0.4F);
        }
    }

    //得到组和轮次的index值，在scheduleList中的位置
    private int getItemPosition(List<CompetitionGroupBean.DataBean> competitionGroupList, int groupIndex, int roundIndex) {
        // Sums the entry counts of the groups before groupIndex, counting a null group or a group
        // without rounds as 1, then adds roundIndex. Example: groups with 3 rounds, 0 rounds and 2
        // rounds; group 2, round 1 gives 3 + 1 + 1 = 5. A groupIndex past the end is clamped to
        // the list size.
        int index = 0;
        for (int i = 0; i < Math.min(groupIndex, competitionGroupList.size()); i++) {
            if (competitionGroupList.get(i) == null) {
                index++;
                continue;
            }
            int itemCount = ListUtils.size(competitionGroupList.get(i).getList());
            if (itemCount <= 0) {
                itemCount = 1;
            }
            index = index + itemCount;
        }

        return index + roundIndex;
    }

    //初始化组和轮次选择的浮层框
    private void showGroupPopup(List<CompetitionGroupBean.DataBean> competitionGroupList) {
        if (groupPopup == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.data_schedule_group_select_pop, null, false);
            // The last argument makes the popup focusable, which together with setOutsideTouchable
            // lets a touch outside dismiss it.
            groupPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            groupPopup.setOutsideTouchable(true);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupPopup.dismiss();
                }
            });
            groupPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    groupNameImage.setEnabled(false);
                    UiHelper.setWindowAlpha(getActivity(), 1.0F);
                }
            });
        }
        // The content view is reused, so the listeners set below on each call replace those from
        // the previous data.
        TextConfigNumberPicker groupPicker = groupPopup.getContentView().findViewById(R.id.groupPicker);
        TextConfigNumberPicker memberPicker = groupPopup.getContentView().findViewById(R.id.memberPicker);

        //组这个选择器自身
        String defaultTitle = null; //默认显示的组名，取最后一个组或者传进来默认组
        // The last group is the default, unless a group's stageId matches getStageInfo ignoring
        // case; a later match overrides an earlier one. If the last group is null and nothing
        // matches, defaultTitle stays null and the label shows only the round name.
        int defaultIndex = competitionGroupList.size() - 1; //默认显示的组index，取最后一个组或者传进来默认组
        String[] nameArray = new String[competitionGroupList.size()];
        for (int i = 0; i < competitionGroupList.size(); i++) {
            CompetitionGroupBean.DataBean itemData = competitionGroupList.get(i);
            if (itemData != null) {
                nameArray[i] = UiHelper.nullToEmpty(competitionGroupList.get(i).getNameZH());
                if (itemData.getStageId() != null && itemData.getStageId().equalsIgnoreCase(getStageInfo())) {
                    defaultIndex = i;
                    defaultTitle = itemData.getNameZH();
                } else if (defaultTitle == null && i == competitionGroupList.size() - 1) {
                    defaultTitle = itemData.getNameZH();
                }
            } else {
                nameArray[i] = "";
            }
        }
        setPickerValues(groupPicker, nameArray);
        // The value is set after setPickerValues has fixed the range, so it falls inside that
        // range.
        groupPicker.setValue(defaultIndex);

        //轮次这个选择器自身
        Object[] roundData = loadMemberPicker(memberPicker, competitionGroupList, defaultIndex);
        // roundData holds the round index at [0] and the round name at [1].
        memberPicker.setValue((Integer) roundData[0]);

        //显示选中文本和控制更新selectedIndex
        selectedIndex = getItemPosition(competitionGroupList, defaultIndex, (Integer) roundData[0]);
        String defaultSeasonStr = UiHelper.nullToEmpty(defaultTitle) + UiHelper.nullToEmpty((String) roundData[1]);
        groupNameText.setText(defaultSeasonStr);

        // A group change only refills the round picker; the label and selectedIndex wait for OK.
        groupPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                //组值改变时，更新轮次列表数据
                loadMemberPicker(memberPicker, competitionGroupList, newVal);
            }
        });

        //轮次选择确定
        groupPopup.getContentView().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupPopup.dismiss();

                int selectGroup = groupPicker.getValue();
                // A group without rounds hides the round picker, whose value is then stale.
                int selectRound = memberPicker.getVisibility() == View.VISIBLE ? memberPicker.getValue() : 0;
                CompetitionGroupBean.DataBean groupBean = null;
                CompetitionGroupBean.MemberBean memberBean = null;
                if (selectGroup < competitionGroupList.size() && selectGroup >= 0) {
                    groupBean = competitionGroupList.get(selectGroup);
                    if (groupBean != null && competitionGroupList.get(selectGroup).getList() != null) {
                        if (selectRound < competitionGroupList.get(selectGroup).getList().size()) {
                            if (selectRound >= 0) {
                                memberBean = competitionGroupList.get(selectGroup).getList().get(selectRound);
                            }
                        }
                    }
                }
                String selectText = (groupBean != null ? groupBean.getNameZH() : "") + (memberBean != null ? memberBean.getName() : "");
                groupNameText.setText(selectText);

                //更新选择的索引
                setSelectedIndex(getItemPosition(competitionGroupList, selectGroup, selectRound));

            }
        });
    }

    //设置轮次数据，返回默认的轮次索引和名称
    private Object[] loadMemberPicker(NumberPicker numberPicker, List<CompetitionGroupBean.DataBean> competitionGroupList, int groupIndex) {
        // Defaults to {0, null}. A group with rounds defaults to its last round, unless a roundId
        // matches getRoundId case-insensitively, with the last match winning.
        Object[] roundData = new Object[2];
        roundData[0] = 0;
        roundData[1] = null;
        try {
            String[] nameArray = null;
            // A null group or a bad groupIndex throws here. The exception is printed, the picker
            // is left unchanged, and {0, null} is returned.
            List<CompetitionGroupBean.MemberBean> itemList = competitionGroupList.get(groupIndex).getList();
            // A group with no rounds leaves nameArray null, which makes setPickerValues hide the
            // round picker.
            if (itemList != null && itemList.size() > 0) {
                nameArray = new String[itemList.size()];
                roundData[0] = itemList.size() - 1;
                for (int i = 0; i < itemList.size(); i++) {
                    CompetitionGroupBean.MemberBean itemData = itemList.get(i);
                    if (itemData != null) {
                        nameArray[i] = UiHelper.nullToEmpty(itemData.getName());
                        if (itemData.getRoundId() != null && itemData.getRoundId().equalsIgnoreCase(getRoundId())) {
                            roundData[0] = i;
                            roundData[1] = itemData.getName();
                        } else if (roundData[1] == null && i == itemList.size() - 1) {
                            roundData[1] = itemData.getName();
                        }
                    } else {
                        nameArray[i] = "";
                    }
                }
            }
            setPickerValues(numberPicker, nameArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roundData;
    }

    //设置组或则轮次值
    private void setPickerValues(NumberPicker numberPicker, String[] nameArray) {
        // A null array hides the picker; the OK handler then treats the round as 0.
        if (nameArray == null) {
            numberPicker.setVisibility(View.GONE);
        } else {
            // The old names go first: a shorter array under the old range would throw.
            numberPicker.setDisplayedValues(null);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(nameArray.length > 0 ? nameArray.length - 1 : 0);
            numberPicker.setDisplayedValues(nameArray);
            numberPicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the popup from staying attached to a window after this fragment's
        // views are gone.
        if (groupPopup != null && groupPopup.isShowing()) groupPopup.dismiss();
        super.onDestroyView();
    }
}

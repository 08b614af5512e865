/*
 * Builds a single RecyclerView list for a league page: an optional tab row listing results, an
 * optional knockout bracket row, an optional penalty-match row, one row per group standings table,
 * and an optional trailing note row. setData fills the shared dataList in that fixed order, and
 * getItemViewType reads the hasResult/hasKnockout/hasKnockoutLpl flags to map positions back to
 * row types. Selecting a tab stores selectedTab and posts updateGroups, which keeps the leading
 * header rows and swaps only the group rows with the chosen tab's groups. The knockout holder
 * builds its bracket in code, placing up to 15 ties on rows fanned out from a middle row.
 */
package com.nc.data.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.component.tablayout.TabLayout;
import com.core.bean.data.KnockoutMatchBean;
import com.core.bean.data.LeagueTableBean;
import com.core.bean.match.MatchArgBean;
import com.nc.data.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.ListUtils;
import unnamed.UiHelper;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.RouteNavigator;

/**
 * dataList always holds, in order: the result list (only when hasResult), the knockout list (only
 * when hasKnockout), the penalty bean (only when hasKnockoutLpl), then group InfoBeans; the note
 * row is not stored in dataList and is only counted by getItemCount.
 */
public class DataLeagueTableAdapter extends BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {
    //淘汰赛
    public static final int TYPE_KNOCKOUT = 1;
    //淘汰赛点球
    public static final int TYPE_KNOCKOUT_LPL = 2;
    //积分选项卡
    public static final int TYPE_TAB_LAYOUT = 3;
    //积分内容
    public static final int TYPE_LEAGUE_TABLE = 4;
    //底部文字，备注
    public static final int TYPE_BOTTOM_DESC = 5;
    /**
     * These flags record which header rows setData placed at the front of dataList;
     * getItemViewType and updateGroups both rely on them to count those rows.
     */
    private boolean hasKnockout, hasKnockoutLpl, hasResult;
    /**
     * Index of the result whose groups are listed; it is shared with the tab row holder, which
     * reads it to preselect a tab and writes it when the user picks one.
     */
    private int selectedTab;
    /**
     * When non-empty, adds one extra row after all dataList entries.
     */
    private String bottomDesc;
    private OnKnockoutClickListener knockoutListener;

    /**
     * Resets every flag and the tab index first, so a null data argument yields an empty list (or
     * nothing but the previous note, which is also cleared here).
     */
    public void setData(LeagueTableBean.DataBean data) {
        dataList.clear();
        hasKnockout = false;
        hasKnockoutLpl = false;
        hasResult = false;
        bottomDesc = null;
        selectedTab = 0;
        if (data != null) {
            //先显示积分榜
            List<LeagueTableBean.ResultBean> resultBeanList = data.getResult();
            // Because of the "> 1" test, the tab row appears only with two or more results; a
            // single result is listed as groups without tabs.
            if (ListUtils.size(resultBeanList) > 0 && ListUtils.size(resultBeanList) > 1) {
                hasResult = true;
                dataList.add(resultBeanList);
                // The template value picks the initially selected tab, the first when there is no tab
                // at that index. It is also the index used further down to choose which result's
                // groups are listed.
                selectedTab = UiHelper.parseIntOrDefault(data.getTemplate());
                if (selectedTab >= resultBeanList.size()) {
                    selectedTab = 0;
                }
            }

            //再显示淘汰赛
            if (data.getKnockout() != null && ListUtils.size(data.getKnockout().getList()) > 0) {
                hasKnockout = true;
                // The whole knockout list becomes one dataList entry, drawn by one bracket row.
                dataList.add(data.getKnockout().getList());
                //淘汰赛点球部分
                if (data.getKnockout().getLpl() != null) {
                    hasKnockoutLpl = true;
                    // The penalty bean is only added under a non-empty knockout list, so
                    // hasKnockoutLpl implies hasKnockout.
                    dataList.add(data.getKnockout().getLpl());
                }
            }

            //最后积分榜默认选中内容
            if (ListUtils.size(resultBeanList) > 0 && resultBeanList.get(selectedTab) != null && ListUtils.size(resultBeanList.get(selectedTab).getInfo()) > 0) {
                // With exactly one result, hasResult is false but selectedTab is still 0, so that
                // result's groups are listed here.
                dataList.addAll(resultBeanList.get(selectedTab).getInfo());
            }
            // Set before notifyDataSetChanged so getItemCount already includes the note row.
            this.bottomDesc = data.getDesc();
        }
        notifyDataSetChanged();
    }

    /**
     * Must follow setData, since it copies header rows out of dataList by position; a null or
     * empty groups list leaves only the header rows and the note.
     */
    public void updateGroups(List<LeagueTableBean.InfoBean> groups) {
        List<Object> data = new ArrayList<>();
        //迁移积分Tab
        int leagueTableReservedCount = 0;
        // Copies headers in the same order setData added them; leagueTableReservedCount ends as
        // the number of kept rows.
        if (hasResult) {
            data.add(dataList.get(0));
            leagueTableReservedCount = 1;
        }
        //迁移淘汰赛
        if (hasKnockout) {
            data.add(dataList.get(leagueTableReservedCount));
            leagueTableReservedCount += 1;
            //迁移淘汰赛点球
            if (hasKnockoutLpl) {
                data.add(dataList.get(leagueTableReservedCount));
                leagueTableReservedCount += 1;
            }
        }
        //先移除，保留需要保留的
        int oldTotalCount = getItemCount();
        // oldTotalCount was taken before the clear, so it includes the old groups and the note
        // row.
        dataList.clear();
        dataList.addAll(data);
        // The inserted range below covers the new group rows plus the bottom row, counted after the
        // new groups are added.
        notifyItemRangeRemoved(leagueTableReservedCount, oldTotalCount - leagueTableReservedCount);
        //add new groups data
        if (ListUtils.size(groups) > 0) {
            dataList.addAll(groups);
        }
        // Example: tabs plus bracket (2 kept rows), 3 old groups and a note gives 6 old rows, so 4
        // are removed; 2 new groups then give 5 rows, so 3 are inserted at position 2.
        notifyItemRangeInserted(leagueTableReservedCount, getItemCount() - leagueTableReservedCount);
    }

    @Override
    public int getItemCount() {
        // A note with an empty dataList still gives one row.
        int count = dataList != null && dataList.size() > 0 ? dataList.size() : 0;
        if (TextUtils.isEmpty(bottomDesc)) {
            return count;
        }
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //底部描述
        if (!TextUtils.isEmpty(bottomDesc) && position == getItemCount() - 1) {
            return TYPE_BOTTOM_DESC;
        }

        // Position 0 is the tab row only when hasResult; otherwise the bracket, if any, starts at
        // 0.
        int leagueTableReservedCount = 0;
        if (hasResult) {
            leagueTableReservedCount = 1;
            //第一段显示积分Tab
            if (position == 0) {
                return TYPE_TAB_LAYOUT;
            }
        }
        //其后显示淘汰赛
        if (hasKnockout) {
            if (position == leagueTableReservedCount) {
                return TYPE_KNOCKOUT;
            }
            // The penalty row directly follows the bracket row; every other position not handled
            // above is a group row.
            if (hasKnockoutLpl && position == leagueTableReservedCount + 1) {
                return TYPE_KNOCKOUT_LPL;
            }
        }
        return TYPE_LEAGUE_TABLE;
    }

    public DataLeagueTableAdapter setOnKnockoutClickListener(OnKnockoutClickListener listener) {
        this.knockoutListener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses the bind by holder class, which onCreateViewHolder picked from getItemViewType,
        // so each cast matches the dataList entry laid out by setData.
        if (holder instanceof DataLeagueTableBottomDescViewHolder) {
            ((DataLeagueTableBottomDescViewHolder) holder).bindDesc(bottomDesc);
        } else if (holder instanceof KnockoutViewHolder) {
            ((KnockoutViewHolder) holder).bind((List<LeagueTableBean.KnockoutListBean>) getItem(position), knockoutListener);
        } else if (holder instanceof KnockoutLplViewHolder) {
            ((KnockoutLplViewHolder) holder).bind((LeagueTableBean.LplBean) getItem(position));
        } else if (holder instanceof DataLeagueTableTabLayoutViewHolder) {
            ((DataLeagueTableTabLayoutViewHolder) holder).bind((List<LeagueTableBean.ResultBean>) getItem(position), this);
        } else if (holder instanceof DataLeagueTableViewHolder) {
            ((DataLeagueTableViewHolder) holder).bind((LeagueTableBean.InfoBean) dataList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any unknown view type falls through to a group table row.
        if (viewType == TYPE_BOTTOM_DESC) {
            return new DataLeagueTableBottomDescViewHolder(parent);
        } else if (viewType == TYPE_KNOCKOUT) {
            return new KnockoutViewHolder(parent);
        } else if (viewType == TYPE_KNOCKOUT_LPL) {
            return new KnockoutLplViewHolder(parent);
        } else if (viewType == TYPE_TAB_LAYOUT) {
            return new DataLeagueTableTabLayoutViewHolder(parent);
        } else {
            return new DataLeagueTableViewHolder(parent);
        }
    }

    public static class DataLeagueTableBottomDescViewHolder extends RecyclerView.ViewHolder {

        public DataLeagueTableBottomDescViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_league_table_bottom_text_item, parent, false));
        }

        public DataLeagueTableBottomDescViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindDesc(String bottomDesc) {
            ((TextView) itemView.findViewById(R.id.descTv)).setText(bottomDesc);
        }
    }

    /**
     * Shows one group: an optional name header plus a vertical list of its teams in a nested
     * RecyclerView.
     */
    public static class DataLeagueTableViewHolder extends RecyclerView.ViewHolder {
        private final TextView groupNameTv;
        private final RecyclerView recyclerView;
        private final View demoView, demoLine;

        public DataLeagueTableViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_league_table_item, parent, false));
        }

        public DataLeagueTableViewHolder(@NonNull View itemView) {
            super(itemView);
            groupNameTv = itemView.findViewById(R.id.groupNameTv);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            demoView = itemView.findViewById(R.id.leagueTableDemoV);
            demoLine = itemView.findViewById(R.id.leagueTableDemoLine);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        }

        @SuppressLint("SetTextI18n")
        public void bind(LeagueTableBean.InfoBean infoBean) {
            // A null group or one without teams returns before touching any view, so the holder
            // keeps whatever it showed before.
            if (infoBean == null || ListUtils.size(infoBean.getList()) == 0) {
                return;
            }
            String groupName = infoBean.getGroup();
            if (!TextUtils.isEmpty(groupName)) {
                demoView.setVisibility(View.VISIBLE);
                demoLine.setVisibility(View.VISIBLE);
                groupNameTv.setText(groupName);
                groupNameTv.setVisibility(View.VISIBLE);
            } else {
                demoView.setVisibility(View.GONE);
                demoLine.setVisibility(View.GONE);
                groupNameTv.setVisibility(View.GONE);
            }
            // A new team adapter is created on every bind, replacing any adapter from the previous
            // group.
            recyclerView.setAdapter(new DataLeagueTableTeamAdapter(infoBean.getList()));
        }
    }

    /**
     * Holds the tab strip for switching between results; each tab's tag carries that result's
     * group list.
     */
    public static class DataLeagueTableTabLayoutViewHolder extends RecyclerView.ViewHolder {

        private final TabLayout tabLayout;
        private final View demoView, demoLine;

        public DataLeagueTableTabLayoutViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_league_table_item_tablayout, parent, false));
        }

        public DataLeagueTableTabLayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(R.id.leagueTableTl);
            demoView = itemView.findViewById(R.id.leagueTableDemoV);
            demoLine = itemView.findViewById(R.id.leagueTableDemoLine);
        }

        /**
         * The owner adapter is passed in so the listener can read and write selectedTab and call
         * updateGroups.
         */
        public void bind(List<LeagueTableBean.ResultBean> resultBeanList, DataLeagueTableAdapter owner) {
            int count = ListUtils.size(resultBeanList);
            if (count == 0) {
                demoView.setVisibility(View.GONE);
                demoLine.setVisibility(View.GONE);
                return;
            }
            // Old listeners are dropped before tabs are removed and rebuilt; the new listener is
            // attached only after all tabs exist, so building tabs cannot reach updateGroups
            // through it.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            boolean emptyGroupName = true;
            for (int i = 0; i < resultBeanList.size(); i++) {
                LeagueTableBean.ResultBean resultBean = resultBeanList.get(i);
                if (resultBean != null) {
                    // Only the first group of each result is checked for a name.
                    if (ListUtils.size(resultBean.getInfo()) > 0 && resultBean.getInfo().get(0) != null) {
                        LeagueTableBean.InfoBean infoBean = resultBean.getInfo().get(0);
                        if (!TextUtils.isEmpty(infoBean.getGroup())) {
                            emptyGroupName = false;
                        }
                    }
                    // The tab at selectedTab is added as selected, so rebinding after a scroll
                    // keeps the user's choice; null results get no tab, so tab indices can then
                    // differ from list indices.
                    tabLayout.addTab(tabLayout.newTab().setTag(resultBean.getInfo()).setText(resultBean.getName()), owner.selectedTab == i);
                }
            }
            //分组无名称时由选项卡处显示表头
            demoView.setVisibility(emptyGroupName ? View.VISIBLE : View.GONE);
            demoLine.setVisibility(emptyGroupName ? View.VISIBLE : View.GONE);
            // Reselecting the current tab does nothing; only a change of tab reloads groups.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (owner != null) {
                        // selectedTab is stored before the update so later rebinds of this row
                        // preselect the new tab.
                        owner.selectedTab = tabLayout.getSelectedTabPosition();
                        // Posting runs updateGroups after the tab callback returns; the tab row at
                        // position 0 is a kept row, so this holder itself is not removed.
                        tabLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                owner.updateGroups((List<LeagueTableBean.InfoBean>) tab.getTag());
                            }
                        });
                    }
                }

                @Override
                public boolean interceptTabSelect(TabLayout.Tab tab) {
                    return false;
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * 淘汰赛点球
     */
    public static class KnockoutLplViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows a single match row for the knockout stage's penalty entry, with logos, names,
         * time, score and an optional penalty line.
         */
        private final ImageView homeLogoImg, guestLogoImg;
        private final TextView homeNameTv, guestNameTv;
        private final TextView matchTimeTv, matchScoreTv, penaltyScoreTv;

        public KnockoutLplViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_league_table_knockout_lpl_item, parent, false));
        }

        public KnockoutLplViewHolder(@NonNull View itemView) {
            super(itemView);
            homeLogoImg = itemView.findViewById(R.id.homeLogoImg);
            guestLogoImg = itemView.findViewById(R.id.guestLogoImg);
            homeNameTv = itemView.findViewById(R.id.homeNameTv);
            guestNameTv = itemView.findViewById(R.id.guestNameTv);
            matchTimeTv = itemView.findViewById(R.id.matchTimeTv);
            matchScoreTv = itemView.findViewById(R.id.matchScoreTv);
            penaltyScoreTv = itemView.findViewById(R.id.matchPScoreTv);
        }

        /**
         * A null bean is replaced by an empty one, so every field binds as empty rather than the
         * row being hidden.
         */
        public void bind(LeagueTableBean.LplBean lplBean) {
            if (lplBean == null) {
                lplBean = new LeagueTableBean.LplBean();
            }
            ImageLoader.loadImage(itemView.getContext(), homeLogoImg, lplBean.getHomeTeamLogo());
            ImageLoader.loadImage(itemView.getContext(), guestLogoImg, lplBean.getGuestTeamLogo());
            homeNameTv.setText(lplBean.getHomeTeamName());
            guestNameTv.setText(lplBean.getGuestTeamName());
            matchTimeTv.setText(DateFormatter.format("MM/dd HH:mm", lplBean.getMatchTime()));
            // Missing scores show as zeros, e.g. empty home and "2" guest give "0-2".
            matchScoreTv.setText(UiHelper.zeroIfEmpty(lplBean.getHomeScore()) + "-" + UiHelper.zeroIfEmpty(lplBean.getGuestScore()));
            int home = UiHelper.parseIntOrDefault(lplBean.getHomePenaltyKickScore());
            int guest = UiHelper.parseIntOrDefault(lplBean.getGuestPenaltyKickScore());
            // The penalty line is shown only when both parsed penalty scores are above zero;
            // otherwise it is hidden.
            if (home > 0 && guest > 0) {
                penaltyScoreTv.setText("点球" + home + "-" + guest);
                penaltyScoreTv.setVisibility(View.VISIBLE);
            } else {
                penaltyScoreTv.setVisibility(View.GONE);
            }
            String matchId = lplBean.getMatchId();
            // The listener is re-set on every bind with this bean's id; taps with an empty id do
            // nothing.
            itemView.findViewById(R.id.matchV).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(matchId)) {
                        RouteNavigator.openMatchDetailWithArg(itemView.getContext(), matchId, new MatchArgBean(
                                true, null, null,
                                true, false, false, false,
                                "8"
                        ));
                    }
                }
            });
        }
    }

    public interface OnKnockoutClickListener {
        void onKnockoutClick(LeagueTableBean.KnockoutListBean bean);
    }

    /**
     * Draws the whole bracket in one row by building nested LinearLayouts in code on each bind.
     */
    public static class KnockoutViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout knockoutLayout;

        public KnockoutViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_league_table_item_knockout, parent, false));
        }

        public KnockoutViewHolder(@NonNull View itemView) {
            super(itemView);
            knockoutLayout = itemView.findViewById(R.id.knockoutLl);
        }

        public void bind(List<LeagueTableBean.KnockoutListBean> knockoutList, OnKnockoutClickListener listener) {
            renderRounds(knockoutList, listener);
        }

        /**
         * All rows are removed and rebuilt on each bind, so rebinding never stacks old ties.
         */
        private void renderRounds(List<LeagueTableBean.KnockoutListBean> knockoutList, OnKnockoutClickListener listener) {
            if (ListUtils.size(knockoutList) == 0 || itemView.getContext() == null) {
                return;
            }
            Context context = itemView.getContext();
            knockoutLayout.removeAllViews();
            // Row count grows with tie count: up to 3 ties gives one row per tie, then 4 rows for
            // 4–5, 5 for 6–7, 6 for 8–11, and 7 for 12 or more.
            for (int i = 0; i < (knockoutList.size() <= 3 ? knockoutList.size() : knockoutList.size() <= 5 ? 4 : knockoutList.size() <= 7 ? 5 : knockoutList.size() <= 11 ? 6 : 7); i++) {
                //按场次数量添加行
                LinearLayout container = new LinearLayout(context);
                container.setOrientation(LinearLayout.HORIZONTAL);
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                container.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                knockoutLayout.addView(container);
            }

            // At most 15 ties are placed, which fits the 7-row maximum at up to four ties per
            // outer row.
            for (int i = 0; i < Math.min(knockoutList.size(), 15); i++) {
                LeagueTableBean.KnockoutListBean bean = knockoutList.get(i);
                LeagueTableBean.TeamBean homeTeam = bean.getHomeTeam();
                LeagueTableBean.TeamBean guestTeam = bean.getGuestTeam();
                String homeLogoUrl = homeTeam != null ? homeTeam.getLogo() : null;
                String guestLogoUrl = guestTeam != null ? guestTeam.getLogo() : null;
                String homeNameString = homeTeam != null ? homeTeam.getName() : null;
                String guestNameString = guestTeam != null ? guestTeam.getName() : null;
                //0：待定，1：已确定，2：胜出
                int leftState = homeTeam != null ? 1 : 0;
                int rightState = guestTeam != null ? 1 : 0;
                if ("left".equalsIgnoreCase(bean.getWin())) {
                    leftState = 2;
                } else if ("right".equalsIgnoreCase(bean.getWin())) {
                    rightState = 2;
                }
                // Tie 0 is widest-set alone, ties 1–2 are 222dp, 3–6 are 130dp and 7 onward 85dp.
                int width = DensityUtils.dp2px(context, i == 0 ? 126 : i <= 2 ? 222 : i <= 6 ? 130 : 85);
                // The second and later ties on a shared row get a start margin: ties 4 and 6 get
                // 58dp, ties 8–10 and 12–14 get 9dp, and the first on each row gets none.
                int startMargin = DensityUtils.dp2px(context, i == 4 || i == 6 ? 58 : i >= 8 && i <= 10 ? 9 : i >= 12 ? 9 : 0);
                // Logos shrink outward: 25dp for tie 0, 20dp for 1–2, 18dp for 3–6, 16dp beyond.
                int logoSize = DensityUtils.dp2px(context, i == 0 ? 25 : i == 1 || i == 2 ? 20 : i >= 3 && i <= 6 ? 18 : 16);

                // Ties placed above the middle row (1, 3–4, 7–10) and tie 0 use the top layout;
                // those below (2, 5–6, 11–14) use the bottom layout.
                View itemView = LayoutInflater.from(context).inflate(i <= 1 || i >= 3 && i <= 4 || i >= 7 && i <= 10 ? R.layout.data_knockout_top_item : R.layout.data_knockout_bottom_item, null, false);
                //修改logo大小尺寸
                View logoV0 = itemView.findViewById(R.id.logoV0);
                View logoV1 = itemView.findViewById(R.id.logoV1);
                logoV0.setLayoutParams(new LinearLayout.LayoutParams(logoSize, logoSize));
                logoV1.setLayoutParams(new LinearLayout.LayoutParams(logoSize, logoSize));
                //连接线
                View horizontalCenterLine = itemView.findViewById(R.id.horizontalCenterLine);
                ImageView logoImg0 = itemView.findViewById(R.id.logoImg0);
                TextView logoTv0 = itemView.findViewById(R.id.logoTv0);
                TextView nameTv0 = itemView.findViewById(R.id.nameTv0);
                View line01 = itemView.findViewById(R.id.line01);
                View line02 = itemView.findViewById(R.id.line02);
                ImageView logoImg1 = itemView.findViewById(R.id.logoImg1);
                TextView logoTv1 = itemView.findViewById(R.id.logoTv1);
                TextView nameTv1 = itemView.findViewById(R.id.nameTv1);
                View line11 = itemView.findViewById(R.id.line11);
                View line12 = itemView.findViewById(R.id.line12);
                RecyclerView rv = itemView.findViewById(R.id.rv);

                rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                List<KnockoutMatchBean> matches = new ArrayList<>();
                // Tie 0 uses larger text: 15 for scores and 13 for penalty lines, versus 9 and 8
                // elsewhere.
                float size = i == 0 ? 15f : 9f;
                float size01 = i == 0 ? 13f : 8f;
                //统计分数
                String date = null;
                // A null match list is treated as empty, so the tie shows only a placeholder.
                for (LeagueTableBean.MatchBean matchBean : bean.getMatch() != null ? bean.getMatch() : new ArrayList<LeagueTableBean.MatchBean>()) {
                    if (matchBean != null) {
                        // The date comes from the first non-null match, finished or not, and is
                        // kept for the placeholder below.
                        if (TextUtils.isEmpty(date)) {
                            date = DateFormatter.format("MM/dd", "yyyy-MM-dd HH:mm:ss", matchBean.getMatchTime());
                        }
                        // Unfinished matches add no score line.
                        if (!matchBean.isMatchFinished()) {
                            continue;
                        }
                        // When the home team sits on the right, scores are printed guest first so
                        // each number lines up with its side; e.g. home "2", guest "1" shows
                        // "1-2".
                        if ("right".equalsIgnoreCase(matchBean.getHomeTeamSeat())) {
                            String scoreString;
                            // If either parsed OS value is above zero, the OS pair is shown
                            // instead of the S pair.
                            if (UiHelper.parseIntOrDefault(matchBean.getHomeOS()) > 0 || UiHelper.parseIntOrDefault(matchBean.getGuestOS()) > 0) {
                                scoreString = UiHelper.parseIntOrDefault(matchBean.getGuestOS()) + "-" + UiHelper.parseIntOrDefault(matchBean.getHomeOS());
                            } else {
                                scoreString = UiHelper.zeroIfEmpty(matchBean.getGuestS()) + "-" + UiHelper.zeroIfEmpty(matchBean.getHomeS());
                            }
                            matches.add(new KnockoutMatchBean(scoreString, 0xFF333333, size));
                            // A smaller gray penalty line follows the score only when either
                            // parsed penalty value is above zero.
                            if (UiHelper.parseIntOrDefault(matchBean.getHomePS()) > 0 || UiHelper.parseIntOrDefault(matchBean.getGuestPS()) > 0) {
                                scoreString = "点球" + UiHelper.parseIntOrDefault(matchBean.getGuestPS()) + "-" + UiHelper.parseIntOrDefault(matchBean.getHomePS());
                                matches.add(new KnockoutMatchBean(scoreString, 0xFF999999, size01));
                            }
                        } else {
                            String scoreString;
                            if (UiHelper.parseIntOrDefault(matchBean.getHomeOS()) > 0 || UiHelper.parseIntOrDefault(matchBean.getGuestOS()) > 0) {
                                scoreString = UiHelper.parseIntOrDefault(matchBean.getHomeOS()) + "-" + UiHelper.parseIntOrDefault(matchBean.getGuestOS());
                            } else {
                                scoreString = UiHelper.zeroIfEmpty(matchBean.getHomeS()) + "-" + UiHelper.zeroIfEmpty(matchBean.getGuestS());
                            }
                            matches.add(new KnockoutMatchBean(scoreString, 0xFF333333, size));
                            if (UiHelper.parseIntOrDefault(matchBean.getHomePS()) > 0 || UiHelper.parseIntOrDefault(matchBean.getGuestPS()) > 0) {
                                scoreString = "点球" + UiHelper.parseIntOrDefault(matchBean.getHomePS()) + "-" + UiHelper.parseIntOrDefault(matchBean.getGuestPS());
                                matches.add(new KnockoutMatchBean(scoreString, 0xFF999999, size01));
                            }
                        }
                    }
                }
                // With no finished match: both teams known and a date give the date; otherwise
                // "VS" unless a side already won, in which case the list stays empty.
                if (matches.size() <= 0) {
                    if (leftState == 1 && rightState == 1 && date != null) {
                        matches.add(new KnockoutMatchBean(date, 0xFF666666, size));
                    } else if (!(leftState == 2 || rightState == 2)) {
                        matches.add(new KnockoutMatchBean("VS", 0xFF666666, size));
                    }
                }
                // Each tie gets its own small adapter for its score lines.
                rv.setAdapter(new DataKnockoutAdapter(matches));

                nameTv0.setText(!TextUtils.isEmpty(homeNameString) ? homeNameString : "待定");
                nameTv1.setText(!TextUtils.isEmpty(guestNameString) ? guestNameString : "待定");
                //左
                if (leftState == 0) {
                    logoImg0.setVisibility(View.GONE);
                    logoTv0.setVisibility(View.VISIBLE);
                } else {
                    logoTv0.setVisibility(View.GONE);
                    ImageLoader.loadImage(context, logoImg0, homeLogoUrl);
                    logoImg0.setVisibility(View.VISIBLE);
                }
                // Tie 0 hides all its connector lines; every other tie shows them.
                line01.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                line02.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                horizontalCenterLine.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                line11.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                line12.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                //右侧胜出时左侧置灰
                if (rightState == 2) {
                    // The losing left side is dimmed to half alpha and its lines are enabled,
                    // while a non-losing side is reset to full alpha because views are rebuilt per
                    // bind.
                    logoImg0.setAlpha(0.5f);
                    nameTv0.setAlpha(0.5f);
                    line01.setEnabled(true);
                    line02.setEnabled(true);
                } else {
                    logoImg0.setAlpha(1.0f);
                    nameTv0.setAlpha(1.0f);
                    line01.setEnabled(false);
                    line02.setEnabled(false);
                }
                //右
                if (rightState == 0) {
                    logoImg1.setVisibility(View.GONE);
                    logoTv1.setVisibility(View.VISIBLE);
                } else {
                    logoTv1.setVisibility(View.GONE);
                    ImageLoader.loadImage(context, logoImg1, guestLogoUrl);
                    logoImg1.setVisibility(View.VISIBLE);
                }
                //左侧胜出时右侧置灰
                if (leftState == 2) {
                    logoImg1.setAlpha(0.5f);
                    nameTv1.setAlpha(0.5f);
                    line11.setEnabled(true);
                    line12.setEnabled(true);
                } else {
                    logoImg1.setAlpha(1.0f);
                    nameTv1.setAlpha(1.0f);
                    line11.setEnabled(false);
                    line12.setEnabled(false);
                }
                //未分出胜负时连接线为启用状态
                horizontalCenterLine.setEnabled(!(leftState == 2 || rightState == 2));
                // Tapping a tie with several matches hands the tie to the listener; one match
                // opens that match's detail with its state; zero matches does nothing.
                itemView.findViewById(R.id.clickBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The match list is read at tap time, not from the scores built above.
                        int size = ListUtils.size(bean.getMatch());
                        //多场比赛交给监听处理
                        if (size > 1) {
                            if (listener != null) {
                                listener.onKnockoutClick(bean);
                            }
                        } else if (size == 1) {
                            //跳转到单个比赛
                            LeagueTableBean.MatchBean matchBean = bean.getMatch().get(0);
                            if (matchBean != null && !TextUtils.isEmpty(matchBean.getMatchId())) {
                                RouteNavigator.openMatchDetailWithArg(KnockoutViewHolder.this.itemView.getContext(), matchBean.getMatchId(), new MatchArgBean(
                                        true, null, null,
                                        true, false, false, false,
                                        matchBean.getMatchState()
                                ));
                            }
                        }
                    }
                });
                // Width and margin from above are applied here, since the inflated view had no
                // parent to supply layout params.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(startMargin);
                itemView.setLayoutParams(layoutParams);

                // Rows fan out from the middle row; with 7 rows the middle is 3, so tie 0 goes to
                // row 3, ties 1/2 to rows 2/4, ties 3–4 to row 1, 5–6 to row 5, 7–10 to row 0 and
                // 11–14 to row 6.
                int position = knockoutLayout.getChildCount() / 2;
                //以中间行为基准，按场次序号上下偏移
                position = i == 0 ? position : i == 1 ? position - 1 : i == 2 ? position + 1 : i <= 4 ? position - 2 : i <= 6 ? position + 2 : i <= 10 ? position - 3 : position + 3;
                ((LinearLayout) knockoutLayout.getChildAt(position)).addView(itemView);
            }
        }
    }
}

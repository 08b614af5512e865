/*
 * Turns a match analysis bean into one flat list of typed rows for a RecyclerView. The rows cover
 * points ranking, head-to-head history, recent results, upcoming schedule and injuries, each shown
 * as a heading row followed by one row per team. setData rebuilds the list from scratch and keeps
 * the bean, and each view holder reads its own row back with getItem when it binds. Rows and
 * positions therefore always follow the last setData call. History and recent-result rows carry
 * two checkboxes; toggling one goes through updateConfrontation and applyFilter, which swap a
 * filtered match list from the kept bean into that row's nested adapter and then recount its
 * win/draw/loss summary.
 */
package com.nc.match.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.match.MatchDataAnalysisBean;
import com.nc.match.R;

import java.util.List;

import unnamed.AdapterItemList;
import unnamed.AgreementUrls;
import unnamed.HistoricalConfrontationItem;
import unnamed.ImageLoader;
import unnamed.InjuryArrestItem;
import unnamed.ListUtils;
import unnamed.PointsRankingItem;
import unnamed.RecentScheduleItem;

/**
 * Each row pairs a view type with a payload: heading rows hold their text as a String, and content
 * rows hold a PointsRankingItem, HistoricalConfrontationItem, RecentScheduleItem or
 * InjuryArrestItem.
 */
public class MatchDetailDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Heading types are even and each content type is the next odd number after its heading;
     * onCreateViewHolder maps all five heading types to the same holder.
     */
    private static final int titleType = 0;//标题
    private static final int pointsRankingType = 1;//积分排名
    private static final int historicalTitleType = 2;//历史交锋标题
    private static final int historicalType = 3;//历史交锋
    private static final int achievementTitleType = 4;//近期战绩标题
    private static final int achievementType = 5;//近期战绩
    private static final int scheduleTitleType = 6;//近期赛程标题
    private static final int scheduleType = 7;//近期赛程
    private static final int injuryTitleType = 8;//伤停情况标题
    private static final int injuryType = 9;//伤停情况
    /**
     * Rows in display order, each stored with its view type; setData clears and refills it.
     */
    private final AdapterItemList items = new AdapterItemList();
    /**
     * Kept after setData because the filtered match lists that applyFilter needs are read from
     * here and are not copied onto the row items.
     */
    private MatchDataAnalysisBean.DataBean data;

    /**
     * Static entry point the history holder calls when a checkbox changes; it only forwards to
     * applyFilter with the nested adapter of that row.
     */
    public static void updateConfrontation(MatchDetailDataAdapter adapter,
                                           DataHistoricalConfrontationAdapter historicalAdapter,
                                           boolean isSameTeam, boolean isSameMatch, int position) {
        adapter.applyFilter(historicalAdapter, isSameTeam, isSameMatch, position);
    }

    /**
     * Any title not listed, including the points ranking heading "积分排名", falls back to titleType,
     * so both resolve to the generic heading type.
     */
    private int getTypeByTitle(String title) {
        switch (title) {
            case "历史交锋":
                return historicalTitleType;
            case "近期战绩":
                return achievementTitleType;
            case "近期赛程":
                return scheduleTitleType;
            case "伤停情况":
                return injuryTitleType;
        }
        return titleType;
    }

    /**
     * Chooses which stored match list a history or recent-results row shows. Both flags set picks
     * the list ending in SameHGSC or SameSCHG, one flag picks the list for that flag alone, and
     * neither flag restores the unfiltered list. A null adapter, no data, a missing section or a
     * row of any other type leaves the nested list unchanged.
     */
    private void applyFilter(DataHistoricalConfrontationAdapter adapter,
                             boolean isSameTeam, boolean isSameMatch, int position) {
        if (adapter == null) {
            return;
        }
        if (this.data == null) {
            return;
        }
        // The row's view type decides the branch, and the list always comes from the kept bean
        // rather than the row item.
        int type = getItemViewType(position);
        if (type == historicalType) {
            MatchDataAnalysisBean.HistoricalConfrontation historicalConfrontation = this.data.historicalConfrontation;
            if (historicalConfrontation == null) {
                return;
            }
            // Example: isSameTeam true and isSameMatch false skips the first test and takes
            // againstInfoSameHG. History lists are not split by side, so isGuest plays no part
            // here.
            if (isSameTeam && isSameMatch) {
                adapter.replaceData(historicalConfrontation.againstInfoSameHGSC);
            } else if (isSameTeam) {
                adapter.replaceData(historicalConfrontation.againstInfoSameHG);
            } else if (isSameMatch) {
                adapter.replaceData(historicalConfrontation.againstInfoSameSC);
            } else {
                adapter.replaceData(historicalConfrontation.againstInfos);
            }
        } else if (type == achievementType) {
            if (this.data.recentAchievements == null) {
                return;
            }
            // the row itself tells whose results it holds, so a guest row stays the guest's even
            // when it is the only achievement row
            boolean isHome = !((HistoricalConfrontationItem) items.get(position)).isGuest;
            // The four flag cases mirror the history branch, and each one only chooses between the
            // home and the guest variant of that case's list.
            if (isSameTeam && isSameMatch) {
                MatchDataAnalysisBean.RecentAchievements recentAchievements = this.data.recentAchievements;
                adapter.replaceData(isHome ? recentAchievements.homeMatchInfoSameSCHG : recentAchievements.guestMatchInfoSameSCHG);
            } else if (isSameTeam) {
                MatchDataAnalysisBean.RecentAchievements recentAchievements = this.data.recentAchievements;
                adapter.replaceData(isHome ? recentAchievements.homeMatchInfoSameHG : recentAchievements.guestMatchInfoSameHG);
            } else if (isSameMatch) {
                MatchDataAnalysisBean.RecentAchievements recentAchievements = this.data.recentAchievements;
                adapter.replaceData(isHome ? recentAchievements.homeMatchInfoSameSc : recentAchievements.guestMatchInfoSameSc);
            } else {
                MatchDataAnalysisBean.RecentAchievements recentAchievements = this.data.recentAchievements;
                adapter.replaceData(isHome ? recentAchievements.homeMatchInfos : recentAchievements.guestMatchInfos);
            }
        }
    }

    /**
     * Maps a heading text to its view type and asks the row list where that type sits, so a caller
     * can scroll to a section. The result for a section that setData left out depends on
     * AdapterItemList.indexOfType.
     */
    public int getPositionByTitle(String title) {
        return items.indexOfType(getTypeByTitle(title));
    }

    /**
     * Rebuilds every row from data; a null bean leaves the list empty and still notifies. Sections
     * are appended in a fixed order and only when they have content, so positions shift when a
     * section is absent. Example: a bean with both ranking teams, three againstInfos and nothing
     * else yields five rows: ranking heading at 0, home ranking at 1, guest ranking at 2, history
     * heading at 3 and the history row at 4.
     */
    public void setData(MatchDataAnalysisBean.DataBean data) {
        this.data = data;
        items.clear();
        if (data != null) {
            //积分排名
            if (data.pointsRanking != null
                    && (data.pointsRanking.HomeTeam != null || data.pointsRanking.GuestTeam != null)) {
                items.add(titleType, "积分排名");
                if (data.pointsRanking.HomeTeam != null) {
                    items.add(pointsRankingType, new PointsRankingItem().init(data.shareHomeFlag, data.shareHomeTeam, data.shareSClassname, data.pointsRanking.HomeTeam));
                }
                if (data.pointsRanking.GuestTeam != null) {
                    items.add(pointsRankingType, new PointsRankingItem().init(data.shareGuestFlag, data.shareGuestTeam, data.shareSClassname, data.pointsRanking.GuestTeam));
                }
            }
            //历史交锋
            if (data.historicalConfrontation != null
                    && ListUtils.size(data.historicalConfrontation.againstInfos) > 0) {
                items.add(historicalTitleType, "历史交锋");
                items.add(historicalType, new HistoricalConfrontationItem(data.shareHomeFlag, data.shareHomeTeam,
                        false, data.historicalConfrontation.againstInfos));
            }
            //近期战绩
            if (data.recentAchievements != null
                    && (ListUtils.size(data.recentAchievements.homeMatchInfos) > 0
                    || ListUtils.size(data.recentAchievements.guestMatchInfos) > 0)) {
                // The section appears if either team has recent results; a team with none gets no
                // row, so the section can hold a single row.
                items.add(achievementTitleType, "近期战绩");
                // Home is added before guest; applyFilter reads each row's isGuest to pick that
                // side's filtered lists.
                if (ListUtils.size(data.recentAchievements.homeMatchInfos) > 0) {
                    items.add(achievementType, new HistoricalConfrontationItem(data.shareHomeFlag, data.shareHomeTeam,
                            false, data.recentAchievements.homeMatchInfos));
                }
                if (ListUtils.size(data.recentAchievements.guestMatchInfos) > 0) {
                    items.add(achievementType, new HistoricalConfrontationItem(data.shareGuestFlag, data.shareGuestTeam,
                            true, data.recentAchievements.guestMatchInfos));
                }
            }
            //近期赛程
            if (data.recentSchedule != null
                    && (ListUtils.size(data.recentSchedule.homeRecentSchedule) > 0
                    || ListUtils.size(data.recentSchedule.guestRecentSchedule) > 0)) {
                // Same shape as recent results: a heading, then a home row and a guest row for
                // whichever side has schedule entries.
                items.add(scheduleTitleType, "近期赛程");
                if (ListUtils.size(data.recentSchedule.homeRecentSchedule) > 0) {
                    items.add(scheduleType, new RecentScheduleItem(data.shareHomeFlag, data.shareHomeTeam,
                            data.recentSchedule.homeRecentSchedule));
                }
                if (ListUtils.size(data.recentSchedule.guestRecentSchedule) > 0) {
                    items.add(scheduleType, new RecentScheduleItem(data.shareGuestFlag, data.shareGuestTeam,
                            data.recentSchedule.guestRecentSchedule));
                }
            }
            //伤停情况
            if (data.injuryArrest != null
                    && (ListUtils.size(data.injuryArrest.homeInjuredPlayer) > 0
                    || ListUtils.size(data.injuryArrest.guestInjuredPlayer) > 0)) {
                // Same shape again for injured players, one row per side that has any.
                items.add(injuryTitleType, "伤停情况");
                if (ListUtils.size(data.injuryArrest.homeInjuredPlayer) > 0) {
                    items.add(injuryType, new InjuryArrestItem(data.shareHomeFlag, data.shareHomeTeam,
                            data.injuryArrest.homeInjuredPlayer));
                }
                if (ListUtils.size(data.injuryArrest.guestInjuredPlayer) > 0) {
                    items.add(injuryType, new InjuryArrestItem(data.shareGuestFlag, data.shareGuestTeam,
                            data.injuryArrest.guestInjuredPlayer));
                }
            }
        }
        // A full refresh, since the row count and the types at each position can change on every
        // call.
        notifyDataSetChanged();
    }

    /**
     * Returns the payload at a position; each holder casts it to the class that its view type
     * implies.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Types come straight from the row list, so they match what setData stored at that position.
     */
    @Override
    public int getItemViewType(int position) {
        return items.getType(position);
    }

    /**
     * Dispatches on the holder class; each holder fetches its own row by adapter position, so the
     * position argument is not passed on.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bind();
        } else if (holder instanceof PointsRankingHolder) {
            ((PointsRankingHolder) holder).bind();
        } else if (holder instanceof HistoricalConfrontationHolder) {
            ((HistoricalConfrontationHolder) holder).bind();
        } else if (holder instanceof RecentScheduleHolder) {
            ((RecentScheduleHolder) holder).bind();
        } else if (holder instanceof InjuryArrestHolder) {
            ((InjuryArrestHolder) holder).bind();
        }
    }

    /**
     * Builds the holder for a view type; history and recent-result rows share one holder, which
     * tells them apart by view type when it binds.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case titleType:
            case historicalTitleType:
            case achievementTitleType:
            case scheduleTitleType:
            case injuryTitleType:
                return new TitleHolder(parent);
            case pointsRankingType:
                return new PointsRankingHolder(parent);
            case historicalType:
            case achievementType:
                return new HistoricalConfrontationHolder(parent);
            case scheduleType:
                return new RecentScheduleHolder(parent);
            case injuryType:
                return new InjuryArrestHolder(parent);
        }
        return null;
    }

    /**
     * Shows a section heading; its row payload is the heading String.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }

        public void bind() {
            String item = (String) getItem(getAdapterPosition());
            title.setText(item);
        }

        /**
         * Inflates the heading layout without attaching it to the parent, leaving that to the
         * RecyclerView.
         */
        public TitleHolder(ViewGroup view) {
            this(LayoutInflater.from(view.getContext()).inflate(R.layout.match_detail_data_title, view, false));
        }
    }

    /**
     * One team's ranking block: flag, team name, match name and a nested list of ranking entries.
     */
    public class PointsRankingHolder extends RecyclerView.ViewHolder {
        private ImageView teamFlag;
        private TextView team;
        private TextView matchName;
        private RecyclerView rankingRecyclerView;

        public PointsRankingHolder(@NonNull View itemView) {
            super(itemView);
            teamFlag = itemView.findViewById(R.id.team_flag);
            team = itemView.findViewById(R.id.team);
            matchName = itemView.findViewById(R.id.match_name);
            // The nested adapter is created once per holder and reused; bind only replaces its
            // data.
            rankingRecyclerView = itemView.findViewById(R.id.rangking_recyclerview);
            rankingRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rankingRecyclerView.setAdapter(new DataPointsRankingAdapter());
        }

        public void bind() {
            PointsRankingItem item = (PointsRankingItem) getItem(getAdapterPosition());
            // A null payload leaves the views showing whatever the holder last displayed.
            if (item == null) {
                return;
            }
            ImageLoader.loadImage(teamFlag.getContext(), teamFlag, item.flag, 0);
            team.setText(item.teamName);
            matchName.setText(item.matchName);
            BaseRecyclerAdapter adapter = (DataPointsRankingAdapter) rankingRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.replaceData(item.rankings);
            }
        }

        public PointsRankingHolder(ViewGroup view) {
            this(LayoutInflater.from(view.getContext()).inflate(R.layout.match_detail_data_points_ranking, view, false));
        }
    }

    /**
     * Row for head-to-head history or for one team's recent results, with a nested match list, two
     * filter checkboxes, 10/20 count toggles and a summary line.
     */
    public class HistoricalConfrontationHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private View teamLayout;
        private ImageView teamFlag;
        private TextView team;
        private CheckBox sameTeamCheckBox;
        private CheckBox sameMatchCheckBox;
        private TextView num10;
        private TextView num20;
        private TextView recentMatchResult;
        private RecyclerView recyclerView;

        public HistoricalConfrontationHolder(@NonNull View itemView) {
            super(itemView);
            teamLayout = itemView.findViewById(R.id.team_layout);
            teamFlag = itemView.findViewById(R.id.team_flag);
            team = itemView.findViewById(R.id.team);
            sameTeamCheckBox = itemView.findViewById(R.id.same_team_checkbox);
            sameMatchCheckBox = itemView.findViewById(R.id.same_match_checkbox);
            num10 = itemView.findViewById(R.id.num_10);
            num20 = itemView.findViewById(R.id.num_20);
            recentMatchResult = itemView.findViewById(R.id.recent_match_result);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(new DataHistoricalConfrontationAdapter());
            num10.setOnClickListener(this);
            num20.setOnClickListener(this);
        }

        @SuppressLint("StringFormatMatches")
        private void showStatistics(TextView textView, List<MatchDataAnalysisBean.MatchBean> data, String team, boolean isGuest) {
            // Capped at ten whether or not the 20 toggle is selected.
            int count = Math.min(ListUtils.size(data), 10);
            int jScoreCount = 0;
            int sScoreCount = 0;
            int victoryCount = 0;//胜数
            int draw = 0;//平数
            for (int i = 0; i < count; i++) {
                MatchDataAnalysisBean.MatchBean item = data.get(i);
                if (TextUtils.equals(item.homeTeamName, team)) {
                    jScoreCount = jScoreCount + item.homeScore;
                    sScoreCount = sScoreCount + item.guestScore;
                    if (item.homeScore > item.guestScore) {
                        victoryCount++;
                    } else if (item.homeScore == item.guestScore) {
                        draw++;
                    }
                } else {
                    jScoreCount = jScoreCount + item.guestScore;
                    sScoreCount = sScoreCount + item.homeScore;
                    if (item.guestScore > item.homeScore) {
                        victoryCount++;
                    } else if (item.guestScore == item.homeScore) {
                        draw++;
                    }
                }
            }
            // isGuest only picks the side label; the arguments fill the format resource in order,
            // and the result is passed through AgreementUrls.fromHtml before display.
            String content = textView.getContext().getString(R.string.match_statistics_holder_html,
                    isGuest ? "客队" : "主队", count, victoryCount + "胜", draw + "平", (count - victoryCount - draw) + "负", jScoreCount, sScoreCount);
            textView.setText(AgreementUrls.fromHtml(content));
        }

        /**
         * Resets the toggles and checkboxes on every bind, because holders are recycled and would
         * otherwise keep the previous row's filter state.
         */
        public void bind() {
            num10.setSelected(true);
            num20.setSelected(false);
            // The checkboxes are cleared before the listener is attached. On a recycled holder the
            // listener from its earlier bind is still set, so clearing a checked box runs
            // onCheckedChanged, and the data and summary set below then replace its result.
            sameTeamCheckBox.setChecked(false);
            sameMatchCheckBox.setChecked(false);
            sameTeamCheckBox.setOnCheckedChangeListener(this);
            sameMatchCheckBox.setOnCheckedChangeListener(this);
            HistoricalConfrontationItem item = (HistoricalConfrontationItem) getItem(getAdapterPosition());
            // History rows hide the single-team header; recent-result rows show their own team's
            // flag and name.
            if (getItemViewType() == historicalType) {
                teamLayout.setVisibility(View.GONE);
            } else {
                teamLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(teamFlag.getContext(), teamFlag, item.flag, 0);
                team.setText(item.teamName);
            }
            DataHistoricalConfrontationAdapter adapter = (DataHistoricalConfrontationAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                // Starts from the unfiltered list with a cap of 10, matching num10 being selected
                // above.
                adapter.replaceData(item.matches);
                adapter.setMaxCount(10);
            }
            // For a history row, teamName is the home team and isGuest is false, so the summary
            // counts from the home side.
            showStatistics(recentMatchResult, item.matches, item.teamName, item.isGuest);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            DataHistoricalConfrontationAdapter adapter = (DataHistoricalConfrontationAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }
            if (compoundButton.getId() == R.id.same_team_checkbox) {
                updateConfrontation(MatchDetailDataAdapter.this, adapter, isChecked, sameMatchCheckBox.isChecked(), getAdapterPosition());
            } else if (compoundButton.getId() == R.id.same_match_checkbox) {
                updateConfrontation(MatchDetailDataAdapter.this, adapter, sameTeamCheckBox.isChecked(), isChecked, getAdapterPosition());
            }
            HistoricalConfrontationItem item = (HistoricalConfrontationItem) getItem(getAdapterPosition());
            if (item != null) {
                showStatistics(recentMatchResult, adapter.getMatches(), item.teamName, item.isGuest);
            }
        }

        @Override
        public void onClick(View view) {
            DataHistoricalConfrontationAdapter adapter = (DataHistoricalConfrontationAdapter) recyclerView.getAdapter();
            if (view.getId() == R.id.num_10) {
                num10.setSelected(true);
                num20.setSelected(false);
                adapter.setMaxCount(10);
            } else if (view.getId() == R.id.num_20) {
                num10.setSelected(false);
                num20.setSelected(true);
                adapter.setMaxCount(20);
            }
        }

        public HistoricalConfrontationHolder(ViewGroup view) {
            this(LayoutInflater.from(view.getContext()).inflate(R.layout.match_detail_data_historical_confrontation, view, false));
        }
    }

    /**
     * One team's upcoming fixtures: flag, name and a nested schedule list whose adapter is created
     * once and refilled on each bind.
     */
    public class RecentScheduleHolder extends RecyclerView.ViewHolder {
        private ImageView teamFlag;
        private TextView teamName;
        private RecyclerView recyclerView;

        public RecentScheduleHolder(@NonNull View itemView) {
            super(itemView);
            teamFlag = itemView.findViewById(R.id.team_flag);
            teamName = itemView.findViewById(R.id.team);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            DataRecentScheduleAdapter adapter = new DataRecentScheduleAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(adapter);
        }

        public void bind() {
            // The payload is a RecentScheduleItem because setData stores only those under
            // scheduleType.
            RecentScheduleItem item = (RecentScheduleItem) getItem(getAdapterPosition());
            ImageLoader.loadImage(teamFlag.getContext(), teamFlag, item.flag, 0);
            teamName.setText(item.teamName);
            BaseRecyclerAdapter adapter = (DataRecentScheduleAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.replaceData(item.schedules);
            }
        }

        /**
         * Inflates the schedule layout without attaching it to the parent.
         */
        public RecentScheduleHolder(ViewGroup view) {
            this(LayoutInflater.from(view.getContext()).inflate(R.layout.match_detail_data_recent_schedule, view, false));
        }
    }

    /**
     * One team's injured or suspended players, built the same way as the schedule row.
     */
    public class InjuryArrestHolder extends RecyclerView.ViewHolder {
        private ImageView teamFlag;
        private TextView teamName;
        private RecyclerView recyclerView;

        public InjuryArrestHolder(@NonNull View itemView) {
            super(itemView);
            teamFlag = itemView.findViewById(R.id.team_flag);
            teamName = itemView.findViewById(R.id.team);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            DataInjuryArrestAdapter adapter = new DataInjuryArrestAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(adapter);
        }

        public void bind() {
            // The payload is an InjuryArrestItem because setData stores only those under
            // injuryType; its players list replaces the nested adapter's data.
            InjuryArrestItem item = (InjuryArrestItem) getItem(getAdapterPosition());
            ImageLoader.loadImage(teamFlag.getContext(), teamFlag, item.flag, 0);
            teamName.setText(item.teamName);
            BaseRecyclerAdapter adapter = (DataInjuryArrestAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.replaceData(item.players);
            }
        }

        public InjuryArrestHolder(ViewGroup view) {
            this(LayoutInflater.from(view.getContext()).inflate(R.layout.match_detail_data_injury_arrest, view, false));
        }
    }
}

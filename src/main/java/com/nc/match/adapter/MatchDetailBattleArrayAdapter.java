/*
 * Builds the rows of a match-detail lineup screen from one MatchBattleArrayBean.DataBean and
 * renders each row with a view holder chosen by its row type. bindData flattens the bean into an
 * ordered list of (type, object) rows: venue, home team, pitch, guest team, substitutions per
 * side, substitutes block, then a footer. Each holder reads its own row object back through
 * getItem at bind time and casts it, so the object stored for a type must match the cast in its
 * holder. The pitch holder places every starting player as an absolutely positioned view inside a
 * FrameLayout, home in the top half and guest mirrored into the bottom half. homeTeam and
 * guestTeam are shared between bindData, the substitution headers and the substitutes row.
 */
package com.nc.match.adapter;

import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.match.MatchBattleArrayBean;
import com.nc.match.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterItemList;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.MatchIconUtil;
import unnamed.ScreenUtil;
import unnamed.TeamInfo;

/**
 * 比赛详情-阵容
 */
public class MatchDetailBattleArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType; several pairs share one holder class in
     * onCreateViewHolder, so the value also tells which row object bind will cast.
     */
    private static final int TYPE_MATCH_PLACE = 0;
    private static final int TYPE_HOME_TEAM = 1;
    private static final int TYPE_LINEUP = 2;
    private static final int TYPE_GUEST_TEAM = 3;
    private static final int TYPE_SUBSTITUTION_TITLE = 4;
    private static final int TYPE_HOME_SUBSTITUTE_TITLE = 5;
    private static final int TYPE_HOME_SUBSTITUTES = 6;
    private static final int TYPE_GUEST_SUBSTITUTE_TITLE = 7;
    private static final int TYPE_GUEST_SUBSTITUTES = 8;
    private static final int TYPE_ALTERNATE_TITLE = 9;
    private static final int TYPE_ALTERNATES = 10;
    private static final int TYPE_FOOTER = 11;

    /**
     * Ordered rows, each a view type paired with the object its holder casts in bind; cleared and
     * rebuilt on every bindData call.
     */
    private final AdapterItemList items = new AdapterItemList();
    /**
     * Set from the starting lineup in bindData; the same TeamInfo objects back the team title row,
     * the substitution headers and the substitutes row.
     */
    private TeamInfo homeTeam;
    private TeamInfo guestTeam;

    /**
     * Rebuilds every row and then refreshes the whole list; a null bean leaves the list empty,
     * with no footer.
     */
    public void bindData(MatchBattleArrayBean.DataBean dataBean) {
        items.clear();
        if (dataBean == null) {
            notifyDataSetChanged();
            return;
        }

        // Adds four rows in fixed order: the venue string, home TeamInfo, the lineup bean itself
        // for the pitch, and guest TeamInfo.
        if (dataBean.startingLineup != null) {
            items.add(TYPE_MATCH_PLACE, dataBean.startingLineup.getMatchPlaceName());
            homeTeam = new TeamInfo(dataBean.startingLineup.homeLogo, dataBean.startingLineup.homeTeamName, dataBean.startingLineup.getHomeCoach());
            guestTeam = new TeamInfo(dataBean.startingLineup.guestLogo, dataBean.startingLineup.guestTeamName, dataBean.startingLineup.getGuestCoach());
            items.add(TYPE_HOME_TEAM, homeTeam);
            items.add(TYPE_LINEUP, dataBean.startingLineup);
            items.add(TYPE_GUEST_TEAM, guestTeam);
        }

        // The side headers need homeTeam or guestTeam, so without a starting lineup only the title
        // and the raw substitution rows appear.
        if (dataBean.substitution != null) {
            items.add(TYPE_SUBSTITUTION_TITLE, "本场换人");
            if (homeTeam != null) {
                // isHome is stored on the shared TeamInfo, so BattleTeamTitleViewHolder can read
                // it to hide the spacer for the home header.
                homeTeam.isHome = true;
                items.add(TYPE_HOME_SUBSTITUTE_TITLE, homeTeam);
            }
            if (dataBean.substitution.home != null) {
                // Each substitution becomes its own row of this type; SubstitutionViewHolder casts
                // a single ChangePlayerBean per position.
                items.addAll(TYPE_HOME_SUBSTITUTES, dataBean.substitution.home);
            }
            if (guestTeam != null) {
                guestTeam.isHome = false;
                items.add(TYPE_GUEST_SUBSTITUTE_TITLE, guestTeam);
            }
            if (dataBean.substitution.guest != null) {
                items.addAll(TYPE_GUEST_SUBSTITUTES, dataBean.substitution.guest);
            }
        }

        // The whole alternate bean is one row; AlternateViewHolder splits it into home and guest
        // lists.
        if (dataBean.alternate != null) {
            items.add(TYPE_ALTERNATE_TITLE, "本场替补");
            items.add(TYPE_ALTERNATES, dataBean.alternate);
        }

        // The footer row is added for any non-null bean, so it always ends the list; its empty
        // string is never read.
        items.add(TYPE_FOOTER, "");
        notifyDataSetChanged();
    }

    /**
     * Holders call this with getAdapterPosition and cast the result to the type that bindData
     * stored for that row.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row list, so it matches the holder that onCreateViewHolder
        // builds for it.
        return items.getType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, not by view type; each holder then fetches and casts its own
        // row object.
        if (holder instanceof MatchPlaceViewHolder) {
            ((MatchPlaceViewHolder) holder).bind();
        } else if (holder instanceof TeamTitleViewHolder) {
            ((TeamTitleViewHolder) holder).bind();
        } else if (holder instanceof LineupViewHolder) {
            ((LineupViewHolder) holder).bind();
        } else if (holder instanceof SubtitleViewHolder) {
            ((SubtitleViewHolder) holder).bind();
        } else if (holder instanceof BattleTeamTitleViewHolder) {
            ((BattleTeamTitleViewHolder) holder).bind();
        } else if (holder instanceof SubstitutionViewHolder) {
            ((SubstitutionViewHolder) holder).bind();
        } else if (holder instanceof AlternateViewHolder) {
            ((AlternateViewHolder) holder).bind();
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Home and guest team rows share one holder, as do the two section titles, the two side
        // headers and both substitution lists.
        switch (viewType) {
            case TYPE_MATCH_PLACE:
                viewHolder = new MatchPlaceViewHolder(parent);
                break;
            case TYPE_HOME_TEAM:
            case TYPE_GUEST_TEAM:
                viewHolder = new TeamTitleViewHolder(parent);
                break;
            case TYPE_LINEUP:
                viewHolder = new LineupViewHolder(parent);
                break;
            case TYPE_SUBSTITUTION_TITLE:
            case TYPE_ALTERNATE_TITLE:
                viewHolder = new SubtitleViewHolder(parent);
                break;
            case TYPE_HOME_SUBSTITUTE_TITLE:
            case TYPE_GUEST_SUBSTITUTE_TITLE:
                viewHolder = new BattleTeamTitleViewHolder(parent);
                break;
            case TYPE_HOME_SUBSTITUTES:
            case TYPE_GUEST_SUBSTITUTES:
                viewHolder = new SubstitutionViewHolder(parent);
                break;
            case TYPE_ALTERNATES:
                viewHolder = new AlternateViewHolder(parent);
                break;
            case TYPE_FOOTER:
                viewHolder = new BottomViewHolder(parent);
                break;
        }

        return viewHolder;
    }

    /**
     * Inner (non-static) so bind can call the adapter's getItem; the same holds for every holder
     * that reads a row.
     */
    public class MatchPlaceViewHolder extends RecyclerView.ViewHolder {

        private TextView placeTv;

        public MatchPlaceViewHolder(@NonNull View itemView) {
            super(itemView);
            placeTv = itemView.findViewById(R.id.match_place_tv);
        }

        public MatchPlaceViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_battle_title, viewGroup, false));
        }

        public void bind() {
            // The row object is the venue name string added first in bindData.
            String matchPlace = (String) getItem(getAdapterPosition());

            placeTv.setText(matchPlace);
        }
    }

    public class TeamTitleViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoImg;
        private TextView nameTv;
        private TextView coachTv;

        public TeamTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            logoImg = itemView.findViewById(R.id.teamLogo);
            nameTv = itemView.findViewById(R.id.teamNameTv);
            coachTv = itemView.findViewById(R.id.teamCoachTv);
        }

        public TeamTitleViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_battle_team_title, viewGroup, false));
        }

        public void bind() {
            TeamInfo teamInfo = (TeamInfo) getItem(getAdapterPosition());

            ImageLoader.loadImage(itemView.getContext(), logoImg, teamInfo.logo, 0, 0, false);
            nameTv.setText(teamInfo.name);
            // An empty coach name sets "" instead of leaving the old text, since holders are
            // reused across rows.
            coachTv.setText(!TextUtils.isEmpty(teamInfo.coach) ? "教练：" + teamInfo.coach : "");
        }
    }

    /**
     * Draws the pitch with both starting elevens; its row object is the StartingLineupBean itself.
     */
    public class LineupViewHolder extends RecyclerView.ViewHolder {
        private TextView homeLineupTv;
        private TextView guestLineupTv;
        private FrameLayout pitchLayout;

        public LineupViewHolder(@NonNull View itemView) {
            super(itemView);
            homeLineupTv = itemView.findViewById(R.id.matchBattleTypeHomeTv);
            guestLineupTv = itemView.findViewById(R.id.matchBattleTypeGuestTv);
            pitchLayout = itemView.findViewById(R.id.matchBattleArrayFl);
        }

        public LineupViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_battle_array, viewGroup, false));
        }

        public void bind() {
            // The pitch is as wide as the screen and twice as tall, since 750/375 = 2; for a 1080
            // px screen it becomes 1080 x 2160.
            pitchLayout.getLayoutParams().width = ScreenUtil.getScreenWidth();
            pitchLayout.getLayoutParams().height = ScreenUtil.getScreenWidth() * 750 / 375;
            MatchBattleArrayBean.StartingLineupBean startingLineup = (MatchBattleArrayBean.StartingLineupBean) getItem(getAdapterPosition());

            homeLineupTv.setText("阵型：" + startingLineup.homeTeamLineup);
            guestLineupTv.setText("阵型：" + startingLineup.guestTeamLineup);

            // Clears players from an earlier bind, as the holder may be recycled; without it
            // players would stack up.
            pitchLayout.removeAllViews();
            if (startingLineup.homeTeamInPlay != null) {
                for (int i = 0; i < startingLineup.homeTeamInPlay.size(); i++) {
                    addPlayer(startingLineup.homeTeamInPlay.get(i), true);
                }
            }

            if (startingLineup.guestTeamInPlay != null) {
                for (int i = 0; i < startingLineup.guestTeamInPlay.size(); i++) {
                    addPlayer(startingLineup.guestTeamInPlay.get(i), false);
                }
            }
        }

        /**
         * Inflates one player view, fills its head, number, name, rating and incident grids, adds
         * it to the pitch, then sets its margins from the player's x and y percentages.
         */
        private void addPlayer(MatchBattleArrayBean.MatchPlayerBean player, boolean left) {
            if (player == null)
                return;

            View foldingBtn = LayoutInflater.from(itemView.getContext()).inflate(R.layout.match_battle_player, pitchLayout, false);
            ImageView headImg = foldingBtn.findViewById(R.id.playerHeadImg);
            TextView numTv = foldingBtn.findViewById(R.id.playerNumTv);
            TextView nameTv = foldingBtn.findViewById(R.id.playerNameTv);
            TextView scoreTv = foldingBtn.findViewById(R.id.playerScoreTv);
            RecyclerView eventRcv = foldingBtn.findViewById(R.id.battleEventRcv);
            RecyclerView goalRcv = foldingBtn.findViewById(R.id.battleGoalRcv);

            ImageLoader.loadImage(itemView.getContext(), headImg, player.logo);
            numTv.setText(player.shirt_number);
            nameTv.setText(player.getShowName());

            // A rating that is null or not a number throws and is swallowed here, leaving score at
            // 0 so the rating text is hidden.
            double score = 0d;
            try {
                score = Double.parseDouble(player.rating);
            } catch (Exception ignored) {

            }

            // Only a rating above zero is shown; "0" or "abc" hides the view, "7.2" shows it.
            scoreTv.setVisibility(score > 0 ? View.VISIBLE : View.GONE);
            scoreTv.setText(player.rating);

            List<MatchBattleArrayBean.IncidentsBean> events = new ArrayList<>();
            List<MatchBattleArrayBean.IncidentsBean> goals = new ArrayList<>();
            int matchPlaceIndex = -1;

            if (player.incidents != null && player.incidents.size() > 0) {
                for (MatchBattleArrayBean.IncidentsBean incidents : player.incidents) {
                    if (incidents == null)
                        continue;

                    // type_v2 values 1, 8, 16 and 17 go to the goal grid, 2, 3, 4, 15 and 9 to the
                    // event grid, and any other value is dropped.
                    switch (incidents.type_v2) {
                        case 1:
                        case 8:
                        case 16:
                        case 17:
                            goals.add(incidents);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 15:
                            events.add(incidents);
                            break;
                        case 9:
                            // Records where the type 9 item lands in the events list before adding
                            // it; with several, only the last index is kept.
                            matchPlaceIndex = events.size();
                            events.add(incidents);
                            break;
                    }
                }
            }

            // the type 9 event takes two grid spans
            GridLayoutManager placeManager = new GridLayoutManager(itemView.getContext(), 4, RecyclerView.VERTICAL, false);
            // Copied into an effectively final local so the anonymous SpanSizeLookup can capture
            // it.
            int finalPlaceIndex = matchPlaceIndex;
            placeManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Out of 4 spans per row, the recorded type 9 item takes 2 and all others 1;
                    // with no such item the index is -1 and nothing widens.
                    return finalPlaceIndex == position ? 2 : 1;
                }
            });

            eventRcv.setLayoutManager(placeManager);
            eventRcv.setAdapter(new IncidentAdapter(events));

            goalRcv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4, RecyclerView.VERTICAL, false));
            goalRcv.setAdapter(new IncidentAdapter(goals));

            // The view is added first so its layout params are FrameLayout.LayoutParams from
            // pitchLayout before the margins below are set.
            pitchLayout.addView(foldingBtn);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) foldingBtn.getLayoutParams();
            // Measured name width; the view is centred on the larger of this and 43dp, so a long
            // name still centres on the player's point.
            int textWidth = (int) Layout.getDesiredWidth(nameTv.getText(), nameTv.getPaint());
            int height = pitchLayout.getLayoutParams().height;
            if (left) {
                // Home x is a percentage of pitch width, minus half the view width; with width
                // 1080, x 50 and a 120 px view the left margin is 540 - 60 = 480. Multiplying
                // before dividing keeps integer precision.
                layoutParams.leftMargin = pitchLayout.getLayoutParams().width * player.x / 100 - (Math.max(textWidth, DensityUtils.dp2px(itemView.getContext(), 43.0F)) / 2);
                // Home y is a percentage of the top half only, minus half of a 68dp view height;
                // with height 2160 and y 20 this is 1080 * 20 / 100 = 216 minus that half.
                layoutParams.topMargin = (height / 2) * player.y / 100 - (DensityUtils.dp2px(itemView.getContext(), 68.0F) / 2);
            } else {
                // The guest side is mirrored: x becomes 100 - x and y is measured up from the
                // bottom edge, so with height 2160 and y 20 the top margin is 2160 - 216 = 1944
                // minus half of 68dp.
                layoutParams.leftMargin = pitchLayout.getLayoutParams().width * (100 - player.x) / 100 - (Math.max(textWidth, DensityUtils.dp2px(itemView.getContext(), 43.0F)) / 2);
                layoutParams.topMargin = height - ((height / 2) * player.y / 100) - (DensityUtils.dp2px(itemView.getContext(), 68.0F) / 2);
            }
        }
    }

    /**
     * Static grid adapter for one player's incident icons; it holds the list it is given without
     * copying it.
     */
    public static class IncidentAdapter extends RecyclerView.Adapter<GoalViewHolder> {
        private final List<MatchBattleArrayBean.IncidentsBean> incidents;

        public IncidentAdapter(List<MatchBattleArrayBean.IncidentsBean> incidents) {
            this.incidents = incidents;
        }

        @Override
        public void onBindViewHolder(@NonNull GoalViewHolder holder, int position) {
            holder.bind(incidents.get(position));
        }

        @NonNull
        @Override
        public GoalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_battle_goal_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list shows as zero items rather than failing.
            return incidents != null ? incidents.size() : 0;
        }
    }

    public static class GoalViewHolder extends RecyclerView.ViewHolder {
        private final ImageView goalImg;
        private final TextView eventTimeTv;

        public GoalViewHolder(@NonNull View itemView) {
            super(itemView);
            goalImg = itemView.findViewById(R.id.goalImg);
            eventTimeTv = itemView.findViewById(R.id.eventTimeTv);
        }

        /**
         * A null incident hides both views instead of leaving old content in the reused holder.
         */
        public void bind(MatchBattleArrayBean.IncidentsBean incidentsBean) {
            if (incidentsBean == null) {
                goalImg.setVisibility(View.GONE);
                eventTimeTv.setVisibility(View.GONE);
            } else {
                // The icon is picked by passing type_v2 as a string to MatchIconUtil.
                goalImg.setImageResource(MatchIconUtil.getIncidentIcon(incidentsBean.type_v2 + ""));
                goalImg.setVisibility(View.VISIBLE);

                // Only type 9 shows a minute, and only when one is given: "45" becomes "45'".
                if (incidentsBean.type_v2 == 9 && !TextUtils.isEmpty(incidentsBean.minute)) {
                    eventTimeTv.setText(incidentsBean.minute + "'");
                    eventTimeTv.setVisibility(View.VISIBLE);
                } else {
                    eventTimeTv.setVisibility(View.GONE);
                }
            }
        }
    }

    public class SubtitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTv;

        public SubtitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.battleSubtitle);
        }

        public SubtitleViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_battle_subtitle, viewGroup, false));
        }

        public void bind() {
            String title = (String) getItem(getAdapterPosition());

            titleTv.setText(title);
        }
    }

    public class BattleTeamTitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTv;
        private final ImageView logoImg;
        private final View spaceView;

        public BattleTeamTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.battleTeamTitleTv);
            logoImg = itemView.findViewById(R.id.battleTeamTitleLogo);
            spaceView = itemView.findViewById(R.id.teamTitleSpace);
        }

        public BattleTeamTitleViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_battle_team_title, viewGroup, false));
        }

        public void bind() {
            TeamInfo teamInfo = (TeamInfo) getItem(getAdapterPosition());
            if (teamInfo == null)
                return;

            spaceView.setVisibility(teamInfo.isHome ? View.GONE : View.VISIBLE);
            titleTv.setText(teamInfo.name);
            ImageLoader.loadImage(itemView.getContext(), logoImg, teamInfo.logo, 0, 0, false);
        }
    }

    /**
     * Shows one substitution row: time, the player coming on with his incidents, and the player
     * going off.
     */
    public class SubstitutionViewHolder extends RecyclerView.ViewHolder {
        private final ImageView inHeadImg;
        private final ImageView outHeadImg;
        private final TextView inNumTv;
        private final TextView outNumTv;
        private final TextView inNameTv;
        private final TextView outNameTv;
        private final TextView inPosTv;
        private final TextView outPosTv;
        private final TextView changeTimeTv;
        private final RecyclerView inEventRv;

        public SubstitutionViewHolder(@NonNull View itemView) {
            super(itemView);
            inHeadImg = itemView.findViewById(R.id.inPlayerHeadImg);
            outHeadImg = itemView.findViewById(R.id.outPlayerHeadImg);
            inNumTv = itemView.findViewById(R.id.inPlayerNumTv);
            outNumTv = itemView.findViewById(R.id.outPlayerNumTv);
            inNameTv = itemView.findViewById(R.id.inPlayerNameTv);
            outNameTv = itemView.findViewById(R.id.outPlayerNameTv);
            inPosTv = itemView.findViewById(R.id.inPlayerPosTv);
            outPosTv = itemView.findViewById(R.id.outPlayerPosTv);
            changeTimeTv = itemView.findViewById(R.id.changeTimeTv);
            inEventRv = itemView.findViewById(R.id.inEventRv);
        }

        public SubstitutionViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_battle_change_item, viewGroup, false));
        }

        public void bind() {
            MatchBattleArrayBean.ChangePlayerBean changePlayerBean = (MatchBattleArrayBean.ChangePlayerBean) getItem(getAdapterPosition());

            if (changePlayerBean == null)
                return;

            // The time gets a minute mark, so 60 shows as "60'".
            changeTimeTv.setText(changePlayerBean.time + "'");
            MatchBattleArrayBean.MatchPlayerBean inPlayer = changePlayerBean.in_player;
            MatchBattleArrayBean.MatchPlayerBean outPlayer = changePlayerBean.out_player;

            if (inPlayer != null) {
                ImageLoader.loadImage(itemView.getContext(), inHeadImg, inPlayer.logo);
                inNumTv.setText(inPlayer.shirt_number);
                inNameTv.setText(inPlayer.getShowName());
                inPosTv.setText(MatchIconUtil.getPositionName(inPlayer.position));

                // Horizontal and reversed, so the incident list starts at the right edge.
                inEventRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, true));
                inEventRv.setAdapter(new MatchBattleSubstitutionEventAdapter(inPlayer.incidents));
            } else {
                // A missing player clears every field and the adapter, since the holder may still
                // show an earlier row's player.
                inHeadImg.setImageDrawable(null);
                inNumTv.setText(null);
                inNameTv.setText(null);
                inPosTv.setText(null);
                inEventRv.setAdapter(null);
            }

            // The player going off has no incident list, so only the four basic fields are set or
            // cleared.
            if (outPlayer != null) {
                ImageLoader.loadImage(itemView.getContext(), outHeadImg, outPlayer.logo);
                outNumTv.setText(outPlayer.shirt_number);
                outNameTv.setText(outPlayer.getShowName());
                outPosTv.setText(MatchIconUtil.getPositionName(outPlayer.position));
            } else {
                outHeadImg.setImageDrawable(null);
                outNumTv.setText(null);
                outNameTv.setText(null);
                outPosTv.setText(null);
            }
        }
    }

    public class AlternateViewHolder extends RecyclerView.ViewHolder {
        private final ImageView homeLogoImg;
        private final ImageView guestLogoImg;
        private final TextView homeNameTv;
        private final TextView guestNameTv;
        private final RecyclerView homeRv;
        private final RecyclerView guestRv;

        public AlternateViewHolder(@NonNull View itemView) {
            super(itemView);
            homeLogoImg = itemView.findViewById(R.id.homeAlternateTeamImg);
            guestLogoImg = itemView.findViewById(R.id.guestAlternateTeamImg);
            homeNameTv = itemView.findViewById(R.id.homeAlternateTeamNameTv);
            guestNameTv = itemView.findViewById(R.id.guestAlternateTeamNameTv);
            homeRv = itemView.findViewById(R.id.homeAlternateTeamRv);
            guestRv = itemView.findViewById(R.id.guestAlternateTeamRv);
        }

        public AlternateViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_battle_alternate_item, viewGroup, false));
        }

        /**
         * Team logos and names come from the adapter's homeTeam and guestTeam, not the row, so
         * they are null when no starting lineup was bound.
         */
        public void bind() {
            MatchBattleArrayBean.AlternateBean alternate = (MatchBattleArrayBean.AlternateBean) getItem(getAdapterPosition());

            ImageLoader.loadImage(itemView.getContext(), homeLogoImg, homeTeam != null ? homeTeam.logo : null, 0, 0, false);
            homeNameTv.setText(homeTeam != null ? homeTeam.name : null);
            ImageLoader.loadImage(itemView.getContext(), guestLogoImg, guestTeam != null ? guestTeam.logo : null, 0, 0, false);
            guestNameTv.setText(guestTeam != null ? guestTeam.name : null);

            homeRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            // A null alternate bean or side list is passed on as null to the list adapter.
            homeRv.setAdapter(new MatchBattleAlternateAdapter(alternate != null ? alternate.home : null));

            guestRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            guestRv.setAdapter(new MatchBattleAlternateAdapter(alternate != null ? alternate.guest : null));
        }
    }

    /**
     * Static because it reads no adapter state; the footer row only adds the bottom layout.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public BottomViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_battle_bottom, viewGroup, false));
        }

        public void bind() {

        }
    }
}

/*
 * Builds the row list for a match's event timeline and binds each row either to a start banner or
 * to an event view. bindEvents rebuilds the shared items list from a DataBean, can drop non-goal
 * team events, and then refreshes the whole list. RecyclerView then calls getItemViewType,
 * onCreateViewHolder and onBindViewHolder for each position, and all three read that same list.
 * Each row's view type is stored with its object, so the type chosen in bindEvents decides which
 * holder is created and which cast onBindViewHolder applies. EventViewHolder places a row on the
 * home side, on the guest side or in the centre, depending on the event's position value.
 */
package com.nc.match.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.match.MatchEventsBean;
import com.nc.match.R;

import unnamed.AdapterItemList;

/**
 * 场况
 */
public class MatchDetailEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view types are stored with each row: START rows carry a String and EVENT rows carry a
     * MatchEventBean, and the casts in onBindViewHolder depend on that pairing.
     */
    private static final int VIEW_TYPE_START = 0;
    private static final int VIEW_TYPE_EVENT = 1;

    /**
     * bindEvents refills this list and the RecyclerView callbacks read it by position; each entry
     * holds a view type and its object.
     */
    private final AdapterItemList items = new AdapterItemList();

    /**
     * Replaces every row, so it is also how the list is emptied. A null bean, or a null or empty
     * incident list, leaves zero rows, and in that case no start banner is added even if the match
     * has started.
     */
    public void bindEvents(MatchEventsBean.DataBean dataBean, boolean mOnlyGoal) {
        items.clear();
        if (dataBean != null && dataBean.getIncidentsList() != null && dataBean.getIncidentsList().size() > 0) {
            // The banner is added before any event, so it sits at position 0 above the timeline.
            if (dataBean.isMatchStart()) {
                items.add(VIEW_TYPE_START, "比赛开始");
            }

            for (MatchEventsBean.MatchEventBean i : dataBean.getIncidentsList()) {
                // Null incidents are skipped and never become rows.
                if (i != null) {
                    // With mOnlyGoal set, home and guest events are kept only when they are goals,
                    // and events at any other position are always kept. Example: mOnlyGoal true,
                    // started match, incidents [home goal, guest yellow card, event at another
                    // position] gives [banner, home goal, other event].
                    if ((i.getPosition() == 1 || i.getPosition() == 2) && mOnlyGoal) {
                        if (i.isGoal()) {
                            //进球
                            items.add(VIEW_TYPE_EVENT, i);
                        }
                    } else {
                        items.add(VIEW_TYPE_EVENT, i);
                    }
                }
            }
        }

        // Runs on every path, including null input, so an emptied list is also redrawn.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type recorded in bindEvents; RecyclerView passes it to onCreateViewHolder.
        return items.getType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. onCreateViewHolder built that holder from the same
        // stored type, so each cast matches the stored object.
        Object object = getItem(position);
        if (holder instanceof StartViewHolder) {
            ((StartViewHolder) holder).bind((String) object);
        } else if (holder instanceof EventViewHolder) {
            ((EventViewHolder) holder).bind((MatchEventsBean.MatchEventBean) object);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Covers both types that bindEvents adds, so rows built there never reach the null return
        // below.
        switch (viewType) {
            case VIEW_TYPE_START:
                return new StartViewHolder(parent);
            case VIEW_TYPE_EVENT:
                return new EventViewHolder(parent);
        }

        return null;
    }

    /**
     * A row that shows fixed banner text. The ViewGroup constructor inflates the start layout with
     * attachToRoot false, because RecyclerView attaches rows itself.
     */
    public static class StartViewHolder extends RecyclerView.ViewHolder {

        public StartViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public StartViewHolder(@NonNull ViewGroup viewGroup){
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_event_item_start,viewGroup,false));
        }

        /**
         * The text view is looked up on every bind rather than kept in a field.
         */
        public void bind(String content) {
            TextView eventTv = itemView.findViewById(R.id.event_tv);
            eventTv.setText(content);
        }
    }

    /**
     * A row for one event: a time label, a centred text label, and a home area and a guest area.
     * Each area has a main line plus two optional extra lines. The constructor finds every view
     * once and keeps them in final fields.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.time_tv);
            eventTv = itemView.findViewById(R.id.event_tv);
            bottomSpace = itemView.findViewById(R.id.bottom_space);

            homeAreaView = itemView.findViewById(R.id.home_area_v);
            homeScoreTv = itemView.findViewById(R.id.home_score_tv);
            homePlayerTv = itemView.findViewById(R.id.home_player_tv);
            homePlayerImg = itemView.findViewById(R.id.home_player_img);
            homePlayerV1 = itemView.findViewById(R.id.home_player_v1);
            homePlayerTv1 = itemView.findViewById(R.id.home_player_tv1);
            homePlayerImg1 = itemView.findViewById(R.id.home_player_img1);
            homePlayerV2 = itemView.findViewById(R.id.home_player_v2);
            homePlayerTv2 = itemView.findViewById(R.id.home_player_tv2);
            homePlayerImg2 = itemView.findViewById(R.id.home_player_img2);

            guestAreaView = itemView.findViewById(R.id.guest_area_v);
            guestScoreTv = itemView.findViewById(R.id.guest_score_tv);
            guestPlayerTv = itemView.findViewById(R.id.guest_player_tv);
            guestPlayerImg = itemView.findViewById(R.id.guest_player_img);
            guestPlayerV1 = itemView.findViewById(R.id.guest_player_v1);
            guestPlayerTv1 = itemView.findViewById(R.id.guest_player_tv1);
            guestPlayerImg1 = itemView.findViewById(R.id.guest_player_img1);
            guestPlayerV2 = itemView.findViewById(R.id.guest_player_v2);
            guestPlayerTv2 = itemView.findViewById(R.id.guest_player_tv2);
            guestPlayerImg2 = itemView.findViewById(R.id.guest_player_img2);
        }

        public EventViewHolder(@NonNull ViewGroup viewGroup){
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_event_item,viewGroup,false));
        }


        private final TextView timeTv;
        private final TextView eventTv;
        private final View bottomSpace;

        /**
         * Home side: score text, the main player line, and two extra lines (a V1/V2 container with
         * its text and icon) used for assists or the incoming substitute.
         */
        private final View homeAreaView;
        private final TextView homeScoreTv;
        private final TextView homePlayerTv;
        private final ImageView homePlayerImg;
        private final View homePlayerV1;
        private final TextView homePlayerTv1;
        private final ImageView homePlayerImg1;
        private final View homePlayerV2;
        private final TextView homePlayerTv2;
        private final ImageView homePlayerImg2;

        /**
         * The guest fields mirror the home fields one for one.
         */
        private final View guestAreaView;
        private final TextView guestScoreTv;
        private final TextView guestPlayerTv;
        private final ImageView guestPlayerImg;
        private final View guestPlayerV1;
        private final TextView guestPlayerTv1;
        private final ImageView guestPlayerImg1;
        private final View guestPlayerV2;
        private final TextView guestPlayerTv2;
        private final ImageView guestPlayerImg2;


        /**
         * Each branch sets every visibility it relies on, because holders are reused for rows of
         * other sides and kinds; a missing call would let a recycled row keep views from its
         * previous event. Null data returns early and leaves the row unchanged.
         */
        public void bind(MatchEventsBean.MatchEventBean data) {
            if (data == null) {
                return;
            }

            bottomSpace.setVisibility(data.isMarchOver() ? View.VISIBLE : View.GONE);

            // Position 1 lays the row out on the home side, 2 on the guest side, and any other
            // value shows only the centred type text.
            switch (data.getPosition()) {
                case 1: {
                    //主队
                    guestAreaView.setVisibility(View.GONE);
                    // Hides the guest area and the centred text before showing the home area, so a
                    // row recycled from a guest or centred event switches sides cleanly.
                    eventTv.setVisibility(View.GONE);

                    timeTv.setVisibility(View.VISIBLE);
                    homeAreaView.setVisibility(View.VISIBLE);

                    timeTv.setText(data.getTime());

                    // A goal shows the score and the goal icon, and shows each assist line only
                    // when its name is non-empty. TextUtils.isEmpty treats null as empty, so a
                    // goal with one named assist shows exactly one extra line.
                    if (data.isGoal()) {
                        homeScoreTv.setVisibility(View.VISIBLE);
                        homeScoreTv.setText(data.getScoreStr());
                        homePlayerTv.setText(data.getPlayerName());
                        homePlayerImg.setImageResource(R.drawable.match_ic_goal);

                        if (!TextUtils.isEmpty(data.getAssist1Name())) {
                            homePlayerV1.setVisibility(View.VISIBLE);
                            homePlayerTv1.setText(data.getAssist1Name());
                            homePlayerImg1.setImageResource(R.drawable.match_ic_assist);
                        } else {
                            homePlayerV1.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(data.getAssist2Name())) {
                            homePlayerV2.setVisibility(View.VISIBLE);
                            homePlayerTv2.setText(data.getAssist2Name());
                            homePlayerImg2.setImageResource(R.drawable.match_ic_assist);
                        } else {
                            homePlayerV2.setVisibility(View.GONE);
                        }
                    } else if (data.isYellowCard() || data.isRedCard() || data.isChangeYellow2Red() || data.isPenalty() || (data.isCorner() | data.isOwnGoal()) || data.isPenaltyMiss()) {
                        // Cards, penalties, corners, own goals and missed penalties share one
                        // layout: no score, no extra lines, the player name and a single icon.
                        homeScoreTv.setVisibility(View.GONE);
                        homePlayerV1.setVisibility(View.GONE);
                        homePlayerV2.setVisibility(View.GONE);
                        homePlayerTv.setText(data.getPlayerName());

                        // The first true flag in this order picks the icon, so an event flagged as
                        // both yellow and red shows the yellow card. The enclosing condition
                        // requires one of these flags, so if the getters keep returning the same
                        // values, one branch assigns a drawable.
                        int id = 0;
                        if (data.isYellowCard()) {
                            id = R.drawable.match_ic_yellow_card;
                        } else if (data.isRedCard()) {
                            id = R.drawable.match_ic_red_card;
                        } else if (data.isChangeYellow2Red()) {
                            id = R.drawable.match_ic_change_red;
                        } else if (data.isPenalty()) {
                            id = R.drawable.match_ic_penalty;
                        } else if (data.isCorner()) {
                            id = R.drawable.match_ic_corner;
                        } else if (data.isOwnGoal()) {
                            id = R.drawable.match_ic_own_goal;
                        } else if (data.isPenaltyMiss()) {
                            id = R.drawable.match_ic_penalty_miss;
                        }
                        homePlayerImg.setImageResource(id);
                    } else {
                        // Substitution: the outgoing player goes on the main line and the incoming
                        // player on the first extra line, and the second extra line is hidden.
                        if (data.isChangePlayer()) {
                            homeScoreTv.setVisibility(View.GONE);

                            homePlayerV2.setVisibility(View.GONE);
                            homePlayerV1.setVisibility(View.VISIBLE);

                            homePlayerTv.setText(data.getOutPlayerName());
                            homePlayerImg.setImageResource(R.drawable.match_ic_player_out);

                            homePlayerTv1.setText(data.getInPlayerName());
                            homePlayerImg1.setImageResource(R.drawable.match_ic_player_in);
                        } else {
                            // Any other home event shows only the score and clears the name and
                            // icon, so a recycled row does not keep an earlier player's text or
                            // image.
                            homeScoreTv.setVisibility(View.VISIBLE);
                            homeScoreTv.setText(data.getScoreStr());
                            homePlayerV1.setVisibility(View.GONE);
                            homePlayerV2.setVisibility(View.GONE);
                            homePlayerTv.setText("");
                            homePlayerImg.setImageResource(0);
                        }
                    }
                }
                break;
                // Repeats case 1 step for step on the guest views; a rule changed on one side
                // needs the same change on the other.
                case 2: {
                    //客队
                    homeAreaView.setVisibility(View.GONE);
                    eventTv.setVisibility(View.GONE);

                    timeTv.setVisibility(View.VISIBLE);
                    guestAreaView.setVisibility(View.VISIBLE);

                    timeTv.setText(data.getTime());

                    if (data.isGoal()) {
                        guestScoreTv.setVisibility(View.VISIBLE);
                        guestScoreTv.setText(data.getScoreStr());
                        guestPlayerTv.setText(data.getPlayerName());
                        guestPlayerImg.setImageResource(R.drawable.match_ic_goal);

                        if (!TextUtils.isEmpty(data.getAssist1Name())) {
                            guestPlayerV1.setVisibility(View.VISIBLE);
                            guestPlayerTv1.setText(data.getAssist1Name());
                            guestPlayerImg1.setImageResource(R.drawable.match_ic_assist);
                        } else {
                            guestPlayerV1.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(data.getAssist2Name())) {
                            guestPlayerV2.setVisibility(View.VISIBLE);
                            guestPlayerTv2.setText(data.getAssist2Name());
                            guestPlayerImg2.setImageResource(R.drawable.match_ic_assist);
                        } else {
                            guestPlayerV2.setVisibility(View.GONE);
                        }
                    } else if (data.isYellowCard() || data.isRedCard() || data.isChangeYellow2Red() || data.isPenalty() || (data.isCorner() | data.isOwnGoal()) || data.isPenaltyMiss()) {
                        guestScoreTv.setVisibility(View.GONE);
                        guestPlayerV1.setVisibility(View.GONE);
                        guestPlayerV2.setVisibility(View.GONE);
                        guestPlayerTv.setText(data.getPlayerName());


                        int id = 0;
                        if (data.isYellowCard()) {
                            id = R.drawable.match_ic_yellow_card;
                        } else if (data.isRedCard()) {
                            id = R.drawable.match_ic_red_card;
                        } else if (data.isChangeYellow2Red()) {
                            id = R.drawable.match_ic_change_red;
                        } else if (data.isPenalty()) {
                            id = R.drawable.match_ic_penalty;
                        } else if (data.isCorner()) {
                            id = R.drawable.match_ic_corner;
                        } else if (data.isOwnGoal()) {
                            id = R.drawable.match_ic_own_goal;
                        } else if (data.isPenaltyMiss()) {
                            id = R.drawable.match_ic_penalty_miss;
                        }
                        guestPlayerImg.setImageResource(id);
                    } else {
                        if (data.isChangePlayer()) {
                            guestScoreTv.setVisibility(View.GONE);

                            guestPlayerV2.setVisibility(View.GONE);
                            guestPlayerV1.setVisibility(View.VISIBLE);

                            guestPlayerTv.setText(data.getOutPlayerName());
                            guestPlayerImg.setImageResource(R.drawable.match_ic_player_out);

                            guestPlayerTv1.setText(data.getInPlayerName());
                            guestPlayerImg1.setImageResource(R.drawable.match_ic_player_in);
                        } else {
                            guestScoreTv.setVisibility(View.VISIBLE);
                            guestScoreTv.setText(data.getScoreStr());
                            guestPlayerV1.setVisibility(View.GONE);
                            guestPlayerV2.setVisibility(View.GONE);
                            guestPlayerTv.setText("");
                            guestPlayerImg.setImageResource(0);
                        }
                    }
                }
                break;
                // Other positions show only getEventTypeString in the centre, with the time and
                // both team areas hidden.
                default: {
                    timeTv.setVisibility(View.GONE);
                    homeAreaView.setVisibility(View.GONE);
                    guestAreaView.setVisibility(View.GONE);

                    eventTv.setVisibility(View.VISIBLE);
                    eventTv.setText(data.getEventTypeString());
                }
                break;

            }
        }
    }

}

/*
 * Shows the live match schedule, one row per DataBean. Each row carries league, kick-off time,
 * state, teams, score, cards, half-time and corner scores, and markers for line-ups, intelligence,
 * chat room, live stream, recommendations and follow state. onBindViewHolder first works out
 * whether the row starts a new day by comparing its date with the previous item's. It then hands
 * the item, that header text and the position to MatchViewHolder.bind. Taps on the recommendation
 * count, the star or the rest of the row go through one onClick to the MatchInstantListener set
 * with setListener, and replaceData swaps the whole list and redraws everything.
 */
package com.nc.match.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BasePageAdapter;
import com.core.bean.match.MatchInstantListBean.DataBean;
import com.nc.match.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DateFormatter;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.MatchInstantListener;
import unnamed.UiHelper;
import unnamed.ViewBlinkUtils;

public class MatchInstantAdapter extends BasePageAdapter<DataBean, MatchInstantAdapter.MatchViewHolder> {
    private MatchInstantListener listener;

    @Override
    public void onBindViewHolder(final @NonNull MatchViewHolder holder, final int position) {
        // 赛程显示日期的逻辑
        String showDateTimeStr = null;
        // The header text stays null unless this item's day is later than the previous item's.
        // Both dates are formatted zero-padded with the year first, so a plain string comparison
        // orders them by day, and equal days give no header.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            SimpleDateFormat inner = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // matchTime is parsed with yyyy-MM-dd; SimpleDateFormat.parse reads the leading date
            // and does not need the whole string to match, so a trailing time part is ignored.
            Date date = inner.parse(getItem(position).matchTime);
            String formattedDate = sdf.format(date);
            // At position 0 there is no previous item. Any exception from this lookup or from
            // parsing is caught and leaves the header null, and bind hides the date on row 0 in
            // any case.
            String lastFormattedDate = sdf.format(inner.parse(getItem(position - 1).matchTime));
            if (formattedDate.compareTo(lastFormattedDate) > 0) {
                showDateTimeStr = formattedDate + " " + DateUtil.getWeekday(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.bind(getItem(position), showDateTimeStr, position);
    }

    @Override
    public @NonNull MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_instant_item, parent, false);
        return new MatchViewHolder(itemView);
    }

    @Override
    public void replaceData(List<DataBean> data) {
        // The existing list is cleared and refilled in place. Only a non-empty list is copied in;
        // otherwise the adapter ends up with no rows.
        dataList.clear();
        if (ListUtils.size(data) > 0) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setListener(MatchInstantListener listener) {
        this.listener = listener;
    }

    /**
     * Caches every row view once and is the click handler for the recommendation entrance, the
     * star and the whole row.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View topLine;
        private TextView dateText;
        private TextView scoreText;
        private TextView descText;
        private TextView leagueNameText;
        private TextView matchStatusText;
        private TextView secondUnitText;
        private TextView timeText;
        private TextView homeTeamText;
        private TextView guestTeamText;
        private TextView homeRedText;
        private TextView homeYellowText;
        private TextView guestRedText;
        private TextView guestYellowText;
        private TextView homeRankText;
        private TextView guestRankText;
        private TextView halfScoreText;
        private TextView cornerScoreText;
        private ImageView chatRoomImage;
        private ImageView liveImage;
        private TextView battleArrayStatusText;
        private TextView intelligenceStatusText;
        private TextView recommendEntrance;
        private ImageView starImage;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.topLine);
            leagueNameText = itemView.findViewById(R.id.league_name);
            timeText = itemView.findViewById(R.id.time);
            matchStatusText = itemView.findViewById(R.id.match_status);
            secondUnitText = itemView.findViewById(R.id.second_unit);
            homeTeamText = itemView.findViewById(R.id.home_team);
            scoreText = itemView.findViewById(R.id.score);
            guestTeamText = itemView.findViewById(R.id.guest_team);
            homeRedText = itemView.findViewById(R.id.home_red);
            homeYellowText = itemView.findViewById(R.id.home_yellow);
            guestRedText = itemView.findViewById(R.id.guest_red);
            guestYellowText = itemView.findViewById(R.id.guest_yellow);
            halfScoreText = itemView.findViewById(R.id.half_score);
            cornerScoreText = itemView.findViewById(R.id.corner_score);
            recommendEntrance = itemView.findViewById(R.id.recommend_entrance);
            battleArrayStatusText = itemView.findViewById(R.id.battlearraystatus_tv);
            intelligenceStatusText = itemView.findViewById(R.id.intelligencestatus_tv);
            chatRoomImage = itemView.findViewById(R.id.chatroomImg);
            homeRankText = itemView.findViewById(R.id.home_rank);
            guestRankText = itemView.findViewById(R.id.guest_rank);
            liveImage = itemView.findViewById(R.id.liveImg);
            descText = itemView.findViewById(R.id.descTv);
            dateText = itemView.findViewById(R.id.date);
            starImage = itemView.findViewById(R.id.star);
            UiHelper.applyOswaldFont(scoreText);
            recommendEntrance.setOnClickListener(this);
            starImage.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void bind(DataBean data, String showDateTimeStr, int position) {
            // Three cases: row 0 shows neither a date nor a top line; a later row that does not
            // start a new day shows the top line as a separator; a row that starts a new day shows
            // the date header instead of the line.
            if (position == 0 || TextUtils.isEmpty(showDateTimeStr)) {
                dateText.setVisibility(View.GONE);
                topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            } else {
                dateText.setText(showDateTimeStr);
                topLine.setVisibility(View.GONE);
                dateText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(data.matchDesc)) {
                descText.setText(data.matchDesc);
                descText.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
            }

            leagueNameText.setText(data.nameJS);
            leagueNameText.setTextColor(data.getNameJsColor());
            timeText.setText(DateFormatter.format("HH:mm", data.matchTime));
            matchStatusText.setText(data.getMatchState());
            // While shouldShowSecondUnit holds, the unit blinks and the state uses the theme
            // color. Otherwise blinking is stopped before the unit is hidden, so a reused holder
            // does not keep blinking, and the state is red when isHalf holds and gray in every
            // other case.
            if (data.shouldShowSecondUnit()) {
                secondUnitText.setVisibility(View.VISIBLE);
                ViewBlinkUtils.startBlink(secondUnitText);
                matchStatusText.setTextColor(ContextCompat.getColor(matchStatusText.getContext(), R.color.theme_color));
            } else {
                ViewBlinkUtils.stopBlink(secondUnitText);
                secondUnitText.setVisibility(View.GONE);
                if (data.isHalf()) {
                    matchStatusText.setTextColor(0xFFEB574F);
                } else {
                    matchStatusText.setTextColor(0xFF999999);
                }
            }
            homeTeamText.setText(data.homeTeam.trim());
            // When isShowScore holds, the score shows as home:guest, so scores of 2 and 1 give
            // 2:1; otherwise the text is VS.
            scoreText.setText(data.isShowScore() ? data.homeScore + ":" + data.guestScore : "VS");
            guestTeamText.setText(data.guestTeam.trim());

            // The rank text is set even while hidden; a rank of 5 shows as [5].
            homeRankText.setVisibility(!TextUtils.isEmpty(data.homeRank) ? View.VISIBLE : View.GONE);
            homeRankText.setText("[" + data.homeRank + "]");
            guestRankText.setVisibility(!TextUtils.isEmpty(data.guestRank) ? View.VISIBLE : View.GONE);
            guestRankText.setText("[" + data.guestRank + "]");

            // Each card counter appears only for a count above zero, and its text is still set
            // when it is hidden.
            homeRedText.setVisibility(data.homeRed > 0 ? View.VISIBLE : View.GONE);
            homeRedText.setText(String.valueOf(data.homeRed));
            homeYellowText.setVisibility(data.homeYellow > 0 ? View.VISIBLE : View.GONE);
            homeYellowText.setText(String.valueOf(data.homeYellow));
            guestRedText.setVisibility(data.guestRed > 0 ? View.VISIBLE : View.GONE);
            guestRedText.setText(String.valueOf(data.guestRed));
            guestYellowText.setVisibility(data.guestYellow > 0 ? View.VISIBLE : View.GONE);
            guestYellowText.setText(String.valueOf(data.guestYellow));
            if (data.shouldHideHalfScore()) {
                halfScoreText.setVisibility(View.GONE);
            } else {
                halfScoreText.setVisibility(View.VISIBLE);
                // A half-time score of 1 and 0 reads 半场：1-0, and corners use the same home-guest
                // form.
                halfScoreText.setText("半场：" + data.homeHalfScore + "-" + data.guestHalfScore);
            }
            if (data.shouldHideCorner()) {
                cornerScoreText.setVisibility(View.GONE);
            } else {
                cornerScoreText.setVisibility(View.VISIBLE);
                cornerScoreText.setText("角球：" + data.homeCorner + "-" + data.guestCorner);
            }
            // INVISIBLE rather than GONE keeps each marker's space, so the other markers stay in
            // place whether or not this one is shown.
            battleArrayStatusText.setVisibility(data.hasBattleArray() ? View.VISIBLE : View.INVISIBLE);
            intelligenceStatusText.setVisibility(data.hasIntelligence() ? View.VISIBLE : View.INVISIBLE);
            // Blinking is started and stopped in pairs, as for the second unit, so a reused holder
            // stops blinking when the new match has no chat room.
            if (data.hasChatRoom()) {
                chatRoomImage.setVisibility(View.VISIBLE);
                ViewBlinkUtils.startBlink(chatRoomImage);
            } else {
                ViewBlinkUtils.stopBlink(chatRoomImage);
                chatRoomImage.setVisibility(View.INVISIBLE);
            }
            liveImage.setVisibility(data.hasLive() ? View.VISIBLE : View.INVISIBLE);
            // A count of 3 reads 3推荐; a count of zero or less hides the entrance but keeps its
            // space.
            if (data.recommendCount > 0) {
                recommendEntrance.setText(data.recommendCount + "推荐");
                recommendEntrance.setVisibility(View.VISIBLE);
            } else {
                recommendEntrance.setVisibility(View.INVISIBLE);
            }
            starImage.setImageResource(data.isFollow() ? R.drawable.match_star_light : R.drawable.match_star_gray);
        }

        @Override
        public void onClick(View v) {
            // Taps on a holder that has no adapter position are dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final DataBean item = getItem(getAdapterPosition());
            // The entrance and the star have their own click listeners, so their taps arrive here
            // with their own ids and are not also counted as a row tap; any other id, which is the
            // row itself, becomes an item click.
            if (v.getId() == R.id.recommend_entrance) {
                if (listener != null) {
                    listener.onRecommendClick(item.scheduleId, item);
                }
            } else if (v.getId() == R.id.star) {
                if (listener != null) {
                    // The follow callback receives the adapter position instead of the item, while
                    // the other two callbacks receive the item.
                    listener.onFollowClick(item.scheduleId, getAdapterPosition());
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(item.scheduleId, item);
                }
            }
        }
    }
}

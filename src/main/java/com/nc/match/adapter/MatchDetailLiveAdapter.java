/*
 * Builds a live match page as one list: a statistics block first, then live commentary rows, then
 * an optional weather block. bindData writes the rows into the shared items list in that order,
 * and RecyclerView creates a holder for each stored view type and calls onBindViewHolder. The
 * holders are inner classes, so each reads its own row through getItem(getAdapterPosition())
 * instead of being passed the object. The statistics row and the weather row hold the same
 * DataBean.
 */
package com.nc.match.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.match.MatchLiveBean;
import com.nc.match.R;
import com.nc.match.component.progressbar.MatchCircleProgressBar;
import com.nc.match.component.progressbar.MatchLineScoreBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdapterItemList;
import unnamed.ListUtils;
import unnamed.MatchIconUtil;

public class MatchDetailLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * As mapped in onCreateViewHolder, type 0 rows go to LiveScoreViewHolder, type 1 to
     * LiveItemViewHolder and type 2 to LiveWeatherViewHolder.
     */
    private static final int VIEW_TYPE_EVENT = 0;
    private static final int VIEW_TYPE_SCORE = 1;
    private static final int VIEW_TYPE_WEATHER = 2;

    private final AdapterItemList items = new AdapterItemList();

    /**
     * Example: a bean with live entries [a, b, c] and a temperature gives five rows, [stats, c, b,
     * a, weather]. A null bean gives no rows. For any non-null bean the statistics row is always
     * present, and the commentary and weather rows are left out when their data is missing.
     */
    public void bindData(MatchLiveBean.DataBean matchLive) {
        items.clear();
        if (matchLive != null) {
            items.add(VIEW_TYPE_EVENT, matchLive);
            if (ListUtils.size(matchLive.tLiveList) > 0) {
                // Reverses a copy, so the bean's own list keeps its order and every bind shows the
                // same order. Example: [a, b, c] is shown as c, b, a.
                List<Object> reversed = new ArrayList<Object>(matchLive.tLiveList);
                Collections.reverse(reversed);
                items.addAll(VIEW_TYPE_SCORE, reversed);
            }

            // The weather row is added only when temperature has text; TextUtils.isEmpty treats
            // null as empty.
            if (!TextUtils.isEmpty(matchLive.temperature)) {
                items.add(VIEW_TYPE_WEATHER, matchLive);
            }
        }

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
        return items.getType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class. Each holder's bind casts the item at its own position to the
        // type bindData stored for that view type.
        if (holder instanceof LiveScoreViewHolder) {
            ((LiveScoreViewHolder) holder).bind();
        } else if (holder instanceof LiveItemViewHolder) {
            ((LiveItemViewHolder) holder).bind();
        } else if (holder instanceof LiveWeatherViewHolder) {
            ((LiveWeatherViewHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_EVENT:
                return new LiveScoreViewHolder(parent);
            case VIEW_TYPE_SCORE:
                return new LiveItemViewHolder(parent);
            case VIEW_TYPE_WEATHER:
                return new LiveWeatherViewHolder(parent);
        }
        return null;
    }

    /**
     * Statistics block: team names, three circular bars comparing home and guest values, card and
     * corner counts, and two line bars for shots.
     */
    public class LiveScoreViewHolder extends RecyclerView.ViewHolder {

        private TextView homeTeamTv;
        private TextView guestTeamTv;
        private MatchCircleProgressBar attackBar;
        private MatchCircleProgressBar riskyAttackBar;
        private MatchCircleProgressBar controlRateBar;
        private TextView homeRedCardTv;
        private TextView homeYellowCardTv;
        private TextView homeCornerTv;
        private TextView guestRedCardTv;
        private TextView guestYellowCardTv;
        private TextView guestCornerTv;
        private MatchLineScoreBar shootTargetBar;
        private MatchLineScoreBar shootWideBar;

        public LiveScoreViewHolder(@NonNull View itemView) {
            super(itemView);
            homeTeamTv = itemView.findViewById(R.id.home_team);
            guestTeamTv = itemView.findViewById(R.id.guest_team);
            attackBar = itemView.findViewById(R.id.attack_progressbar);
            riskyAttackBar = itemView.findViewById(R.id.risky_attack_progressbar);
            controlRateBar = itemView.findViewById(R.id.control_rate_progressbar);
            homeRedCardTv = itemView.findViewById(R.id.home_red_card);
            homeYellowCardTv = itemView.findViewById(R.id.home_yellow_card);
            homeCornerTv = itemView.findViewById(R.id.home_corner);
            guestRedCardTv = itemView.findViewById(R.id.guest_red_card);
            guestYellowCardTv = itemView.findViewById(R.id.guest_yellow_card);
            guestCornerTv = itemView.findViewById(R.id.guest_corner);
            shootTargetBar = itemView.findViewById(R.id.shoot_target);
            shootWideBar = itemView.findViewById(R.id.shoot_wide);
        }

        public LiveScoreViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_live_include_score_info, viewGroup, false));
        }

        public void bind() {
            MatchLiveBean.DataBean match = (MatchLiveBean.DataBean) getItem(getAdapterPosition());

            homeTeamTv.setText(match.homeTeam);
            guestTeamTv.setText(match.guestTeam);

            // Precondition: the six attack, dangerous-attack and ball-control fields must hold
            // numeric strings, because Float.parseFloat throws on null or non-numeric text.
            attackBar.setCurrentValues(Float.parseFloat(match.homeSumAttack), Float.parseFloat(match.guestSumAttack));
            riskyAttackBar.setCurrentValues(Float.parseFloat(match.homeSumDangerAttack), Float.parseFloat(match.guestSumDangerAttack));
            controlRateBar.setCurrentValues(Float.parseFloat(match.homeBallControlRate), Float.parseFloat(match.guestBallControlRate));

            homeRedCardTv.setText(match.homeRed);
            homeYellowCardTv.setText(match.homeYellow);
            homeCornerTv.setText(match.homeCorner);
            guestRedCardTv.setText(match.guestRed);
            guestYellowCardTv.setText(match.guestYellow);
            guestCornerTv.setText(match.guestCorner);

            // The bar titles are fixed text, and the shot counts are passed on as the bean's
            // strings without parsing.
            shootTargetBar.setTitle("射正");
            shootTargetBar.setScores(match.homeOrthonormal, match.guestOrthonormal);

            shootWideBar.setTitle("射偏");
            shootWideBar.setScores(match.homeDeflection, match.guestDeflection);
        }
    }

    //item
    public class LiveItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconIv;
        private TextView timeTv;
        private TextView contentTv;

        public LiveItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon);
            timeTv = itemView.findViewById(R.id.time);
            contentTv = itemView.findViewById(R.id.content);
        }

        public LiveItemViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_live_item, viewGroup, false));
        }

        public void bind() {
            // Stripes rows by adapter position: even positions are tinted and odd ones are white.
            // Position 0 is the statistics row, so the first commentary row (position 1) is white,
            // the second is tinted, and so on.
            if (getAdapterPosition() % 2 == 0) {
                itemView.setBackgroundColor(0xFFF9F9FA);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }

            // The cast holds because bindData stores only elements of tLiveList under this view
            // type.
            MatchLiveBean.LiveBean liveBean = (MatchLiveBean.LiveBean) getItem(getAdapterPosition());
            iconIv.setImageResource(MatchIconUtil.getIconRes(liveBean.type));
            timeTv.setText(liveBean.time);
            contentTv.setText(liveBean.data);
        }
    }

    //weather
    public class LiveWeatherViewHolder extends RecyclerView.ViewHolder {

        private TextView temperatureTv;
        private TextView weatherTv;
        private TextView airPressureTv;
        private TextView windSpeedTv;
        private TextView temperatureSmallTv;
        private TextView humidityTv;

        public LiveWeatherViewHolder(@NonNull View itemView) {
            super(itemView);
            temperatureTv = itemView.findViewById(R.id.temperature);
            weatherTv = itemView.findViewById(R.id.weather);
            airPressureTv = itemView.findViewById(R.id.air_pressure);
            windSpeedTv = itemView.findViewById(R.id.wind_speed);
            temperatureSmallTv = itemView.findViewById(R.id.temperature_small);
            humidityTv = itemView.findViewById(R.id.humidity);
        }

        public LiveWeatherViewHolder(ViewGroup viewGroup) {
            this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_detail_live_include_weather, viewGroup, false));
        }

        public void bind() {
            MatchLiveBean.DataBean match = (MatchLiveBean.DataBean) getItem(getAdapterPosition());
            // The temperature appears twice: on its own here and again with a label in the detail
            // line below.
            temperatureTv.setText(match.temperature);
            weatherTv.setText(match.weatherName);
            // Each detail value is shown after a fixed label, with no unit added.
            airPressureTv.setText("气压：" + match.pressure);
            windSpeedTv.setText("风速：" + match.wind);
            temperatureSmallTv.setText("温度：" + match.temperature);
            humidityTv.setText("湿度：" + match.humidity);
        }
    }
}

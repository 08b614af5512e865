/*
 * Backs the knockout dialog's list of fixtures. Each row shows a date, a score on each side, a
 * label on the home side, and opens match detail when tapped. The constructor adds non-null input
 * to the base adapter's dataList. bindMatch places the teams by the home seat, sums their score
 * fields, and styles the numbers by who leads, but only once the match is finished.
 */
package com.nc.data.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.data.LeagueTableBean;
import com.core.bean.match.MatchArgBean;
import com.nc.data.R;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.RouteNavigator;
import unnamed.UiHelper;

/**
 * 淘汰赛弹窗适配器
 */
public class DataKnockoutDialogAdapter extends BaseRecyclerAdapter<LeagueTableBean.MatchBean, DataKnockoutDialogAdapter.MatchViewHolder> {

    /**
     * Null input leaves the list empty, and a list passed in is added element by element rather
     * than kept.
     */
    public DataKnockoutDialogAdapter(List<LeagueTableBean.MatchBean> data) {
        if (data != null) {
            dataList.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        holder.bindMatch(getItem(position));
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatchViewHolder(parent);
    }

    public static class MatchViewHolder extends RecyclerView.ViewHolder {

        private final TextView leftScore;
        private final TextView leftLabel;
        private final TextView matchDate;
        private final TextView rightScore;
        private final TextView rightLabel;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            leftScore = itemView.findViewById(R.id.leftScoreTv);
            leftLabel = itemView.findViewById(R.id.leftLabelTv);
            matchDate = itemView.findViewById(R.id.matchDateTv);
            rightScore = itemView.findViewById(R.id.rightScoreTv);
            rightLabel = itemView.findViewById(R.id.rightLabelTv);
        }


        public void bindMatch(LeagueTableBean.MatchBean bean) {
            if (bean == null) {
                // A null bean becomes a default one, so every view below is still reset on a
                // recycled row.
                bean = new LeagueTableBean.MatchBean();
            }

            matchDate.setText(DateFormatter.format("MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss", bean.getMatchTime()));

            //第一步: 计算比分
            int leftScores = 0;
            int rightScores = 0;
            //点球 加时
            boolean canPS = UiHelper.parseIntOrDefault(bean.getGuestOS()) > 0
                    || UiHelper.parseIntOrDefault(bean.getHomeOS()) > 0;
            // Home goes on the right only when the seat is "right", ignoring case; any other
            // value, including null, puts home on the left and shows the left label instead. When
            // either OS value is positive, the S values are dropped and each side is OS plus PS.
            // Example: guestS 1, guestOS 2, guestPS 4 and homeOS 1 give a guest total of 0 + 2 + 4
            // = 6.
            if ("right".equalsIgnoreCase(bean.getHomeTeamSeat())) {
                //如果主队在右边
                leftScores = (canPS ? 0: UiHelper.parseIntOrDefault(bean.getGuestS())) + UiHelper.parseIntOrDefault(bean.getGuestOS()) + UiHelper.parseIntOrDefault(bean.getGuestPS());
                rightScores = (canPS ? 0: UiHelper.parseIntOrDefault(bean.getHomeS())) + UiHelper.parseIntOrDefault(bean.getHomeOS()) + UiHelper.parseIntOrDefault(bean.getHomePS());

                // The label is shown only on the home team's side, so exactly one of the two
                // labels is visible.
                leftLabel.setVisibility(View.GONE);
                rightLabel.setVisibility(View.VISIBLE);
            } else {
                leftScores = (canPS ? 0: UiHelper.parseIntOrDefault(bean.getHomeS())) + UiHelper.parseIntOrDefault(bean.getHomeOS()) + UiHelper.parseIntOrDefault(bean.getHomePS());
                rightScores = (canPS ? 0: UiHelper.parseIntOrDefault(bean.getGuestS())) + UiHelper.parseIntOrDefault(bean.getGuestOS()) + UiHelper.parseIntOrDefault(bean.getGuestPS());

                leftLabel.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.GONE);
            }

            // Numeric scores appear only for finished matches. Any other match shows "-" on both
            // sides in 0xff999999.
            if (bean.isMatchFinished()) {
                //完赛  主队/比赛取胜比分
                //不完赛 显示"-"
                leftScore.setText(leftScores + "");
                rightScore.setText(rightScores + "");

                // 比分样式修改
                if (leftScores > rightScores) {
                    //左边亮, 右边变暗
                    leftScore.setTextColor(0xff333333);
                    rightScore.setTextColor(0xff999999);
                } else if (leftScores == rightScores) {
                    leftScore.setTextColor(0xff999999);
                    rightScore.setTextColor(0xff999999);
                } else {
                    leftScore.setTextColor(0xff999999);
                    rightScore.setTextColor(0xff333333);
                }
            } else {
                leftScore.setText("-");
                rightScore.setText("-");

                // 比分样式修改
                leftScore.setTextColor(0xff999999);
                rightScore.setTextColor(0xff999999);
            }

            // These are read into locals before the listener is made, so the click uses the values
            // of this bind, including the default bean's values when the bean was null.
            String matchId = bean.getMatchId();
            String matchState = bean.getMatchState();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到比赛详情
                    if (!TextUtils.isEmpty(matchId)) {
                        RouteNavigator.openMatchDetailWithArg(itemView.getContext(), matchId, new MatchArgBean(true, null, null, true, false, false, false, matchState));
                    }
                }
            });
        }


        public MatchViewHolder(@NonNull ViewGroup parent) {
            // The row is inflated with attachToRoot false, and the View constructor then finds the
            // five text views.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_knockout_dialog_item, parent, false));
        }
    }
}

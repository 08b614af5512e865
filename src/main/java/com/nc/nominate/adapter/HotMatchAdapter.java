/*
 * Binds hot match items into rows showing a title line, advice author avatars with a count, and
 * the home and guest teams with their flags. Each row is inflated by MatchViewHolder and filled by
 * bind from the item that getItem returns. Taps on the inner itemV view reach the base adapter's
 * onItemClickListener with the row's current adapter position.
 */
package com.nc.nominate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.nominate.NominateHotMatchBean;
import com.nc.nominate.R;

import unnamed.DateFormatter;
import unnamed.AvatarHelper;
import unnamed.ImageLoader;
import unnamed.UiHelper;

public class HotMatchAdapter extends BaseRecyclerAdapter<NominateHotMatchBean.DataBean, HotMatchAdapter.MatchViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatchViewHolder(parent);
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView titleTv;
        private AppCompatTextView vsTv;
        private AppCompatImageView authorAvatar1;
        private AppCompatImageView authorAvatar2;
        private AppCompatImageView authorAvatar3;
        private AppCompatImageView authorAvatar4;
        private AppCompatImageView authorAvatar5;
        private AppCompatTextView authorNumTv;

        private AppCompatTextView homeTeamTv;
        private AppCompatImageView homeTeamIv;
        private AppCompatImageView guestTeamIv;
        private AppCompatTextView guestTeamTv;

        public MatchViewHolder(ViewGroup parent) {
            // Inflates without attaching, since RecyclerView attaches the row itself.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_hot_match_item, parent, false));
        }

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.title);
            vsTv = itemView.findViewById(R.id.vs_tv);
            authorAvatar1 = itemView.findViewById(R.id.image1);
            authorAvatar2 = itemView.findViewById(R.id.image2);
            authorAvatar3 = itemView.findViewById(R.id.image3);
            authorAvatar4 = itemView.findViewById(R.id.image4);
            authorAvatar5 = itemView.findViewById(R.id.image5);
            authorNumTv = itemView.findViewById(R.id.authorNumTv);
            homeTeamTv = itemView.findViewById(R.id.homeTeamTv);
            homeTeamIv = itemView.findViewById(R.id.homeTeamImageV);
            guestTeamIv = itemView.findViewById(R.id.guestTeamImageV);
            guestTeamTv = itemView.findViewById(R.id.guestTeamTv);

            UiHelper.applyOswaldFont(vsTv);
            // The listener sits on the itemV child, not on itemView, so only taps inside that
            // child are reported.
            itemView.findViewById(R.id.itemV).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        BaseRecyclerAdapter.OnItemClickListener listener = onItemClickListener;
                        listener.onItemClick(v, HotMatchAdapter.this, getAdapterPosition());
                    }
                }
            });
        }

        public void bind(NominateHotMatchBean.DataBean item) {

            // A null item leaves a recycled row showing its previous match.
            if (item == null) {
                return;
            }

            // Joins the formatted match time, jcno and league name with single spaces, e.g. jcno
            // "001" lands between the time and the league.
            String title = DateFormatter.format(item.matchtime) + " " + item.jcno + " " + item.leaguename;
            titleTv.setText(title);

            NominateHotMatchBean.AdviceinfoBean adviceinfo = item.adviceinfo;
            // The author list is copied into an array and passed with the five avatar views to
            // AvatarHelper.loadAvatars; adviceinfo and its authors list must not be null here.
            AvatarHelper.loadAvatars(itemView.getContext(), adviceinfo.authors.toArray(new String[0]),
                    new ImageView[]{authorAvatar1, authorAvatar2, authorAvatar3, authorAvatar4, authorAvatar5});
            // The count comes from adviceinfo.count, not from the size of the authors list.
            authorNumTv.setText(adviceinfo.count+"人");

            homeTeamTv.setText(item.hometeam);
            ImageLoader.loadImage(itemView.getContext(), homeTeamIv, item.hometeamflag, 0, 0, false);

            guestTeamTv.setText(item.guestteam);
            ImageLoader.loadImage(itemView.getContext(), guestTeamIv, item.guestteamflag, 0, 0, false);
        }
    }
}

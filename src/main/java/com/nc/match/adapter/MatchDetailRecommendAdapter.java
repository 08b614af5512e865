/*
 * Shows a paged list of expert recommendations for a match, one card per
 * NominateListBean.Nominate. onCreateViewHolder inflates a card, and RecommendViewHolder caches
 * its views. onBindViewHolder then has the holder read its own item from the adapter and fill in
 * the avatar, hit stats, tags, match line, title, publish time and price. Taps on the expert area
 * or the recommendation area go through the holder's onClick to the one OnExpertClickListener set
 * with setListener. The expert area reports the tapped item's author id and the recommendation
 * area reports its recommendation id.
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

import com.common.widget.flowlayout.FlowLayout;
import com.common.widget.flowlayout.TagFlowLayout;
import com.common.widget.textview.CompoundTextView;
import com.common.widget.textview.CustomTextView;
import com.component.base.BasePageAdapter;
import com.core.bean.nominate.NominateListBean;
import com.nc.match.R;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.DensityUtils;
import unnamed.FlowTagAdapter;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.SpanTextUtils;
import unnamed.UiHelper;

public class MatchDetailRecommendAdapter extends BasePageAdapter<NominateListBean.Nominate, MatchDetailRecommendAdapter.RecommendViewHolder> {
    /**
     * Receives both kinds of card tap and may stay null, in which case taps are dropped. onClick
     * reads it on each tap, so replacing it takes effect at once for every card.
     */
    private OnExpertClickListener listener;

    @Override
    public void onBindViewHolder(final @NonNull RecommendViewHolder holder, final int position) {
        // The position argument is not passed on; bind looks the item up itself from the holder's
        // layout position.
        holder.bind();
    }

    @Override
    public @NonNull RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewHolder(parent);
    }

    public void setListener(OnExpertClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two tappable areas of a card: the expert header reports the item's
     * authorid, and the recommendation body reports its adviceid.
     */
    public interface OnExpertClickListener {
        void onExpertClick(String expertId);

        void onNominateClick(String nominateId);
    }

    /**
     * Holds the views of one card and is the click handler for both of its tappable areas, so one
     * instance serves every item it is bound to while it is reused.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView avatarImage;
        private TextView nicknameText;
        private TextView hitLabel;
        private CompoundTextView hitComboText;
        private TagFlowLayout tagLayout;
        private TextView hitRateText;
        private TextView hitRateUnitText;
        private View hitRateGroup;
        private TextView nominateWordsText;
        private TextView leagueInfoText;
        private TextView publishTimeText;
        private TextView priceText;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.head_portrait);
            nicknameText = itemView.findViewById(R.id.nickname);
            hitLabel = itemView.findViewById(R.id.hit_label);
            hitComboText = itemView.findViewById(R.id.hit_combo);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            hitRateText = itemView.findViewById(R.id.hit_rate);
            hitRateUnitText = itemView.findViewById(R.id.hit_rate_unit);
            hitRateGroup = itemView.findViewById(R.id.hit_rate_group);
            nominateWordsText = itemView.findViewById(R.id.nominate_words);
            leagueInfoText = itemView.findViewById(R.id.league_info);
            publishTimeText = itemView.findViewById(R.id.nominate_publish_time);
            priceText = itemView.findViewById(R.id.price);
            // The hit-rate number and its unit get the Oswald font once here, since the font does
            // not change between binds.
            UiHelper.applyOswaldFont(hitRateText);
            UiHelper.applyOswaldFont(hitRateUnitText);
            // Both areas share this holder as their listener, and onClick tells them apart by view
            // id.
            itemView.findViewById(R.id.expert_area).setOnClickListener(this);
            itemView.findViewById(R.id.nominate_area).setOnClickListener(this);
        }

        /**
         * Inflates with attachToRoot false so that the RecyclerView, not this constructor, adds
         * the card to the parent.
         */
        public RecommendViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.match_detail_recommend_list_item, parent, false));
        }

        public void bind() {
            // The item is looked up by the holder's layout position, which is the position being
            // bound.
            final NominateListBean.Nominate item = getItem(getLayoutPosition());
            ImageLoader.loadImage(avatarImage.getContext(), avatarImage, item.authheadimg);
            nicknameText.setText(item.authname);
            // The hit label shows only when hitnum is non-empty, and allnum is inserted as is:
            // allnum "10" with hitnum "7" reads 近10中7.
            if (TextUtils.isEmpty(item.hitnum)) {
                hitLabel.setVisibility(View.GONE);
            } else {
                hitLabel.setVisibility(View.VISIBLE);
                hitLabel.setText("近" + item.allnum + "中" + item.hitnum);
            }
            // Each visibility is set in both branches because holders are reused; a GONE left over
            // from an earlier item would otherwise hide this item's value.
            if (TextUtils.isEmpty(item.hitcombo)) {
                hitComboText.setVisibility(View.GONE);
            } else {
                hitComboText.setVisibility(View.VISIBLE);
                hitComboText.setTexts(item.hitcombo, "连红");
            }
            if (TextUtils.isEmpty(item.hitper)) {
                hitRateGroup.setVisibility(View.GONE);
            } else {
                // Only the number is set here; the unit text keeps whatever the layout gives it.
                hitRateGroup.setVisibility(View.VISIBLE);
                hitRateText.setText(item.hitper);
            }

            List<NominateListBean.ExpertTag> tags = item.tags;
            // 8dp is converted to pixels once per bind and captured by the tag adapter below, so
            // every tag on this card gets the same radius on all four corners.
            int cornerRadius = DensityUtils.dp2px(itemView.getContext(), 8.0F);
            // A new adapter is built on each bind so that the flow layout shows this item's tags
            // rather than tags from an item the holder showed before.
            FlowTagAdapter<NominateListBean.ExpertTag> tagAdapter = new FlowTagAdapter<NominateListBean.ExpertTag>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, NominateListBean.ExpertTag expertTag) {
                    CustomTextView tag = (CustomTextView) LayoutInflater.from(RecommendViewHolder.this.itemView.getContext())
                            .inflate(R.layout.nominate_common_flow_tag_item, parent, false);
                    tag.setText(expertTag.tag);
                    // Text color comes from the tag's fontcolor string, and the fill comes from
                    // backcolor through parseColorOrDefault.
                    UiHelper.setTextColorFromString(tag, expertTag.fontcolor);
                    tag.setSolidColor(UiHelper.parseColorOrDefault(expertTag.backcolor));
                    tag.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

                    return tag;
                }
            };
            tagLayout.setAdapter(tagAdapter);

            // This text stays only until the branch below replaces it: the else branch sets the
            // title, and the other branch passes the title to setColoredTexts.
            nominateWordsText.setText(item.authdescription);
            // Only the first match of the item is shown. The line reads time, four spaces, league,
            // then home VS guest, and the title is prefixed with the bracketed league name.
            if (ListUtils.size(item.matches) > 0) {
                leagueInfoText.setVisibility(View.VISIBLE);
                NominateListBean.Match match = item.matches.get(0);
                String matchTime = DateFormatter.formatMatchTime(match.matchtime);
                leagueInfoText.setText(matchTime + "    " + match.leaguename + " | " + match.hometeam + " VS " + match.guestteam);
                // Two segments: the bracketed league name in a fixed red, and the title in the
                // view's current color, which is read before the text is replaced so the title
                // keeps its normal color.
                SpanTextUtils.setColoredTexts(nominateWordsText, new String[]{"[" + match.leaguename + "]", item.title}, new int[]{0xFFC4453E, nominateWordsText.getCurrentTextColor()});
            } else {
                leagueInfoText.setVisibility(View.GONE);
                nominateWordsText.setText(item.title);
            }

            // showdate is shown as given with 发布 appended; the price is drawn by setTextWithIcon
            // with the diamond drawable.
            publishTimeText.setText(item.showdate + "发布");
            UiHelper.setTextWithIcon(priceText, item.price, R.drawable.icon_diamond, true);
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter position so the lookup matches the data even while a change is
            // pending. NO_POSITION means the holder has no item right now, and the tap is ignored.
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final NominateListBean.Nominate item = getItem(adapterPosition);
            // A view other than the two areas falls through without any callback.
            if (v.getId() == R.id.expert_area) {
                if (listener != null) {
                    listener.onExpertClick(item.authorid);
                }
            } else if (v.getId() == R.id.nominate_area) {
                if (listener != null) {
                    listener.onNominateClick(item.adviceid);
                }
            }

        }
    }
}

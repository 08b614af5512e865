/*
 * Builds a RecyclerView list whose rows stack, in order, an optional banner row, an optional
 * embedded match list, an optional title row, and then one advice row per page item, or a single
 * empty-state row when there are no page items. Banner and match data are held as extras keyed by
 * TYPE_BANNER and TYPE_MATCH_LIST rather than in the item list, so getItemCount, getItemViewType
 * and resolveItem each recompute the same row offsets from those extras and the showTitle flag.
 * Each view holder looks up its data through resolveItem at bind or click time. Taps are forwarded
 * to the OnNominateActionListener given to the constructor.
 */
package com.nc.nominate.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.adapter.CommonBannerAdapter;
import com.common.widget.flowlayout.FlowLayout;
import com.common.widget.flowlayout.TagFlowLayout;
import com.common.widget.textview.CustomTextView;
import com.component.base.BasePageAdapter;
import com.component.base.BaseRecyclerAdapter;
import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.component.viewpager.AutoScrollViewPager;
import com.component.viewpager.IndicateViewPager;
import com.core.bean.app.BannerBean;
import com.core.bean.nominate.NominateHotBean;
import com.core.bean.nominate.NominateHotMatchBean;
import com.nc.nominate.R;

import java.util.List;

import unnamed.AvatarHelper;
import unnamed.DateFormatter;
import unnamed.DensityUtils;
import unnamed.FlowTagAdapter;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.SpanTextUtils;
import unnamed.UiHelper;

public class NominateHotAdapter extends BasePageAdapter<NominateHotBean.DataBean, RecyclerView.ViewHolder> {

    /**
     * View-type ids; TYPE_BANNER and TYPE_MATCH_LIST also serve as the getExtra keys for the
     * banner and match data.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_MATCH_LIST = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_ADVICE = 3;
    public static final int TYPE_EMPTY = 4;

    /**
     * Receives every click from the nested holders; it may be null, and each call site checks it
     * before use.
     */
    private final OnNominateActionListener listener;
    /**
     * When false, no title row is counted or typed; setting it does not notify the adapter, so the
     * caller has to refresh the list afterwards.
     */
    private boolean showTitle = true;

    public NominateHotAdapter(OnNominateActionListener listener) {
        this.listener = listener;
    }

    /**
     * Maps an adapter position to the object its row shows, using the same offsets as
     * getItemViewType. Each extra that is non-null with a non-empty data list takes one row, the
     * title takes one more when showTitle is set, and the remaining positions index into the page
     * items. Example: with a banner, no match list and the title shown, bannerPos = 1, matchPos =
     * 1 and titlePos = 2, so position 0 gives the banner, 1 gives null for the title, and 3 gives
     * getItem(1).
     */
    private Object resolveItem(int position) {
        BannerBean bannerData = (BannerBean) getExtra(TYPE_BANNER);
        int bannerPos = 0;
        if (bannerData != null && ListUtils.size(bannerData.data) > 0) {
            bannerPos += 1;
        }
        NominateHotMatchBean matchData = (NominateHotMatchBean) getExtra(TYPE_MATCH_LIST);
        int matchPos = bannerPos;
        if (matchData != null && ListUtils.size(matchData.data) > 0) {
            matchPos += 1;
        }
        int titlePos = matchPos + 1;
        if (!showTitle) {
            titlePos -= 1;
        }
        if (position < bannerPos) {
            return bannerData;
        } else if (position < matchPos) {
            return matchData;
        } else if (position < titlePos) {
            return null;
        } else {
            // Positions past the header rows are shifted back by titlePos to get the page item
            // index.
            return getItem(position - titlePos);
        }
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public int getItemCount() {
        // Counts the page items, plus one row for each header that is present. The banner and the
        // match list count only when their data lists are non-empty, and the title counts when
        // shown. One more row is added for the empty-state view when there are no page items.
        int baseCount = super.getItemCount();
        BannerBean bannerBean = (BannerBean) getExtra(TYPE_BANNER);
        NominateHotMatchBean matchBean = (NominateHotMatchBean) getExtra(TYPE_MATCH_LIST);
        if (bannerBean != null && ListUtils.size(bannerBean.data) > 0) {
            baseCount += 1;
        }
        if (matchBean != null && ListUtils.size(matchBean.data) > 0) {
            baseCount += 1;
        }
        if (showTitle) {
            baseCount += 1;
        }
        if (isEmpty()) {
            baseCount += 1;
        }
        return baseCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the same header offsets as resolveItem, and every position past them is the
        // empty-state row when there are no page items, otherwise an advice row. Example: no
        // banner, a match list present, the title shown and no page items gives positions 0, 1 and
        // 2 as TYPE_MATCH_LIST, TYPE_TITLE and TYPE_EMPTY, which matches the count of 3 from
        // getItemCount.
        BannerBean bannerBean = (BannerBean) getExtra(TYPE_BANNER);
        int bannerPos = 0;
        if (bannerBean != null && ListUtils.size(bannerBean.data) > 0) {
            bannerPos++;
        }
        NominateHotMatchBean matchBean = (NominateHotMatchBean) getExtra(TYPE_MATCH_LIST);
        int matchPos = bannerPos;
        if (matchBean != null && ListUtils.size(matchBean.data) > 0) {
            matchPos++;
        }
        // titlePos is always one past matchPos; the showTitle test on the title branch is what
        // skips that row when the title is hidden.
        int titlePos = matchPos + 1;
        if (position < bannerPos) {
            return TYPE_BANNER;
        } else if (position < matchPos) {
            return TYPE_MATCH_LIST;
        } else if (showTitle && position < titlePos) {
            return TYPE_TITLE;
        } else if (isEmpty()) {
            return TYPE_EMPTY;
        }
        return TYPE_ADVICE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type; TitleViewHolder is not
        // bound because its layout holds no data.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind();
        } else if (holder instanceof MatchListViewHolder) {
            ((MatchListViewHolder) holder).bind();
        } else if (holder instanceof EmptyOrNetworkErrorViewHolder) {
            ((EmptyOrNetworkErrorViewHolder) holder).bind();
        } else if (holder instanceof AdviceViewHolder) {
            ((AdviceViewHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerViewHolder(parent);
            case TYPE_MATCH_LIST:
                return new MatchListViewHolder(parent);
            case TYPE_TITLE:
                return new TitleViewHolder(parent);
            case TYPE_ADVICE:
                return new AdviceViewHolder(parent);
            case TYPE_EMPTY:
                return new EmptyOrNetworkErrorViewHolder(parent);
        }
        // Reached only for an unknown view type; getItemViewType returns only the five constants
        // handled in the switch.
        return null;
    }

    /**
     * Hosts an auto-scrolling pager whose adapter is created once per holder and refilled on each
     * bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder implements IndicateViewPager.IndicatePagerAdapter.OnPageItemClickListener {

        public AutoScrollViewPager bannerPager;

        public BannerViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_include_banner, parent, false));
        }

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            bannerPager = itemView.findViewById(R.id.top_banner);
            // Created with null data; bind supplies the banner list later.
            IndicateViewPager.IndicatePagerAdapter<BannerBean.DataBean> adapter = new CommonBannerAdapter(itemView.getContext(), null);
            adapter.setOnPageItemClickListener(this);
            bannerPager.setAdapter(adapter);
            bannerPager.setGravity(Gravity.CENTER_HORIZONTAL);

        }

        @Override
        public void onPageItemClick(ViewPager targetPager, View v, int position) {
            // Reports the banner entry at the pager's current item rather than at the position
            // argument passed to this callback.
            IndicateViewPager.IndicatePagerAdapter adapter = (CommonBannerAdapter) bannerPager.getSelfAdapter();
            if (listener != null) {
                listener.onBannerClick((BannerBean.DataBean) adapter.getItem(bannerPager.getAdapterCurrentItem()));
            }
        }

        /**
         * Replaces the pager adapter's data with the banner list only when this row resolves to
         * the BannerBean extra; otherwise the previous pages stay.
         */
        public void bind() {
            IndicateViewPager.IndicatePagerAdapter adapter = (CommonBannerAdapter) bannerPager.getSelfAdapter();
            Object o = resolveItem(getAdapterPosition());
            if (o instanceof BannerBean) {
                BannerBean bannerBean = (BannerBean) o;
                adapter.setData(bannerBean.data);
            }
        }

    }

    /**
     * Static header row inflated from a layout, with no data to bind.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_hot_title, parent, false));
        }

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Nests a vertical RecyclerView with its own HotMatchAdapter inside a single row, and forwards
     * the inner list's item taps as onMatchClick with the tapped inner item.
     */
    public class MatchListViewHolder extends RecyclerView.ViewHolder implements BaseRecyclerAdapter.OnItemClickListener {

        public RecyclerView recyclerView;

        public MatchListViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_hot_match, parent, false));
        }

        public MatchListViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            BaseRecyclerAdapter<NominateHotMatchBean.DataBean, HotMatchAdapter.MatchViewHolder> adapter = new HotMatchAdapter();
            adapter.setOnItemCLKListener(this);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onItemClick(View v, BaseRecyclerAdapter baseRecyclerAdapter, int position) {
            if (listener != null) {
                listener.onMatchClick((NominateHotMatchBean.DataBean) baseRecyclerAdapter.getItem(position));
            }
        }

        public void bind() {
            Object o = resolveItem(getAdapterPosition());
            if (o instanceof NominateHotMatchBean) {
                NominateHotMatchBean dataBean = (NominateHotMatchBean) o;
                // replaceData swaps the inner adapter's whole list on each bind, so the embedded
                // list shows the current extra's entries.
                BaseRecyclerAdapter<NominateHotMatchBean.DataBean, HotMatchAdapter.MatchViewHolder> adapter = (HotMatchAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.replaceData(dataBean.data);
                }
            }
        }

    }

    /**
     * Renders one page item: author avatar and name, hit rate, tags, colored recommendation text,
     * match details, purchase or result state, and price. The expert area and the nominate area
     * both send clicks to onClick, which tells them apart by view id.
     */
    public class AdviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView headPortrait;
        private TextView nickname;
        private TagFlowLayout tagLayout;
        private TextView hitRate;
        private TextView hitRateUnit;
        private TextView nominateWords;
        private TextView leagueInfo;
        private TextView leagueTime;
        private TextView nominatePublishTime;
        private TextView price;
        private TextView buyBtn;
        private View expertArea;
        private ImageView flagImg;
        private View hitRateGroup;

        public AdviceViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_hot_advice_item, parent, false));
        }

        public AdviceViewHolder(@NonNull View itemView) {
            super(itemView);
            headPortrait = itemView.findViewById(R.id.head_portrait);
            nickname = itemView.findViewById(R.id.nickname);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            hitRate = itemView.findViewById(R.id.hit_rate);
            hitRateUnit = itemView.findViewById(R.id.hit_rate_unit);
            hitRateGroup = itemView.findViewById(R.id.hit_rate_group);
            nominateWords = itemView.findViewById(R.id.nominate_words);
            leagueInfo = itemView.findViewById(R.id.league_info);
            leagueTime = itemView.findViewById(R.id.league_time);
            nominatePublishTime = itemView.findViewById(R.id.nominate_publish_time);
            price = itemView.findViewById(R.id.price);
            buyBtn = itemView.findViewById(R.id.buy_btn);
            flagImg = itemView.findViewById(R.id.flag_img);
            expertArea = itemView.findViewById(R.id.expert_area);

            expertArea.setOnClickListener(this);

            UiHelper.applyOswaldFont(hitRate);
            hitRate.setLineSpacing(0, 0);
            UiHelper.applyOswaldFont(hitRateUnit);

            itemView.findViewById(R.id.nominate_area).setOnClickListener(this);

        }

        /**
         * Returns early unless the position resolves to a page item, in which case the views keep
         * whatever they showed before.
         */
        public void bind() {
            Object baseObj = resolveItem(getAdapterPosition());
            if (!(baseObj instanceof NominateHotBean.DataBean)) {
                return;
            }
            NominateHotBean.DataBean dataBean = (NominateHotBean.DataBean) baseObj;
            ImageLoader.loadImage(headPortrait.getContext(), headPortrait, dataBean.authheadimg, R.drawable.default_mine_head);
            nickname.setText(dataBean.authname);
            // A null or empty hit rate hides the whole hit-rate group rather than showing a blank
            // number.
            if (TextUtils.isEmpty(dataBean.hitper)) {
                hitRateGroup.setVisibility(View.GONE);

            } else {
                hitRateGroup.setVisibility(View.VISIBLE);
                hitRate.setText(dataBean.hitper);
            }
            List<NominateHotBean.TagBean> tags = dataBean.tags;
            // The tag corner radius is 2dp converted to pixels once per bind, and the tag adapter
            // below captures it.
            int radius = DensityUtils.dp2px(itemView.getContext(),2);
            // A new FlowTagAdapter is built on each bind. Each tag view is inflated fresh and
            // given the tag's text, plus text and background colors parsed from the tag's strings.
            FlowTagAdapter<NominateHotBean.TagBean> tagBeanFlowTagAdapter = new FlowTagAdapter<NominateHotBean.TagBean>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, NominateHotBean.TagBean expertTag) {
                    CustomTextView view = (CustomTextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.nominate_hot_flow_tag_item,
                            parent,
                            false);

                    view.setText(expertTag.tag);
                    UiHelper.setTextColorFromString(view,expertTag.fontcolor);
                    view.setSolidColor(UiHelper.parseColorOrDefault(expertTag.backcolor));
                    view.setCornerRadii(radius, radius, radius, radius);
                    return view;
                }
            };
            tagLayout.setAdapter(tagBeanFlowTagAdapter);

            String compareDateText = AvatarHelper.formatShowDate(dataBean.showdate,true);
            // With at least one match, the recommendation text gets a bracketed game-name prefix,
            // and the publish line starts with the game name. The first match also supplies the
            // league and team line and the match time. Without matches, those two views are hidden
            // and the game name is left out of both texts.
            if(ListUtils.size(dataBean.matches) > 0){
                SpanTextUtils.setColoredTexts(nominateWords,new String[]{
                                "[" +dataBean.gamename+"]",UiHelper.refundLabel(dataBean.refund),dataBean.title
                        },
                        new int[]{
                                -3914434,-709588,nominateWords.getCurrentTextColor()
                        });
                nominatePublishTime.setText(dataBean.gamename+" ｜ "+compareDateText + "发布");
                leagueTime.setVisibility(View.VISIBLE);
                leagueInfo.setVisibility(View.VISIBLE);
                // Only the first match is shown, even when several are attached.
                NominateHotBean.MatchBean matchBean = dataBean.matches.get(0);
                String formatMatchTime = DateFormatter.formatMatchTime(matchBean.matchtime);
                leagueTime.setText(formatMatchTime);
                leagueInfo.setText("["+matchBean.leaguename+"] "+matchBean.hometeam + " VS " + matchBean.guestteam);
            }else {
                SpanTextUtils.setColoredTexts(nominateWords,new String[]{
                                UiHelper.refundLabel(dataBean.refund),dataBean.title
                        },
                        new int[]{
                                -709588,nominateWords.getCurrentTextColor()
                        });
                nominatePublishTime.setText(compareDateText+ "发布");
                leagueTime.setVisibility(View.GONE);
                leagueInfo.setVisibility(View.GONE);
            }

            // isbuy is a string, and Boolean.parseBoolean yields true only for "true" in any
            // letter case. Any other value, including null, leaves buy false.
            boolean buy = false;
            try{
                buy = Boolean.parseBoolean(dataBean.isbuy);
            }catch (Exception ignored){
            }
            // A bought item shows the buy button on a green background with no result flag.
            // Otherwise the button is hidden, and the won code picks the background and the flag.
            if(buy){
                expertArea.setBackgroundResource(R.drawable.nominate_hot_green);
                flagImg.setVisibility(View.GONE);
                buyBtn.setVisibility(View.VISIBLE);
            }else {
                buyBtn.setVisibility(View.GONE);
                String won = dataBean.won;
                if (won != null){
                    // Codes "1" and "2" give a gray background with a black flag, "3" green with a
                    // blue flag, and "4" and "5" red with a red flag. Any other value, or null in
                    // the else branch, gives green with no flag.
                    switch (won){
                        case "1":
                        case "2":
                            expertArea.setBackgroundResource(R.drawable.nominate_hot_gray);
                            flagImg.setImageResource(R.drawable.nominate_hit_result_flag_black);
                            flagImg.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            expertArea.setBackgroundResource(R.drawable.nominate_hot_green);
                            flagImg.setImageResource(R.drawable.nominate_hit_result_flag_blue);
                            flagImg.setVisibility(View.VISIBLE);
                            break;
                        case "4":
                        case "5":
                            expertArea.setBackgroundResource(R.drawable.nominate_hot_red);
                            flagImg.setImageResource(R.drawable.nominate_hit_result_flag_red);
                            flagImg.setVisibility(View.VISIBLE);
                            break;
                        default:
                            expertArea.setBackgroundResource(R.drawable.nominate_hot_green);
                            flagImg.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    expertArea.setBackgroundResource(R.drawable.nominate_hot_green);
                    flagImg.setVisibility(View.GONE);
                }
            }

            // The price is set in both the bought and not-bought cases.
            AvatarHelper.setPrice(price,dataBean.price);
        }

        @Override
        public void onClick(View v) {
            // Resolves the data at click time from the current adapter position, so a click on a
            // row that no longer maps to a page item is ignored.
            Object baseObj = resolveItem(getAdapterPosition());
            if (!(baseObj instanceof NominateHotBean.DataBean)) {
                return;
            }
            NominateHotBean.DataBean dataBean = (NominateHotBean.DataBean) baseObj;
            if (v.getId() == R.id.expert_area) {
                if (listener != null) {
                    listener.onExpertClick(dataBean.authorid);
                }
            } else if (v.getId() == R.id.nominate_area) {
                if (listener != null) {
                    listener.onAdviceClick(dataBean.adviceid);
                }
            }
        }
    }

    /**
     * Callbacks raised by the rows; expert and advice ids are passed as the raw strings from the
     * data bean.
     */
    public interface OnNominateActionListener {

        void onBannerClick(BannerBean.DataBean bannerDataBean);

        void onExpertClick(String expertId);

        void onAdviceClick(String adviceId);

        void onMatchClick(NominateHotMatchBean.DataBean matchBean);

    }

}

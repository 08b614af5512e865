/*
 * A sectioned recommendation feed for a RecyclerView, built on a paged base adapter whose own
 * items are recommendation entries and whose extras hold one banner, one expert list and one
 * title. getItemCount, getItemViewType and getItemAt must agree on the same row order: banner, hot
 * experts, title, then either one empty-state row or the entries. View holders bind by calling
 * getItemAt with their adapter position, and every click is forwarded to a single
 * NominateListener. NominateDivider reads getItemViewType to reserve and draw gaps below expert
 * and entry rows.
 */
package com.nc.nominate.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.adapter.CommonBannerAdapter;
import com.common.widget.flowlayout.FlowLayout;
import com.common.widget.flowlayout.TagFlowLayout;
import com.common.widget.textview.CompoundTextView;
import com.common.widget.textview.CustomTextView;
import com.component.base.BasePageAdapter;
import com.component.base.BaseRecyclerAdapter;
import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.component.viewpager.AutoScrollViewPager;
import com.component.viewpager.IndicateViewPager;
import com.core.bean.app.BannerBean;
import com.core.bean.expert.ExpertListBean;
import com.core.bean.nominate.NominateListBean;
import com.core.bean.nominate.SortTitleBean;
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

/**
 * 推荐
 */

public class NominateAdapter extends BasePageAdapter<NominateListBean.Nominate, RecyclerView.ViewHolder> {
    /**
     * The type constants double as the keys passed to getExtra, so TYPE_BANNER, TYPE_EXPERT and
     * TYPE_TITLE also pick which extra object is read.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_EXPERT = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_ADVICE = 3;
    public static final int TYPE_EMPTY = 4;
    private boolean showTitle = true;//是否显示推荐标题
    private boolean showEmpty = true;//是否显示空状态
    /**
     * Set to false after the first empty-state bind, so only later binds refresh that holder.
     */
    private boolean emptyFirstBind = true;
    private NominateListener listener;

    public NominateAdapter(NominateListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否显示推荐标题
     */
    public void setShowTitle(boolean hasNominateTitle) {
        this.showTitle = hasNominateTitle;
    }

    /**
     * 设置是否显示空状态
     */
    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    @Override
    public int getItemCount() {
        // Adds one row per visible section to the entry count. For example, 10 entries plus a
        // banner with data, an expert list with data and the title give 13 rows. An extra that is
        // missing or has an empty data list adds nothing.
        int count = super.getItemCount();
        BannerBean bannerBean = (BannerBean) getExtra(TYPE_BANNER);
        ExpertListBean expertList = (ExpertListBean) getExtra(TYPE_EXPERT);
        if (bannerBean != null && ListUtils.size(bannerBean.data) > 0) {
            count++;
        }
        if (expertList != null && ListUtils.size(expertList.data) > 0) {
            count++;
        }
        if (showTitle) {
            count++;
        }
        if (shouldShowEmptyItem()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        BannerBean bannerBean = (BannerBean) getExtra(TYPE_BANNER);
        ExpertListBean expertList = (ExpertListBean) getExtra(TYPE_EXPERT);
        boolean hasBanner = (bannerBean != null && ListUtils.size(bannerBean.data) > 0);
        boolean hasExpert = (expertList != null && ListUtils.size(expertList.data) > 0);
        // last is the number of rows taken by the banner and expert sections, so it is 0, 1 or 2.
        int last = (hasBanner ? 1 : 0) + (hasExpert ? 1 : 0);
        if (position < (hasBanner ? 1 : 0)) {
            return TYPE_BANNER;
        }
        if (position < last) {
            return TYPE_EXPERT;
        }
        // The title takes the single row at index last, and only when showTitle is true.
        if (showTitle && position < last + 1) {
            return TYPE_TITLE;
        }
        // When the empty row is shown there are no entries, so each row after the headers is the
        // empty row.
        if (shouldShowEmptyItem()) {
            return TYPE_EMPTY;
        }
        return TYPE_ADVICE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind();
        } else if (holder instanceof HotExpertViewHolder) {
            ((HotExpertViewHolder) holder).bind();
        } else if (holder instanceof EmptyOrNetworkErrorViewHolder) {
            // The first bind leaves the freshly created holder as it is; each later bind calls
            // refresh on it.
            if (!emptyFirstBind) {
                EmptyOrNetworkErrorViewHolder emptyVh = (EmptyOrNetworkErrorViewHolder) holder;
                emptyVh.refresh();
            }
            emptyFirstBind = false;
        }else if(holder instanceof AdviceViewHolder){
            ((AdviceViewHolder)holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type returned by getItemViewType has a case here; the title row reuses
        // NominateHotAdapter's title holder.
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerViewHolder(parent);
            case TYPE_EXPERT:
                return new HotExpertViewHolder(parent);
            case TYPE_TITLE:
                return new NominateHotAdapter.TitleViewHolder(parent);
            case TYPE_ADVICE:
                return new AdviceViewHolder(parent);
            case TYPE_EMPTY:
                return new EmptyOrNetworkErrorViewHolder(parent);
        }
        // Any type without a case reaches this line.
        return null;
    }

    /**
     * 是否需要显示空状态条目
     */
    private boolean shouldShowEmptyItem() {
        // Empty means the base adapter has no entries; setShowEmpty(false) hides the empty row
        // even then.
        return showEmpty && isEmpty();
    }

    /**
     * Holds the auto-scrolling banner pager; its page adapter is created once per holder and only
     * its data changes on each bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder
            implements IndicateViewPager.IndicatePagerAdapter.OnPageItemClickListener {
        public AutoScrollViewPager bannerPager;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(R.id.top_banner);
            // The page adapter starts with null data, and bind fills it in.
            CommonBannerAdapter adapter = new CommonBannerAdapter(itemView.getContext(), null);
            adapter.setOnPageItemClickListener(this);
            bannerPager.setAdapter(adapter);
            bannerPager.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        public BannerViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_include_banner, parent, false));
        }

        @Override
        public void onPageItemClick(ViewPager pagerView, View itemView, int position) {
            // The reported banner is the pager's current item, found through
            // getAdapterCurrentItem, and not the position argument.
            @SuppressWarnings("unchecked")
            CommonBannerAdapter adapter = (CommonBannerAdapter) bannerPager.getSelfAdapter();
            if (listener != null) {
                listener.onBannerClick((BannerBean.DataBean) adapter.getItem(bannerPager.getAdapterCurrentItem()));
            }
        }

        public void bind() {
            // The holder is only created for the banner row, so getItemAt returns the banner extra
            // here, and its data list is non-empty by the same check that made the row exist.
            BannerBean bannerBean = (BannerBean) getItemAt(NominateAdapter.this, getAdapterPosition());
            @SuppressWarnings("unchecked")
            CommonBannerAdapter adapter = (CommonBannerAdapter) bannerPager.getSelfAdapter();
            adapter.setData(bannerBean.data);
        }
    }

    /**
     * Shows hot experts in a five-column grid; the inner adapter is created once and its data is
     * replaced on each bind.
     */
    public class HotExpertViewHolder extends RecyclerView.ViewHolder implements BaseRecyclerAdapter.OnItemClickListener {
        public RecyclerView hotExpertList;

        public HotExpertViewHolder(@NonNull View itemView) {
            super(itemView);
            hotExpertList = itemView.findViewById(R.id.hot_expert_recyclerview);
            hotExpertList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5, GridLayoutManager.VERTICAL, false));
            NominateHotExpertAdapter hotExpertAdapter = new NominateHotExpertAdapter();
            hotExpertAdapter.setOnItemCLKListener(this);
            hotExpertList.setAdapter(hotExpertAdapter);
        }

        public HotExpertViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_include_hot_expert, parent, false));
        }

        @Override
        public void onItemClick(View view, BaseRecyclerAdapter ViewHolderAdapter, int itemPosition) {
            if (listener != null) {
                // Inner position 9, the tenth cell and the first cell of the second row, is the
                // "more experts" entry; any other position is cast to an Expert and reported as
                // that expert.
                if (itemPosition == 9) {
                    listener.onMoreExpertsClick();
                }else{
                    listener.onHotExpertClick((ExpertListBean.Expert) ViewHolderAdapter.getItem(itemPosition));
                }
            }
        }

        public void bind() {
            ExpertListBean expertList = (ExpertListBean) getItemAt(NominateAdapter.this, getAdapterPosition());
            NominateHotExpertAdapter adapter = (NominateHotExpertAdapter) hotExpertList.getAdapter();
            // A null expert list is passed on as null data instead of being skipped.
            adapter.replaceData(expertList != null ? expertList.data : null);
        }
    }

    /**
     * 推荐单
     */
    public class AdviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView leagueInfo;//联赛
        private TextView nominateWords;//标题名称
        private View hitRateGroup;//命中率模块
        private TextView hitRateUnit;//命中率单位
        private TextView hitRate;//命中率
        private CompoundTextView hitCombo;//连续中奖
        private TextView hitLabel;//近5中4模块
        private TextView nicknameView;//昵称
        private ImageView headPortrait;//用户头像
        private TagFlowLayout tagLayout;//标签
        private TextView publishTime;//发布时间
        private TextView price;//发布价格


        public AdviceViewHolder(@NonNull View itemView) {
            super(itemView);
            headPortrait = itemView.findViewById(R.id.head_portrait);
            nicknameView = itemView.findViewById(R.id.nickname);
            hitLabel = itemView.findViewById(R.id.hit_label);
            hitCombo = itemView.findViewById(R.id.hit_combo);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            hitRate = itemView.findViewById(R.id.hit_rate);
            hitRateUnit = itemView.findViewById(R.id.hit_rate_unit);
            hitRateGroup = itemView.findViewById(R.id.hit_rate_group);
            nominateWords = itemView.findViewById(R.id.nominate_words);
            leagueInfo = itemView.findViewById(R.id.league_info);
            publishTime = itemView.findViewById(R.id.nominate_publish_time);
            price = itemView.findViewById(R.id.price);
            UiHelper.applyOswaldFont(hitRate);
            UiHelper.applyOswaldFont(hitRateUnit);
            itemView.findViewById(R.id.expert_area).setOnClickListener(this);
            itemView.findViewById(R.id.nominate_area).setOnClickListener(this);
        }

        public void bind(){
            // Entry rows sit after the header rows, so getItemAt subtracts the header count to
            // reach the base adapter's entry.
            final NominateListBean.Nominate item = (NominateListBean.Nominate) getItemAt(NominateAdapter.this,getAdapterPosition());
            if(item==null) return;
            //绑定头像
            ImageLoader.loadImage(headPortrait.getContext(),headPortrait,item.authheadimg,R.drawable.default_mine_head);
            //绑定昵称
            nicknameView.setText(item.authname);
            //近5中4
            if(TextUtils.isEmpty(item.hitnum)){
                hitLabel.setVisibility(View.GONE);
            }else{
                hitLabel.setVisibility(View.VISIBLE);
                // For example, allnum "5" and hitnum "4" produce "近5中4". Whether the label shows
                // depends only on hitnum.
                hitLabel.setText("近"+item.allnum+"中"+item.hitnum);
            }
            //连红
            if(TextUtils.isEmpty(item.hitcombo)){
                hitCombo.setVisibility(View.GONE);
            }else{
                hitCombo.setVisibility(View.VISIBLE);
                hitCombo.setTexts(item.hitcombo,"连红");
            }
            //命中率
            if(TextUtils.isEmpty(item.hitper)){
                hitRateGroup.setVisibility(View.GONE);
            }else{
                hitRateGroup.setVisibility(View.VISIBLE);
                hitRate.setText(item.hitper);
            }
            //标签
            List<NominateListBean.ExpertTag> selfTags = item.tags;
            // The 8dp corner radius is converted to pixels once per bind and shared by all of this
            // row's tags.
            final int tagDensity = DensityUtils.dp2px(itemView.getContext(),8.0f);
            // A new tag adapter is set on each bind, so a recycled row drops the previous entry's
            // tags.
            tagLayout.setAdapter(new FlowTagAdapter<NominateListBean.ExpertTag>(selfTags) {
                @Override
                public View getView(FlowLayout parent, int position, NominateListBean.ExpertTag expertTag) {
                    CustomTextView tagView = (CustomTextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.nominate_common_flow_tag_item, parent, false);
                    tagView.setText(expertTag.tag);
                    // fontcolor and backcolor must be strings that Color.parseColor accepts;
                    // otherwise it throws IllegalArgumentException.
                    tagView.setTextColor(Color.parseColor(expertTag.fontcolor));
                    tagView.setSolidColor(Color.parseColor(expertTag.backcolor));
                    tagView.setCornerRadii(tagDensity,tagDensity,tagDensity,tagDensity);
                    return tagView;
                }
            });
            //标题+联赛
            if(ListUtils.size(item.matches)>0){
                leagueInfo.setVisibility(View.VISIBLE);
                // Only the first match is shown in the league line, as time, league, then home
                // team "VS" away team.
                NominateListBean.Match match = item.matches.get(0);
                String timeText =DateFormatter.formatMatchTime(match.matchtime);
                leagueInfo.setText(timeText+"    "+match.leaguename+"| "+match.hometeam+" VS "+match.guestteam);
                // The three segments, game name in brackets, refund label and title, are colored
                // in order by the matching entries of colors. The title keeps the view's current
                // text color.
                String[] textStr = new String[]{
                        "["+item.gamename+"]",
                        UiHelper.refundLabel(item.refund),
                        item.title};
                int[] colors = new int[]{
                  0xFFC4453E,
                  0xFFF52C2C,
                  nominateWords.getCurrentTextColor()
                };
                SpanTextUtils.setColoredTexts(nominateWords,textStr,colors);
            }else{
                leagueInfo.setVisibility(View.GONE);
                // With no matches the game-name segment is dropped, so both arrays shrink to two
                // entries and stay the same length.
                String[] textStr = new String[]{
                        UiHelper.refundLabel(item.refund),
                        item.title};
                int[] colors = new int[]{
                        0xFFF52C2C,
                        nominateWords.getCurrentTextColor()
                };
                SpanTextUtils.setColoredTexts(nominateWords,textStr,colors);
            }
            //绑定时间
            publishTime.setText(AvatarHelper.formatShowDate(item.showdate, false)+"发布");
            AvatarHelper.setPrice(price,item.price);
        }

        @Override
        public void onClick(View v) {
            Object found = getItemAt(NominateAdapter.this,getAdapterPosition());
            // Returns when the position does not map to an entry, so header rows never trigger
            // either callback.
            if(!(found instanceof NominateListBean.Nominate)) return;
            NominateListBean.Nominate item = (NominateListBean.Nominate) found;
            if(v.getId()==R.id.expert_area){
                if(listener!=null){
                    listener.onExpertClick(item.authorid);
                }
            }else if(v.getId()==R.id.nominate_area){
                if(listener!=null){
                    listener.onAdviceClick(item.adviceid);
                }
            }
        }

        public AdviceViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_advice_list_item, parent, false));
        }
    }

    public interface NominateListener {
        /**
         * 用户点击了banner
         */
        void onBannerClick(BannerBean.DataBean data);

        /**
         * 点击了热门推荐里的一个专家
         */
        void onHotExpertClick(ExpertListBean.Expert expert);

        /**
         * 点击了热门推荐的更多专家
         */
        void onMoreExpertsClick();

        /**
         * 点击了荐单中的专家
         */
        void onExpertClick(String expertId);

        /**
         * 点击了某个荐单
         */
        void onAdviceClick(String adviceId);
    }

    /**
     * Shared position mapping used by every holder. With a banner, experts and the title present,
     * headerCount is 3: position 0 returns the banner, 1 the experts, 2 the title extra, and 5
     * returns base item 2. Without the title, headerCount drops to 2 and position 2 maps to base
     * item 0.
     */
    public static Object getItemAt(NominateAdapter adapter,int adapterPosition){
        int bannerCount = 0;//是否显示banner
        int expertCount = 0;//是否显示热门专家
        BannerBean bannerBean = (BannerBean) adapter.getExtra(TYPE_BANNER);
        ExpertListBean expertList = (ExpertListBean) adapter.getExtra(TYPE_EXPERT);
        if (bannerBean != null && ListUtils.size(bannerBean.data) > 0) {
            bannerCount = 1;
        }
        if (expertList != null && ListUtils.size(expertList.data) > 0) {
            expertCount = 1;
        }
        // From here expertCount is the end of the expert range, banner row included, not the
        // number of expert rows.
        expertCount+=bannerCount;
        int headerCount = expertCount + 1;
        if(!adapter.showTitle){
            headerCount--;
        }

        if(adapterPosition<bannerCount){
            return bannerBean;
        }else if(adapterPosition<expertCount){
            return expertList;
        }else if(adapterPosition<headerCount){
            return (SortTitleBean) adapter.getExtra(TYPE_TITLE);
        }else{
            return adapter.getItem(adapterPosition-headerCount);
        }
    }

    /**
     * Static accessor for the adapter's private listener.
     */
    public static NominateListener getListener(NominateAdapter adapter){
        return adapter.listener;
    }

    /**
     * Reserves space below expert and entry rows, equal to each divider drawable's intrinsic
     * height, and draws the divider inside that space. Other row types get no offset and no
     * divider.
     */
    public static class NominateDivider extends RecyclerView.ItemDecoration {
        public final Context context;
        private final Rect decoratedBounds;
        public Drawable expertDivider, adviceDivider;

        public NominateDivider(Context context) {
            decoratedBounds = new Rect();
            this.context = context;
            expertDivider = ContextCompat.getDrawable(context, R.drawable.nominate_expert_detail_divider1);
            adviceDivider = ContextCompat.getDrawable(context, R.drawable.nominate_expert_detail_divider2);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // Uses the attached adapter's row types, so this decoration assumes it is added to a
            // RecyclerView showing a NominateAdapter.
            int itemViewType = adapter.getItemViewType(pos);
            applyItemOffset(outRect, itemViewType);
        }

        public void applyItemOffset(Rect outRect, int itemViewType) {
            switch (itemViewType) {
                case TYPE_EXPERT:
                    outRect.set(0, 0, 0, expertDivider.getIntrinsicHeight());
                    break;
                case TYPE_ADVICE:
                    outRect.set(0, 0, 0, adviceDivider.getIntrinsicHeight());
                    break;
                default:
                    break;
            }
        }

        public void drawDivider(Canvas canvas, RecyclerView parent, View childView, int itemViewType,
                                int dividerLeft, int dividerRight, int dividerLeftPadding, int dividerRightPadding) {
            Drawable divider = null;
            switch (itemViewType) {
                case TYPE_ADVICE:
                    divider = adviceDivider;
                    dividerLeftPadding = DensityUtils.dp2px(context, 15);
                    dividerRightPadding = DensityUtils.dp2px(context, 15);
                    break;
                case TYPE_EXPERT:
                    divider = expertDivider;
                    break;
            }
            if (divider != null) {
                parent.getDecoratedBoundsWithMargins(childView, decoratedBounds);
                // Adding translationY keeps the divider attached to the bottom of a row while it
                // is being animated.
                final int offset = decoratedBounds.bottom + Math.round(childView.getTranslationY());
                final int height = divider.getIntrinsicHeight();
                // The divider fills the bottom height pixels of the decorated bounds, which is the
                // space getItemOffsets added.
                divider.setBounds(dividerLeft + dividerLeftPadding, offset - height, dividerRight - dividerRightPadding, offset);
                divider.draw(canvas);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            canvas.save();
            // The divider spans the full parent width, with the left and right paddings taken from
            // the RecyclerView unless drawDivider overrides them.
            int right = parent.getWidth();
            int left = 0;
            int dividerLeftPadding = parent.getPaddingLeft();
            int dividerRightPadding = parent.getPaddingRight();
            RecyclerView.Adapter adapter = parent.getAdapter();
            int childCount = parent.getChildCount();
            // Only attached children are visited, so dividers are drawn just for visible rows.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(child);
                int itemViewType = adapter.getItemViewType(childAdapterPosition);
                drawDivider(canvas, parent, child, itemViewType,
                        left, right, dividerLeftPadding, dividerRightPadding);
            }
            canvas.restore();
        }
    }
}

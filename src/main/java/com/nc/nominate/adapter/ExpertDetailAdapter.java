/*
 * Shows an expert's detail page in one RecyclerView built from sections. setData fills an
 * AdapterItemList with a performance header, an on-sale block stored as one item, a history title
 * plus one row per history scheme, or an empty placeholder. getItemViewType reads each position's
 * section type, onCreateViewHolder picks the holder for it, and each holder's bindData fetches its
 * own item through getItem(getAdapterPosition()). Taps in the nested on-sale list and on history
 * rows reach AdviceListener as the scheme's adviceid. ExpertDetailDivider asks the adapter for
 * section types and ranges to size and draw one of two dividers under each child.
 */
package com.nc.nominate.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.widget.DefDividerItemDecoration;
import com.common.widget.flowlayout.FlowLayout;
import com.common.widget.flowlayout.TagFlowLayout;
import com.common.widget.textview.CompoundTextView;
import com.common.widget.textview.CustomTextView;
import com.component.base.BaseRecyclerAdapter;
import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.core.bean.expert.ExpertDetailBean;
import com.core.bean.expert.ExpertSchemeListBean;
import com.core.bean.nominate.NominateListBean;
import com.nc.nominate.R;

import java.util.Arrays;
import java.util.List;

import unnamed.AdapterItemList;
import unnamed.DateFormatter;
import unnamed.DensityUtils;
import unnamed.FlowTagAdapter;
import unnamed.ListUtils;
import unnamed.SpanTextUtils;
import unnamed.UiHelper;

public class ExpertDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants serve both as RecyclerView view types and as section types.
     * ExpertDetailDivider compares section types against them to choose its divider.
     */
    private static final int VIEW_TYPE_LATEST_PERFORMANCE = 0;
    private static final int VIEW_TYPE_ON_SALE = 1;
    private static final int VIEW_TYPE_NOMINATE_TITLE = 2;
    private static final int VIEW_TYPE_NOMINATE_HISTORY = 3;
    private static final int VIEW_TYPE_EMPTY_OR_ERROR = 4;

    /**
     * May be null. Both click paths check it before calling.
     */
    private final AdviceListener listener;
    /**
     * Holds every row shown. Positions follow the order in which setData adds the sections.
     */
    private final AdapterItemList sections = new AdapterItemList();

    public ExpertDetailAdapter(AdviceListener l) {
        listener = l;
    }

    public interface AdviceListener {
        void onSaleItemClick(String adviceId);
        void onHistoryItemClick(String adviceId);
    }
    /**
     * Rebuilds all sections in a fixed order. The performance header always comes first, and the
     * empty placeholder is added only when both lists have no items. For example, 2 on-sale and 3
     * history schemes give the header, the on-sale block, the title and three history rows.
     * OnSaleViewHolder reads the whole on-sale list back as one item, while each history row reads
     * one SchemeBean.
     */
    public void setData(ExpertDetailBean.DataBean data,
                        List<ExpertSchemeListBean.SchemeBean> onSaleAdvice,
                        List<ExpertSchemeListBean.SchemeBean> historyAdvice) {
        sections.clear();
        sections.add(VIEW_TYPE_LATEST_PERFORMANCE, data);
        boolean emptyData = true;
        if (ListUtils.size(onSaleAdvice) > 0) {
            sections.add(VIEW_TYPE_ON_SALE, onSaleAdvice);
            emptyData = false;
        }
        if (ListUtils.size(historyAdvice) > 0) {
            sections.add(VIEW_TYPE_NOMINATE_TITLE, null);
            sections.addAll(VIEW_TYPE_NOMINATE_HISTORY, historyAdvice);
            emptyData = false;
        }
        if (emptyData) {
            sections.add(VIEW_TYPE_EMPTY_OR_ERROR, null);
        }
        // Every position may shift after a rebuild, so the whole list is invalidated rather than
        // single ranges.
        notifyDataSetChanged();
    }
    /**
     * sectionIndex counts sections in the order setData added them, not adapter positions.
     */
    public int getSectionType(int sectionIndex) {
        return sections.getSectionType(sectionIndex);
    }

    // Fills range with the section's first adapter position and its item count.
    public void getSectionRange(int sectionType, int[] range) {
        // These defaults mean a section type that isn't present, if left untouched, matches no
        // position. A position p would need p >= -1 and p < -1 + 0, which no p satisfies.
        range[0] = -1;
        range[1] = 0;
        sections.getSectionRange(sectionType, range);
    }

    public int getSectionCount() {
        return sections.getSectionCount();
    }

    public Object getItem(int pos) {
        return sections.get(pos);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return sections.getType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, and position isn't passed on. Each holder re-reads its own
        // item through getAdapterPosition().
        if (holder instanceof LatestPerformanceViewHolder) {
            ((LatestPerformanceViewHolder) holder).bindData();
        } else if (holder instanceof OnSaleViewHolder) {
            ((OnSaleViewHolder) holder).bindData();
        } else if (holder instanceof NominateTitleViewHolder) {
            ((NominateTitleViewHolder) holder).bindData();
        } else if (holder instanceof NominateHistoryViewHolder) {
            ((NominateHistoryViewHolder) holder).bindData();
        } else if (holder instanceof EmptyOrNetworkErrorViewHolder) {
            ((EmptyOrNetworkErrorViewHolder)holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps each of the five view types to its holder. Any other value falls through to the
        // null below.
        switch (viewType) {
            case VIEW_TYPE_LATEST_PERFORMANCE:
                return new LatestPerformanceViewHolder(parent);
            case VIEW_TYPE_ON_SALE:
                return new OnSaleViewHolder(parent);
            case VIEW_TYPE_NOMINATE_HISTORY:
                return new NominateHistoryViewHolder(parent);
            case VIEW_TYPE_NOMINATE_TITLE:
                return new NominateTitleViewHolder(parent);
            case VIEW_TYPE_EMPTY_OR_ERROR:
                return new EmptyOrNetworkErrorViewHolder(parent);
        }
        return null;
    }

    /**
     * Renders the header item, an ExpertDetailBean.DataBean, as a hit summary, a combo count, a
     * flow of colored tags and a row of nine result slots.
     */
    public class LatestPerformanceViewHolder extends RecyclerView.ViewHolder {
        private TextView recentHitView;
        private CompoundTextView comboView;
        private TagFlowLayout tagLayout;
        private LinearLayout resultLayout;

        public LatestPerformanceViewHolder(@NonNull View itemView) {
            super(itemView);
            recentHitView = itemView.findViewById(R.id.recent_hit);
            comboView = itemView.findViewById(R.id.combo);
            tagLayout = itemView.findViewById(R.id.flow_layout);
            resultLayout = itemView.findViewById(R.id.hit_result);
        }

        public LatestPerformanceViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_include_expert_latest_performance,parent, false));
        }

        /**
         * Returns an ARGB color int for a result char. '1' and '2' share one color, '3' has its
         * own, and '4' and '5' share a third. Any other char gives 0.
         */
        private int getResultColor(char result) {
            int drawable = 0;
            switch (result) {
                case '1':
                case '2':
                    drawable = 0xff999999;
                    break;
                case '3':
                    drawable = 0xff437bde;
                    break;
                case '4':
                case '5':
                    drawable = 0xffee3d33;
                    break;
            }
            return drawable;
        }

        /**
         * '3' gets "-", '4' and '5' share one label, and every other char, including '1', '2' and
         * unknown ones, keeps the default label.
         */
        private String getResultText(char result) {
            String txt = "黑";
            switch (result) {
                case '3':
                    txt = "-";
                    break;
                case '4':
                case '5':
                    txt = "红";
                    break;
            }
            return txt;
        }

        public void bindData() {
            final ExpertDetailBean.DataBean data = (ExpertDetailBean.DataBean) getItem(getAdapterPosition());
            // The summary is hidden when hitnum is empty. Otherwise allnum and hitnum are joined
            // into one string.
            if (TextUtils.isEmpty(data.hitnum)) {
                recentHitView.setVisibility(View.GONE);
            } else {
                String s = "近" + data.allnum + "中" + data.hitnum;
                recentHitView.setVisibility(View.VISIBLE);
                recentHitView.setText(s);
            }
            // The combo view shows only for a non-empty value other than "0".
            if (TextUtils.isEmpty(data.hitcombo) || "0".equals(data.hitcombo)) {
                comboView.setVisibility(View.GONE);
            } else {
                comboView.setVisibility(View.VISIBLE);
                comboView.setTexts(data.hitcombo, "连红");
            }
            // The radius is computed once per bind and captured by the anonymous adapter for every
            // tag view it builds.
            final int tagRadius = DensityUtils.dp2px(itemView.getContext(), 8);
            // A new adapter is built on each bind. Tags come from the bean and colors are parsed
            // from its strings.
            FlowTagAdapter adapter = new FlowTagAdapter<NominateListBean.ExpertTag>(data.tags) {
                @Override
                public View getView(FlowLayout parent, int position, NominateListBean.ExpertTag tag) {
                    CustomTextView tv = (CustomTextView) LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.nominate_common_flow_tag_item, parent, false);
                    tv.setText(tag.tag);
                    UiHelper.setTextColorFromString(tv, tag.fontcolor);
                    tv.setSolidColor(UiHelper.parseColorOrDefault(tag.backcolor));
                    tv.setCornerRadii(tagRadius, tagRadius, tagRadius, tagRadius);
                    return tv;
                }
            };

            tagLayout.setAdapter(adapter);

            // Only the last nine result chars are kept. An 11-char string gives copyOfRange(arr,
            // 2, 11), which drops the first two.
            char[] arr = data.lastresult.toCharArray();
            if (arr.length > 9) {
                arr = Arrays.copyOfRange(arr, arr.length - 9, arr.length);
            }
            final int circleRadius = DensityUtils.dp2px(itemView.getContext(), 11);
            // Width 0 with weight 1 splits the row evenly across the nine slots. The same params
            // object is reused for each of them.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            // Clearing first stops a rebound holder from piling up more than nine slots.
            resultLayout.removeAllViews();
            // Always draws nine slots. With 5 results, slots 0-4 get fill color and text, the flag
            // shows only on slot 4 (the last result), and slots 5-8 get just a stroke. With no
            // results, arr.length - 1 is -1, so no flag shows.
            for (int i = 0; i < 9; i++) {
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.nominate_expert_result_item, null, false);
                CustomTextView text = v.findViewById(R.id.result_tv);
                ImageView decoration = v.findViewById(R.id.result_flag);
                text.setCornerRadii(circleRadius, circleRadius, circleRadius, circleRadius);
                decoration.setVisibility(i == arr.length - 1 ? View.VISIBLE : View.GONE);
                if (i < arr.length) {
                    char r = arr[i];
                    text.setSolidColor(getResultColor(r));
                    text.setText(getResultText(r));
                } else {
                    text.setStrokeColor(0xff999999);
                }
                v.setLayoutParams(lp);
                resultLayout.addView(v);
            }
        }
    }

    /**
     * Hosts a nested list of on-sale schemes. The nested RecyclerView, its adapter and its click
     * hookup are set up once in the constructor, so bindData only swaps in new data.
     */
    public class OnSaleViewHolder extends RecyclerView.ViewHolder implements BaseRecyclerAdapter.OnItemClickListener {
        public TextView salesNumView;
        public RecyclerView recyclerView;

        public OnSaleViewHolder(@NonNull View itemView) {
            super(itemView);
            salesNumView = itemView.findViewById(R.id.advice_sales_num);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.addItemDecoration(new DefDividerItemDecoration(itemView.getContext(), 0xFFE5E5E5, 1f));
            BaseRecyclerAdapter<ExpertSchemeListBean.SchemeBean, ExpertDetailOnSaleAdapter.ViewHolder> adapter = new ExpertDetailOnSaleAdapter();
            // The holder listens for taps in the nested list, so onItemClick resolves the scheme
            // from the nested adapter, not from this outer one.
            adapter.setOnItemCLKListener(this);
            recyclerView.setAdapter(adapter);
        }

        public OnSaleViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_include_expert_advice_sales,parent, false));
        }

        public void bindData() {
            // At this position setData stored the whole on-sale list as one item, so the cast is
            // to a List. The title shows its size.
            final List<ExpertSchemeListBean.SchemeBean> data = (List<ExpertSchemeListBean.SchemeBean>) getItem(getAdapterPosition());
            String title = "在售方案（" + data.size() + "）";
            salesNumView.setText(title);
            ExpertDetailOnSaleAdapter adapter = (ExpertDetailOnSaleAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.replaceData(data);
            }
        }

        @Override
        public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
            // The position belongs to the nested adapter, so the scheme comes from that adapter's
            // items.
            ExpertSchemeListBean.SchemeBean scheme = (ExpertSchemeListBean.SchemeBean) adapter.getItem(position);
            if (listener != null) {
                listener.onSaleItemClick(scheme.adviceid);
            }
        }
    }

    public class NominateTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public NominateTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.block_title);
        }

        public NominateTitleViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_include_advice_title, parent, false));
        }

        /**
         * No item data is read. The title text is fixed.
         */
        public void bindData() {
            titleView.setText("历史推荐");
        }
    }

    /**
     * Renders one history scheme per row and reports taps with its adviceid.
     */
    public class NominateHistoryViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView wordsView;
        public TextView leagueView;
        public TextView timeView;
        public ImageView hitFlagView;

        public NominateHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            wordsView = itemView.findViewById(R.id.nominate_words);
            leagueView = itemView.findViewById(R.id.league_info);
            timeView = itemView.findViewById(R.id.publish_time);
            hitFlagView = itemView.findViewById(R.id.hit_result_flag);
            itemView.setOnClickListener(this);
        }

        public NominateHistoryViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nominate_expert_advice_history_item, parent, false));
        }

        public void bindData() {
            final ExpertSchemeListBean.SchemeBean data = (ExpertSchemeListBean.SchemeBean) getItem(getAdapterPosition());
            // Three segments get colors in order: the game name in brackets, the refund label, and
            // the title, which keeps the view's current text color.
            SpanTextUtils.setColoredTexts(wordsView,
                    new String[]{"[" + data.gamename + "]", UiHelper.refundLabel(data.refund), data.title},
                    new int[]{0xffc4453e, 0xfff52c2c, wordsView.getCurrentTextColor()});
            final List<ExpertSchemeListBean.MatchBean> matches = data.matches;
            // Only the first match is shown. Having no matches clears the text so a recycled row
            // doesn't keep the previous scheme's match line.
            if (ListUtils.size(matches) > 0) {
                final ExpertSchemeListBean.MatchBean match = matches.get(0);
                String s = DateFormatter.formatMatchTime(match.matchtime) + "   [" + match.leaguename + "]   "
                        + match.hometeam + " VS " + match.guestteam;
                leagueView.setText(s);
            } else {
                leagueView.setText("");
            }
            timeView.setText(data.showdate + "发布");
            UiHelper.setWonResultFlag(hitFlagView, data.won);
        }

        @Override
        public void onClick(View v) {
            // A row being removed or laid out can have no adapter position, and getItem would then
            // be asked for NO_POSITION.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final ExpertSchemeListBean.SchemeBean data = (ExpertSchemeListBean.SchemeBean) getItem(getAdapterPosition());
            if (listener != null) {
                listener.onHistoryItemClick(data.adviceid);
            }
        }
    }

    /**
     * Adds space below each child and draws a divider in it. Header and on-sale rows use
     * upperDivider across the full width, while the title and history rows use lowerDivider inset
     * by the parent's padding. The empty placeholder gets neither.
     */
    public static class ExpertDetailDivider extends RecyclerView.ItemDecoration {
        /**
         * Scratch buffer reused on every lookup, so the decoration must only run against one
         * adapter at a time.
         */
        public final int[] sectionRange = new int[2];
        public final Context context;
        public Drawable upperDivider;
        public Drawable lowerDivider;

        private final Rect tmpRect = new Rect();

        public ExpertDetailDivider(Context cxt) {
            context = cxt;
            upperDivider = ContextCompat.getDrawable(context, R.drawable.nominate_expert_detail_divider1);
            lowerDivider = ContextCompat.getDrawable(context, R.drawable.nominate_expert_detail_divider2);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            final ExpertDetailAdapter adapter = (ExpertDetailAdapter) parent.getAdapter();
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewAdapterPosition();
            // Scans sections in order until one contains the position. With sections at positions
            // 0, 1, 2 and 3-5, position 4 falls in the history range and gets the lower divider's
            // height as bottom offset. A position in no range leaves outRect as passed in.
            for (int i = 0; i < adapter.getSectionCount(); i++) {
                int sectionType = adapter.getSectionType(i);
                adapter.getSectionRange(sectionType, sectionRange);
                if (position >= sectionRange[0] && position < sectionRange[0] + sectionRange[1]) {
                    // super clears outRect, so it runs before the offsets are set.
                    super.getItemOffsets(outRect, view, parent, state);
                    applyOffsetsForType(outRect, sectionType);
                    break;
                }
            }
        }

        /**
         * Only the bottom edge is reserved, sized to the drawable that drawDividerForType will
         * paint there. Types outside these four keep the cleared rect.
         */
        public void applyOffsetsForType(Rect outRect, int sectionType) {
            if (sectionType == VIEW_TYPE_LATEST_PERFORMANCE ||
                    sectionType == VIEW_TYPE_ON_SALE) {
                outRect.set(0, 0, 0, upperDivider.getIntrinsicHeight());
            } else if (sectionType == VIEW_TYPE_NOMINATE_TITLE ||
                     sectionType == VIEW_TYPE_NOMINATE_HISTORY) {
                outRect.set(0, 0, 0, lowerDivider.getIntrinsicHeight());
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            final ExpertDetailAdapter adapter = (ExpertDetailAdapter) parent.getAdapter();
            // Saved and restored around the loop so drawable drawing can't leave canvas state
            // changed for later decorations.
            c.save();
            final int left;
            final int right;
            final int width = parent.getWidth();
            left = parent.getPaddingLeft();
            right = parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int pos = lp.getViewAdapterPosition();
                // Uses the same linear section lookup as getItemOffsets, so each child draws the
                // divider whose height was reserved for it.
                for (int j = 0; j < adapter.getSectionCount(); j++) {
                    int type = adapter.getSectionType(j);
                    adapter.getSectionRange(type, sectionRange);
                    if (pos >= sectionRange[0] && pos < sectionRange[0] + sectionRange[1]) {
                        drawDividerForType(c, parent, child, type, 0, width, left, right);
                        break;
                    }
                }
            }
            c.restore();
        }

        /**
         * Header and on-sale sections zero both offsets to span the full width. Title and history
         * sections keep the parent's padding as insets.
         */
        public void drawDividerForType(Canvas c, RecyclerView parent, View child, int sectionType,
                                       int transitionX, int parentWidth, int offsetLeft, int offsetRight) {
            Drawable itemDivider = null;
            if (sectionType == VIEW_TYPE_LATEST_PERFORMANCE ||
                    sectionType == VIEW_TYPE_ON_SALE) {
                itemDivider = upperDivider;
                offsetLeft = offsetRight = 0;
            } else if (sectionType == VIEW_TYPE_NOMINATE_TITLE ||
                    sectionType == VIEW_TYPE_NOMINATE_HISTORY) {
                itemDivider = lowerDivider;
            }
            if (itemDivider != null) {
                parent.getDecoratedBoundsWithMargins(child, tmpRect);
                // The bottom follows the child's translationY so the divider moves with animated
                // children. Decorated bottom 500 with translation 2.4 gives 502, and a 10px
                // divider then spans 492 to 502, filling the reserved space.
                final int bottom = tmpRect.bottom + Math.round(child.getTranslationY());
                final int top = bottom - itemDivider.getIntrinsicHeight();
                itemDivider.setBounds(transitionX + offsetLeft, top, parentWidth - offsetRight, bottom);
                itemDivider.draw(c);
            }
        }
    }
}

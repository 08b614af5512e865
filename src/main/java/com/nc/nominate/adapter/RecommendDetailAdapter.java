/*
 * Shows one recommendation's detail page in a RecyclerView. setData flattens a RecommendDetailInfo
 * into a typed item list: a header, zero or more matches, a foresight section, an optional detail
 * section, a money block, an optional countdown and a footer. getItemViewType reads each stored
 * type back, onCreateViewHolder maps it to a holder, and each holder's bind fetches its own object
 * through getItem at its adapter position. Follow, expert, unlock and admire clicks, and the end
 * of the countdown, go to the listener given at construction, which may be null.
 * RecommendDetailDivider is a separate ItemDecoration that uses the same type constants to reserve
 * and paint a bottom divider under header and match rows.
 */
package com.nc.nominate.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.widget.flowlayout.FlowLayout;
import com.common.widget.flowlayout.TagFlowLayout;
import com.common.widget.textview.CompoundTextView;
import com.common.widget.textview.CustomTextView;
import com.core.bean.match.MatchInstantListBean;
import com.core.bean.nominate.CouponAndMoneyBean;
import com.core.bean.nominate.NominateDetailBean;
import com.core.bean.nominate.NominateListBean;
import com.nc.nominate.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import unnamed.AdapterItemList;
import unnamed.AvatarHelper;
import unnamed.DateFormatter;
import unnamed.DensityUtils;
import unnamed.FlowTagAdapter;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.RecommendDetailResponse.RecommendDetailInfo;
import unnamed.RouteNavigator;
import unnamed.SpanTextUtils;
import unnamed.UiHelper;

public class RecommendDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds a title and content pair for the foresight and detail rows. ContentViewHolder compares
     * the title against "推荐详情" to decide whether the content is rendered as HTML, so the title
     * string also selects the rendering mode.
     */
    public static class Section {
        public String title;
        public String content;

        public Section(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    public interface OnRecommendActionListener {
        void onAdmireClick(CouponAndMoneyBean item);
        /**
         * concernType is the state being requested: HeaderViewHolder sends "1" when the author is
         * not yet followed and "0" when already followed.
         */
        void onConcernClick(String authorId, String concernType);
        void onExpertClick(String authorId);
        /** 点击解锁推荐 */
        void onLockClick(CouponAndMoneyBean money);
        /**
         * Called from Ticker.onFinish when a running countdown reaches zero.
         */
        void onCountDownFinished();
    }
    private final OnRecommendActionListener listener;

    /**
     * These values serve both as the item types stored in AdapterItemList and as RecyclerView view
     * types. RecommendDetailDivider switches on the same constants, so renumbering them also
     * changes which rows get dividers.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_MATCH = 1;
    private final static int TYPE_FORESIGHT = 2;
    private final static int TYPE_DETAIL = 3;
    private final static int TYPE_MONEY = 4;
    private final static int TYPE_COUNTDOWN = 5;
    private final static int TYPE_FOOTER = 6;

    public RecommendDetailAdapter(OnRecommendActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps each row's object together with its type, in insertion order. An adapter position
     * indexes directly into this list.
     */
    private final AdapterItemList items = new AdapterItemList();

    /**
     * Rebuilds every row from scratch and then rebinds everything. For example, with isshow true
     * and two matches the rows are header, match, match, foresight, detail, money, footer (seven
     * items). With isshow false, the detail row is dropped and a countdown row follows money. A
     * null argument leaves the list empty.
     */
    public void setData(RecommendDetailInfo data) {
        items.clear();
        if (data != null) {
            items.add(TYPE_HEADER, data);
            // data.data is dereferenced without a check, so any non-null info passed in must carry
            // its data bean.
            List<NominateDetailBean.MatchBean> matches = data.data.matches;
            if (matches != null && ListUtils.size(matches) > 0) {
                items.addAll(TYPE_MATCH, data.data.matches);
            }
            items.add(TYPE_FORESIGHT, new Section("推荐前瞻", data.data.summary));
            if (data.data.isshow) {
                items.add(TYPE_DETAIL, new Section("推荐详情", data.data.paidcontent));
            }
            // moneyInfo may be null; MoneyViewHolder then hides its purchase and tipping views.
            items.add(TYPE_MONEY, data.moneyInfo);
            if (!data.data.isshow) {
                // The end time is stored as the raw string; CountDownViewHolder parses it each
                // time it binds.
                items.add(TYPE_COUNTDOWN, data.data.endtime);
            }
            // The footer carries no object, which is why onBindViewHolder has no branch for
            // FooterViewHolder.
            items.add(TYPE_FOOTER, null);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the untyped object for a row. Holders cast it to the class that setData stored for
     * their type, so each type and its object must stay paired as added there.
     */
    public Object getItem(int position){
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
        // Dispatches on the holder's class rather than the view type. FooterViewHolder matches no
        // branch and is left unbound.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind();
        } else if (holder instanceof MatchViewHolder) {
            ((MatchViewHolder) holder).bind();
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bind();
        } else if (holder instanceof MoneyViewHolder) {
            ((MoneyViewHolder) holder).bind();
        } else if (holder instanceof CountDownViewHolder) {
            ((CountDownViewHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_FORESIGHT and TYPE_DETAIL share ContentViewHolder; the two differ only in the
        // Section title that bind inspects.
        switch (viewType){
            case TYPE_HEADER: return new HeaderViewHolder(parent);
            case TYPE_MATCH: return new MatchViewHolder(parent);
            case TYPE_FORESIGHT:
            case TYPE_DETAIL: return new ContentViewHolder(parent);
            case TYPE_MONEY: return new MoneyViewHolder(parent);
            case TYPE_COUNTDOWN: return new CountDownViewHolder(parent);
            case TYPE_FOOTER: return new FooterViewHolder(parent);
        }
        return null;
    }

    /**
     * Binds the author block: avatar, nickname, win-streak label, recent hit record, tag chips and
     * the follow button.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView headPortraitView;
        private TextView nicknameText;
        private CompoundTextView hitComboLabel;
        private TextView hitRecentHitText;
        private TagFlowLayout tagLayout;
        private TextView concernText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headPortraitView = itemView.findViewById(R.id.head_portrait);
            nicknameText = itemView.findViewById(R.id.nickname);
            hitComboLabel = itemView.findViewById(R.id.hit_combo_label);
            hitRecentHitText = itemView.findViewById(R.id.hit_recent_hit);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            concernText = itemView.findViewById(R.id.concern);
            // The follow button and the expert area both route to this holder's onClick, which
            // tells them apart by view id.
            concernText.setOnClickListener(this);
            itemView.findViewById(R.id.expert_area).setOnClickListener(this);
        }

        public HeaderViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_include_recommend_header, parent, false));
        }

        public void bind() {
            // Re-reads the item at the current position on every bind instead of caching it, so
            // after setData the holder always reflects the new info.
            RecommendDetailInfo item = (RecommendDetailInfo) getItem(getAdapterPosition());
            NominateDetailBean.DataBean data = item.data;
            ImageLoader.loadImage(headPortraitView.getContext(), headPortraitView, data.authheadimg, R.drawable.default_mine_head);
            nicknameText.setText(data.authname);
            // The streak label is shown only when hitcombo is non-empty and not "0". For example,
            // "3" is passed to the label together with "连红", while "0" or "" hides the label.
            if (!TextUtils.isEmpty(data.hitcombo) && !"0".equals(data.hitcombo)) {
                hitComboLabel.setVisibility(View.VISIBLE);
                hitComboLabel.setTexts(data.hitcombo, "连红");
            } else hitComboLabel.setVisibility(View.GONE);
            // Only hitnum is checked here; allnum is concatenated as is. For example, allnum "10"
            // and hitnum "7" produce "近10中7".
            if (TextUtils.isEmpty(data.hitnum)) {
                hitRecentHitText.setVisibility(View.GONE);
            } else {
                hitRecentHitText.setVisibility(View.VISIBLE);
                hitRecentHitText.setText("近"+data.allnum+"中"+data.hitnum);
            }
            // 8dp converted to pixels is used as every corner radius of each tag chip.
            int padding = DensityUtils.dp2px(itemView.getContext(), 8f);
            // A new FlowTagAdapter is built on each bind from data.tags. Each chip's colors come
            // from Color.parseColor, so fontcolor and backcolor must be strings it accepts, such
            // as "#RRGGBB".
            FlowTagAdapter<NominateListBean.ExpertTag> tagAdapter = new FlowTagAdapter<NominateListBean.ExpertTag>(data.tags) {
                @Override
                public View getView(FlowLayout parent, int position, NominateListBean.ExpertTag tag) {
                    CustomTextView tagView = (CustomTextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.nominate_common_flow_tag_item, parent, false);
                    tagView.setText(tag.tag);
                    tagView.setTextColor(Color.parseColor(tag.fontcolor));
                    tagView.setSolidColor(Color.parseColor(tag.backcolor));
                    tagView.setCornerRadii(padding, padding, padding, padding);
                    return tagView;
                }
            };
            tagLayout.setAdapter(tagAdapter);
            // The button is activated while the author is not followed, and its label switches
            // between "已关注" and "+ 关注".
            concernText.setActivated(!item.concerned);
            concernText.setText(item.concerned ? "已关注" : "+ 关注");
        }

        @Override
        public void onClick(View v) {
            RecommendDetailInfo item = (RecommendDetailInfo) getItem(getAdapterPosition());
            NominateDetailBean.DataBean data = item.data;
            if (v.getId() == R.id.concern) {
                if (listener != null){
                    // Sends the opposite of the current follow state. The adapter never flips
                    // item.concerned itself, so the label changes only after new data arrives
                    // through setData.
                    listener.onConcernClick(data.authorid, item.concerned ? "0" : "1");
                }
            } else if (v.getId() == R.id.expert_area) {
                if (listener != null){
                    listener.onExpertClick(data.authorid);
                }
            }
        }
    }

    /**
     * Binds one match row: colored title, publish time, play type, league and kickoff, both team
     * flags and names, and the result flag.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        private TextView vsText;
        private TextView vsTextSecond;
        private TextView titleText;
        private TextView publishTimeText;
        private TextView playTypeText;
        private TextView leagueInfoText;
        private ImageView homeTeamFlag;
        private ImageView guestTeamFlag;
        private TextView homeTeamNameText;
        private TextView guestTeamNameText;
        private ImageView hitResultFlag;
        private TextView matchLabelText;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            vsText = itemView.findViewById(R.id.vs_tv);
            vsTextSecond = itemView.findViewById(R.id.vs_tv_1);

            // The font is applied once, when the holder is created, because the same views are
            // reused across binds.
            UiHelper.applyOswaldFont(vsText);
            UiHelper.applyOswaldFont(vsTextSecond);

            titleText = itemView.findViewById(R.id.title);
            publishTimeText = itemView.findViewById(R.id.publish_time);
            playTypeText = itemView.findViewById(R.id.play_type);
            leagueInfoText = itemView.findViewById(R.id.league_info);
            homeTeamFlag = itemView.findViewById(R.id.home_team_flag);
            guestTeamFlag = itemView.findViewById(R.id.guest_team_flag);
            homeTeamNameText = itemView.findViewById(R.id.home_team_name);
            guestTeamNameText = itemView.findViewById(R.id.guest_team_name);
            hitResultFlag = itemView.findViewById(R.id.hit_result_flag);
            matchLabelText = itemView.findViewById(R.id.match_label);
        }

        public MatchViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_recommend_detail_item, parent, false));
        }

        public void bind() {
            NominateDetailBean.MatchBean match = (NominateDetailBean.MatchBean) getItem(getAdapterPosition());
            // Builds the title from three pieces, each colored by the entry at the same index in
            // the color array: the bracketed game name, UiHelper's refund label and the title
            // itself. The title keeps the view's current text color.
            SpanTextUtils.setColoredTexts(titleText,
                    new String[]{"["+match.gamename+"]", UiHelper.refundLabel(match.refund), match.title},
                    new int[]{0xFFC4453E, 0xFFF52C2C, titleText.getCurrentTextColor()});
            publishTimeText.setText(AvatarHelper.formatShowDate(match.showdate, false) + "发布");
            playTypeText.setText(match.gamename+" ｜ "+match.leaguename);
            leagueInfoText.setText(match.jcno+" "+DateFormatter.formatMatchTime(match.matchtime));
            ImageLoader.loadImage(homeTeamFlag.getContext(), homeTeamFlag, match.hometeamflag);
            ImageLoader.loadImage(guestTeamFlag.getContext(), guestTeamFlag, match.guestteamflag);
            homeTeamNameText.setText(match.hometeam);
            guestTeamNameText.setText(match.guestteam);
            // The won value is handed to UiHelper, which decides how hitResultFlag looks.
            UiHelper.setWonResultFlag(hitResultFlag, match.won);
            // The listener is replaced on every bind so that it captures this bind's match. It
            // opens match detail with the match id and a DataBean built from that id, true and
            // "1".
            matchLabelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openMatchDetailFromInstant(itemView.getContext(), match.matchid, new MatchInstantListBean.DataBean(match.matchid, true, "1"));
                }
            });
        }
    }

    /**
     * Binds a foresight or detail Section into a single TextView.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content);
        }

        public ContentViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_include_recommend_foresight, parent, false));
        }

        /**
         * Removes every opening span tag that starts with a color or background-color style, so
         * those inline colors do not reach Html.fromHtml. It rewrites one such tag to a bare
         * "<span>" and then recurses until no styled opening tag with a following '>' remains.
         * Null input is returned as null.
         */
        private String stripSpanStyles(String html) {
            if (html == null) {
                return null;
            }
            // Proceeds only if a marker is present and a '>' appears somewhere after its first
            // occurrence, so there is a tag end to cut up to.
            if ((html.contains("<span style=\"color:") && html.substring(html.indexOf("<span style=\"color:")).contains(">")) ||
                    (html.contains("<span style=\"background-color:") && html.substring(html.indexOf("<span style=\"background-color:")).contains(">"))) {

                int foreFlagPosition = html.indexOf("<span style=\"color:");
                int backFlagPosition = html.indexOf("<span style=\"background-color:");
                int startPosition;
                // Picks the earliest marker. When only one is present, indexOf returns -1 for the
                // other, so max yields the one that was found; for example, fore -1 and back 12
                // gives 12.
                if (foreFlagPosition >= 0 && backFlagPosition >= 0) {
                    startPosition = Math.min(foreFlagPosition, backFlagPosition);
                } else {
                    startPosition = Math.max(foreFlagPosition, backFlagPosition);
                }
                // Takes the text from the marker through the first '>' after it. For example, in
                // <span style="color:#f00">x</span> the captured tag is <span style="color:#f00">.
                // String.replace then swaps every identical copy of that tag at once, and the
                // recursive call handles tags with different styles.
                String flagSpan = html.substring(startPosition, html.substring(startPosition).indexOf(">") + startPosition + 1);
                html = stripSpanStyles(html.replace(flagSpan, "<span>"));
            }
            return html;
        }

        public void bind() {
            Section item = (Section) getItem(getAdapterPosition());
            // A missing Section leaves the view showing whatever it held before.
            if (item == null) return;
            // Only the detail section is parsed as HTML. Its <strong> tags are removed first, so
            // bold markup is dropped, and its content must be non-null because replace is called
            // on it. The foresight text is shown as plain text.
            if (TextUtils.equals("推荐详情", item.title)) {
                contentText.setText(Html.fromHtml(stripSpanStyles(item.content.replace("<strong>", "").replace("</strong>", ""))));
            } else {
                contentText.setText(item.content);
            }
        }
    }

    /**
     * Binds the money block in one of three states: nothing (null bean), a purchase prompt
     * (isBuy), or tipping (otherwise).
     */
    public class MoneyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View noBuyView;
        private View priceView;
        private TextView priceText;
        private TextView discountPriceText;
        private TextView couponHintText;
        private TextView encourageText;
        private TextView admireText;
        private TextView admireCountText;

        public MoneyViewHolder(@NonNull View itemView) {
            super(itemView);
            noBuyView = itemView.findViewById(R.id.nobuy);
            priceView = itemView.findViewById(R.id.price_v);
            priceText = itemView.findViewById(R.id.price);
            discountPriceText = itemView.findViewById(R.id.discount_price);
            // The lock image, the admire button and the encourage button all report to this
            // holder's onClick.
            itemView.findViewById(R.id.lock_img).setOnClickListener(this);
            couponHintText = itemView.findViewById(R.id.coupon_hint);
            encourageText = itemView.findViewById(R.id.encourage);
            admireText = itemView.findViewById(R.id.admire);
            admireText.setOnClickListener(this);
            admireCountText = itemView.findViewById(R.id.admire_count);
            encourageText.setOnClickListener(this);
        }

        public MoneyViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_include_recommend_money, parent, false));
        }

        public void bind() {
            CouponAndMoneyBean money = (CouponAndMoneyBean) getItem(getAdapterPosition());
            if (money == null) {
                noBuyView.setVisibility(View.GONE);
                admireText.setVisibility(View.GONE);
                encourageText.setVisibility(View.GONE);
                admireCountText.setVisibility(View.GONE);
                return;
            }
            // In the purchase path all tipping views are hidden. The unlock prompt stays hidden
            // when the recommendation is already bought or isshow is set.
            if (money.isBuy()) {
                admireText.setVisibility(View.GONE);
                encourageText.setVisibility(View.GONE);
                admireCountText.setVisibility(View.GONE);
                if (money.isHasBuy() || money.isIsshow()) {
                    noBuyView.setVisibility(View.GONE);
                } else {
                    // 还未购买
                    long coupon = 0;
                    // Unparseable or null values leave the coupon and price at 0. For example,
                    // price "30" with minus "10" shows "30红钻" as the list price and "20红钻" as the
                    // discounted price. With minus "50" the discounted price is clamped to "0红钻".
                    try {
                        coupon = Long.parseLong(money.getMinus());
                    } catch (Exception e) {}
                    long price = 0;
                    try {
                        price = Long.parseLong(money.getPrice());
                    } catch (Exception e) {}
                    if (coupon > 0) {
                        couponHintText.setVisibility(View.VISIBLE);
                        priceText.setText(price + "红钻");
                        priceView.setVisibility(View.VISIBLE);
                        discountPriceText.setText((price-coupon > 0 ? price-coupon : 0)+"红钻");
                    } else {
                        // Without a coupon, the list-price row and coupon hint are hidden and the
                        // plain price is shown as the amount due.
                        couponHintText.setVisibility(View.GONE);
                        priceView.setVisibility(View.GONE);
                        discountPriceText.setText(price+"红钻");
                    }
                    noBuyView.setVisibility(View.VISIBLE);
                }
            } else {
                // 打赏
                noBuyView.setVisibility(View.GONE);
                // Tipping path: a won of "4" or "5" shows the admire button with an "打赏过" count;
                // any other non-null value shows the encourage button with a "鼓励过" count.
                admireCountText.setVisibility(View.VISIBLE);
                if (money.getWon() != null) {
                    switch (money.getWon()) {
                        case "4":
                        case "5":
                            encourageText.setVisibility(View.GONE);
                            admireText.setVisibility(View.VISIBLE);
                            admireCountText.setText("已有" + money.getCount() + "人打赏过");
                            break;
                        default:
                            admireText.setVisibility(View.GONE);
                            encourageText.setVisibility(View.VISIBLE);
                            admireCountText.setText("已有" + money.getCount() + "人鼓励过");
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Both admire and encourage go to onAdmireClick with the same bean; the lock image
            // goes to onLockClick.
            CouponAndMoneyBean money = (CouponAndMoneyBean) getItem(getAdapterPosition());
            if (v.getId() == R.id.admire || v.getId() == R.id.encourage) {
                if (listener != null) {
                    listener.onAdmireClick(money);
                }
            } else if (v.getId() == R.id.lock_img) {
                if (listener != null) {
                    listener.onLockClick(money);
                }
            }
        }
    }

    /**
     * Shows either a running hour, minute and second countdown to the sale end time or the
     * sale-ended tip. It owns at most one Ticker at a time, stored in timer.
     */
    public class CountDownViewHolder extends RecyclerView.ViewHolder {
        private Ticker timer;
        private TextView hourText;
        private TextView minuteText;
        private TextView secondText;
        private View countDownLayout;
        private TextView sellEndTip;

        public CountDownViewHolder(@NonNull View itemView) {
            super(itemView);
            hourText = itemView.findViewById(R.id.hour);
            minuteText = itemView.findViewById(R.id.minute);
            secondText = itemView.findViewById(R.id.second);
            countDownLayout = itemView.findViewById(R.id.count_down_layout);
            sellEndTip = itemView.findViewById(R.id.sell_end_tip);
            // Detaching cancels and clears the timer so it stops writing into an offscreen view.
            // Reattaching rebinds only when no timer is running and the holder still has a
            // position, which is not the case during removal, when it is NO_POSITION.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (timer == null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        bind();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });
        }

        public CountDownViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_include_recommend_countdown, parent, false));
        }

        public void bind() {
            // The item is the raw end-time string stored by setData. A ParseException from
            // DateFormatter is caught and printed; everything after the parse is skipped, so the
            // views and any running timer stay as they were.
            String endTime = (String) getItem(getAdapterPosition());
            try {
                long endMillis = DateFormatter.parseToMillis(endTime);
                long now = new Date().getTime();
                // An end time exactly equal to now shows the countdown layout, yet no timer starts
                // below, because that requires endMillis to be greater than now.
                if (endMillis < now) {
                    // 已截止
                    countDownLayout.setVisibility(View.GONE);
                    sellEndTip.setVisibility(View.VISIBLE);
                } else {
                    // 倒计时进行中
                    countDownLayout.setVisibility(View.VISIBLE);
                    sellEndTip.setVisibility(View.GONE);
                }
                // The holder's previous timer is cancelled, so rebinding does not stack timers. A
                // timer runs only while the end time is ahead: once it has passed, onFinish would
                // fire at once and its reload would rebind this row again, without end.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (endMillis > now) {
                    // For example, an end time 90 seconds ahead gives Ticker(90000, 1000), which
                    // ticks about once a second.
                    timer = new Ticker(endMillis-now, 1000L);
                    timer.start();
                }
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }

        /**
         * 倒计时
         */
        public class Ticker extends CountDownTimer {
            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public Ticker(long millisInFuture, long countDownInterval) {
                // Passes both arguments unchanged to CountDownTimer.
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Only notifies the listener and leaves the views untouched; the switch to the
                // ended tip happens on a later bind.
                if (listener != null) listener.onCountDownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining are formatted and split on ':'. Three parts fill hours,
                // minutes and seconds; two parts become minutes and seconds with hours "00"; one
                // part becomes the seconds alone. For example, 65500 ms gives 65 s, which is
                // passed to formatCountdown, and integer division drops the 500 ms.
                String[] timeArray = DateFormatter.formatCountdown(millisUntilFinished/1000L).split(":");
                if (timeArray.length > 2) {
                    hourText.setText(timeArray[0]);
                    minuteText.setText(timeArray[1]);
                    secondText.setText(timeArray[2]);
                } else if (timeArray.length > 1) {
                    hourText.setText("00");
                    minuteText.setText(timeArray[0]);
                    secondText.setText(timeArray[1]);
                } else if (timeArray.length > 0) {
                    hourText.setText("00");
                    minuteText.setText("00");
                    secondText.setText(timeArray[0]);
                } else {
                    hourText.setText("00");
                    minuteText.setText("00");
                    secondText.setText("00");
                }
            }
        }
    }

    /**
     * Only inflates the footer layout; it holds no data and is never bound.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public FooterViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_include_recommend_footer, parent, false));
        }
    }

    /**
     * Reserves space under header and match rows and paints the divider drawable into that space.
     */
    public static class RecommendDetailDivider extends RecyclerView.ItemDecoration {
        public final Context context;
        public Drawable divider;

        public RecommendDetailDivider(Context context) {
            this.context = context;
            // The drawable is loaded once; its intrinsic height sets both the reserved offset and
            // the painted strip.
            this.divider = ContextCompat.getDrawable(context, R.drawable.nominate_expert_detail_divider1);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Looks up the view type through the attached adapter, so the decoration works only
            // with an adapter whose types match these constants.
            int viewType = parent.getAdapter().getItemViewType(position);
            applyOffsets(outRect, viewType);
        }

        /**
         * Header and match rows get a bottom inset equal to the divider's height; other types
         * leave outRect as passed in.
         */
        public void applyOffsets(Rect outRect, int viewType) {
            switch (viewType){
                case TYPE_HEADER:
                case TYPE_MATCH: {
                    outRect.set(0, 0, 0, divider.getIntrinsicHeight());
                    break;
                }
            }
        }

        /**
         * Reused for every child on each draw, so no Rect is allocated per frame.
         */
        private final Rect tempRect = new Rect();
        /**
         * Paints inside the inset reserved by applyOffsets. The bottom edge comes from the child's
         * decorated bounds plus its translationY, so the line follows item animations. For
         * example, a bounds bottom of 400 with no translation and a 2px drawable paints from 398
         * to 400, spanning left plus paddingLeft to right minus paddingRight.
         */
        public void drawDivider(Canvas c, RecyclerView parent, View child, int viewType, int left, int right, int paddingLeft, int paddingRight) {
            Drawable divider = null;
            switch (viewType){
                case TYPE_HEADER:
                case TYPE_MATCH: {
                    divider = this.divider;
                    break;
                }
            }
            if (divider != null) {
                parent.getDecoratedBoundsWithMargins(child, tempRect);
                final int bottom = tempRect.bottom + Math.round(child.getTranslationY());
                final int top = bottom-divider.getIntrinsicHeight();
                divider.setBounds(left+paddingLeft, top, right-paddingRight, bottom);
                divider.draw(c);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Saves and restores the canvas around the loop. Every visible child is passed to
            // drawDivider with the full parent width and its horizontal padding.
            c.save();
            final int left = 0;
            final int right = parent.getWidth();
            final int paddingLeft = parent.getPaddingLeft();
            final int paddingRight = parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);
                drawDivider(c, parent, view, viewType, left, right, paddingLeft, paddingRight);
            }
            c.restore();
        }
    }
}

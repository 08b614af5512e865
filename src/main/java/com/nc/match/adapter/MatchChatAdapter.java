/*
 * Renders the live match chat list. A message shows either as one colored text line with a
 * long-press hook or, for recommendation messages, as a card with the game name, refund label,
 * title, first match, publish time and price. setAuthorId decides which sender is marked as host,
 * and setOnChatItemClickListener supplies the long-press callback. Both are read only at bind
 * time, so set them before rows are bound or refresh the adapter afterwards.
 */
package com.nc.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.sdk.impl.bean.MatchChatBean;
import com.core.bean.nominate.NominateListBean;
import com.nc.match.R;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.DateFormatter;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.SpanTextUtils;
import unnamed.UiHelper;

/**
 * 比赛 聊天 Adapter
 */
public class MatchChatAdapter extends RecyclerView.Adapter<MatchChatAdapter.ChatHolder> {

    private final List<MatchChatBean> messages;
    /**
     * Id of the sender treated as host; while it is null, no message is marked as host.
     */
    private String authorId;
    private OnChatItemClickListener itemClickListener;

    public MatchChatAdapter(List<MatchChatBean> messages) {
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        if (messages != null) {
            holder.bind(messages.get(position), authorId, itemClickListener);
        }
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatHolder(parent);
    }

    /**
     * There is no notify call here, so rows already on screen keep their previous host styling
     * until they are bound again.
     */
    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    public void setOnChatItemClickListener(OnChatItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class ChatHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView headView;
        private TextView textView;

        private View recommendView;
        private TextView recommendTitleView;
        private TextView recommendMatchDateView;
        private TextView recommendMatchInfoView;
        private TextView recommendPublishDateView;
        private TextView recommendPriceView;

        public ChatHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.chatTitleTv);
            headView = itemView.findViewById(R.id.chatHeadImg);
            textView = itemView.findViewById(R.id.chatTextTv);

            recommendView = itemView.findViewById(R.id.chatRecommendV);
            recommendTitleView = itemView.findViewById(R.id.chatRecommendTitleTv);
            recommendMatchDateView = itemView.findViewById(R.id.chatRecommendMatchDateTv);
            recommendMatchInfoView = itemView.findViewById(R.id.chatRecommendMatchInfoTv);
            recommendPublishDateView = itemView.findViewById(R.id.chatRecommendPublishDateTv);
            recommendPriceView = itemView.findViewById(R.id.chatRecommendPriceTv);
        }

        /**
         * Static accessor that the long-press callback in bind uses to hand the message TextView
         * to the listener.
         */
        public static TextView getTextView(ChatHolder holder) {
            return holder.textView;
        }

        public void bind(final MatchChatBean chatBean, String authorId, final OnChatItemClickListener listener) {
            if (chatBean == null) return;

            String userName = chatBean.userName;
            String content = chatBean.messageContent;
            // A message counts as host only when authorId is set and equals the sender's userId
            // exactly. For example, authorId "42" with userId "42" marks the row.
            boolean isHost = authorId != null && authorId.equals(chatBean.userId);

            titleView.setText("主播");
            titleView.setVisibility(isHost ? View.VISIBLE : View.GONE);

            // Hosts get 1dp of avatar padding, converted to pixels. Other senders get zero, so a
            // recycled host row loses its padding.
            int padding = isHost ? DensityUtils.dp2px(itemView.getContext(), 1.0F) : 0;
            headView.setPadding(padding, padding, padding, padding);
            ImageLoader.loadImage(itemView.getContext(), headView, chatBean.userPhoto);

            if (chatBean.messageType == 3) { // 推荐消息
                recommendView.setVisibility(View.VISIBLE);
                // Recommendation cards are not long-pressable. Clearing the listener also drops
                // one left on this reused holder by an earlier text message.
                textView.setOnLongClickListener(null);

                NominateListBean.Nominate nominate = chatBean.getNominate();
                // Only the first match is shown. Without matches, both match lines are hidden and
                // the bracketed game-name segment is left out of the title.
                if (ListUtils.size(nominate.matches) > 0) {
                    recommendMatchDateView.setVisibility(View.VISIBLE);
                    recommendMatchInfoView.setVisibility(View.VISIBLE);

                    NominateListBean.Match match = nominate.matches.get(0);
                    String dateString = DateFormatter.formatMatchTime(match.matchtime);
                    recommendMatchDateView.setText(dateString + "  " + match.leaguename);
                    recommendMatchInfoView.setText(match.hometeam + " VS " + match.guestteam);

                    // The title is built from three segments with one color each, and the last
                    // keeps the view's current text color, so the game name, refund label and
                    // title read as one line.
                    SpanTextUtils.setColoredTexts(recommendTitleView,
                            new String[]{"[" + nominate.gamename + "]", UiHelper.refundLabel(nominate.refund), nominate.title},
                            new int[]{0xFFC4453E, 0xFFF52C2C, recommendTitleView.getCurrentTextColor()});
                } else {
                    recommendMatchDateView.setVisibility(View.GONE);
                    recommendMatchInfoView.setVisibility(View.GONE);

                    SpanTextUtils.setColoredTexts(recommendTitleView,
                            new String[]{UiHelper.refundLabel(nominate.refund), nominate.title},
                            new int[]{0xFFF52C2C, recommendTitleView.getCurrentTextColor()});
                }

                // The publish time gets a fixed suffix, and the price is drawn next to the diamond
                // icon drawable.
                recommendPublishDateView.setText(UiHelper.formatShowTime(nominate.showdate) + "发布");
                UiHelper.setTextWithIcon(recommendPriceView, nominate.price, R.drawable.icon_diamond, true);
            } else {
                recommendView.setVisibility(View.GONE);
                // Host text uses one color for both name and content. Other senders get a two-part
                // span: the name plus colon in one color and the content in another.
                if (isHost) {
                    textView.setTextColor(0xFFEA6A2A);
                    textView.setText(userName + "：" + content);
                } else {
                    SpanTextUtils.setColoredTexts(textView, new String[]{userName + "：", content},
                            new int[]{0xFF5A8ED3, 0xFF333333});
                }
                // Returning true consumes the long press. If no listener is set, the press is
                // still consumed and nothing is called.
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) listener.onChatItemClick(getTextView(ChatHolder.this), chatBean);
                        return true;
                    }
                });
            }
        }

        public ChatHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_chat_item, parent, false));
        }
    }

    /**
     * Callback for a long press on a text message. It receives the message TextView and that
     * message's bean.
     */
    public interface OnChatItemClickListener {
        void onChatItemClick(View v, MatchChatBean data);
    }

}

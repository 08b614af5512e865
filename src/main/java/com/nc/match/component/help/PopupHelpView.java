/*
 * Shows a legend of match-event icons in a popup that opens above a tappable arrow icon. The
 * two-argument constructor inflates the layout that holds the anchor. populate then fills the
 * shared item list with ten icon and label pairs and builds the popup, whose RecyclerView lays
 * them out in a five-column grid through HelpAdapter. The popup content is measured once when it
 * is built, so onClick can use its height to place it above the anchor. Taps do nothing until
 * populate has run, because the anchor's click listener is attached only there.
 */
package com.nc.match.component.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.widget.GridSpacingItemDecoration;
import com.component.base.BaseRecyclerAdapter;
import com.nc.match.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelpItem;
import unnamed.DensityUtils;

// 图例帮助
public class PopupHelpView extends LinearLayout implements View.OnClickListener {

    /**
     * The arrow icon from the inflated layout; it is both the popup's position reference and the
     * only view whose clicks open the popup.
     */
    private ImageView anchor;// 锚点

    private Context context;

    /**
     * Built by createPopup, which only populate reaches, so it stays null until populate has run.
     */
    private PopupWindow popupWindow;// 弹出框

    /**
     * Handed to the adapter while the popup is built, so it must be filled before createPopup
     * runs.
     */
    private List<HelpItem> items;// 帮助说明项集合


    public PopupHelpView(@NonNull Context context) {
        super(context);
    }

    public PopupHelpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // is why the anchor can be found in the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.match_detail_live_help_view, this);

        this.context = context;
        anchor = view.findViewById(R.id.anchor);
    }


    // 创建弹窗并监听锚点点击
    private void setupViews() {
        // The popup is built before the anchor listener is attached, so a click never finds
        // popupWindow unset.
        createPopup();

        anchor.setOnClickListener(this);
    }


    // 创建弹窗（弹窗视图内容放置于recyclerview内）
    private void createPopup() {
        View popView = View.inflate(context, R.layout.match_detail_live_help_view_popup, null);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerview);
        // Five columns, so the ten legend items fill two rows of five.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, DensityUtils.dp2px(context, 25), false));

        BaseRecyclerAdapter<HelpItem, HelpAdapter.ViewHolder> adapter = new HelpAdapter();
        recyclerView.setAdapter(adapter);

        adapter.replaceData(items);

        // Full width, with height following the content; focusable plus outside-touchable lets a
        // touch outside the popup close it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Gives the content a measured height before it is first shown, which onClick needs for
        // its upward offset; the WRAP_CONTENT height is measured without limit.
        popupWindow.getContentView().measure(toMeasureSpec(popupWindow.getWidth()), toMeasureSpec(popupWindow.getHeight()));
    }

    /**
     * WRAP_CONTENT is measured without limit so the full content height counts. Any other value
     * is taken as an exact size.
     */
    private static int toMeasureSpec(int i) {
        int mode;
        if (i == ViewGroup.LayoutParams.WRAP_CONTENT) mode = View.MeasureSpec.UNSPECIFIED;
        else mode = View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i), mode);
    }

    private void collapseArrow() {
        // Turns the anchor from 180 to 0 degrees about its own centre over 200 ms, and
        // setFillAfter keeps the final angle once it ends; expandArrow does the same from 0 to
        // 180.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anchor.setAnimation(rotateAnimation);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);

        anchor.startAnimation(rotateAnimation);
    }

    private void expandArrow() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anchor.setAnimation(rotateAnimation);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);

        anchor.startAnimation(rotateAnimation);
    }


    // 填充图例数据
    public void populate() {
        // iconRes and names are parallel arrays: index i of one pairs with index i of the other,
        // so both must keep the same length and order.
        int[] iconRes = new int[]{R.drawable.match_ic_goal, R.drawable.match_ic_penalty, R.drawable.match_ic_penalty_miss, R.drawable.match_ic_assist, R.drawable.match_ic_own_goal, R.drawable.match_ic_red_card, R.drawable.match_ic_yellow_card, R.drawable.match_ic_change_red, R.drawable.match_ic_substitution, R.drawable.match_ic_corner};
        String[] names = new String[]{"进球", "点球", "点球未进", "助攻", "乌龙球", "红牌", "黄牌", "两黄变红", "换人", "角球"};

        // Existing entries are kept, so each call adds ten more items to the end of the list.
        if (items == null) {
            items = new ArrayList<>();
        }
        // The bound of 10 matches the length of both arrays above.
        for (int i = 0; i < 10; i++) {
            HelpItem item = new HelpItem(iconRes[i], names[i]);
            items.add(item);
        }


        setupViews();
    }


    // 点击锚点时在其上方显示弹窗
    @Override
    public void onClick(View v) {
        // An open popup is closed first, so a tap while it is showing closes it and the block
        // below shows it again in the same place.
        if (popupWindow.isShowing()) popupWindow.dismiss();

        if (v.getId() == R.id.anchor) {
            int offsetX = 0;
            // showAsDropDown puts the popup's top at the anchor's bottom; shifting up by the popup
            // height plus the anchor height moves the popup's bottom to the anchor's top. A 300 px
            // popup over a 40 px anchor gives offsetY = -340.
            int offsetY = -(popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight());
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, offsetX, offsetY, Gravity.START);
        }

    }

    // 适配器类
    public static class HelpAdapter extends BaseRecyclerAdapter<HelpItem, HelpAdapter.ViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The holder finds its own item by adapter position, so the position argument is not
            // used here.
            holder.bind();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView text;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.icon);
                text = itemView.findViewById(R.id.text);
            }

            public ViewHolder(ViewGroup parent) {
                this(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_detail_live_help_view_item, parent, false));
            }

            public void bind() {
                // getItem belongs to the enclosing adapter, which this non-static inner class can
                // reach.
                HelpItem item = getItem(getAdapterPosition());
                icon.setImageResource(item.icon);
                text.setText(item.text);
            }


        }
    }


}

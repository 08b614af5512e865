/*
 * Shows a list of navigation labels in a popup above a tappable icon and reports which label was
 * picked. setParams fills the shared item list, either from the caller's list or with four default
 * labels, and then builds the popup. Taps on a ListAdapter row go through the adapter's item-click
 * listener to the handler set in createPopup. That handler closes the popup and passes the label
 * and its position to the registered OnNaviItemClickListener. The content is measured when the
 * popup is built, so onClick can place it above the anchor with their right edges aligned. Taps do
 * nothing until setParams has run, because the anchor listener is attached there.
 */
package com.nc.match.component.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseRecyclerAdapter;
import com.nc.match.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ListUtils;

// 导航
public class PopupNaviView extends LinearLayout implements View.OnClickListener {

    private ImageView anchor;// 锚点

    private Context context;

    private PopupWindow popupWindow;// 弹出框

    private List<String> items;// 导航项集合

    /**
     * Optional; when it is null, picking a row still closes the popup but nobody is notified.
     */
    private OnNaviItemClickListener listener;

    public interface OnNaviItemClickListener {
        void onItemSelected(String item, int pos);
    }

    public void setOnItemClickListener(OnNaviItemClickListener listener) {
        this.listener = listener;
    }

    public PopupNaviView(@NonNull Context context) {
        super(context);
    }

    public PopupNaviView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.match_detail_live_help_view, this);

        this.context = context;
        anchor = view.findViewById(R.id.anchor);
        // Uses the same layout as the legend view, with the icon swapped for the navigation image.
        anchor.setImageResource(R.drawable.img_match_data_navi);
    }


    // 创建弹窗并监听锚点点击
    private void setupViews() {
        createPopup();

        anchor.setOnClickListener(this);
    }


    // 创建弹窗（弹窗视图内容放置于recyclerview内）
    private void createPopup() {
        View popView = View.inflate(context, R.layout.match_detail_data_navi_view_popup, null);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        BaseRecyclerAdapter<String, ListAdapter.ViewHolder> adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.replaceData(items);
        // The handler dismisses the popup before reporting and reads the label back from the
        // adapter at the tapped position.
        adapter.setOnItemCLKListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int pos) {
                popupWindow.dismiss();

                if (listener != null) listener.onItemSelected((String) adapter.getItem(pos), pos);

            }
        });

        // Both sides wrap content, so toMeasureSpec measures both without limit, and the measured
        // width follows the widest row.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.getContentView().measure(toMeasureSpec(popupWindow.getWidth()), toMeasureSpec(popupWindow.getHeight()));
    }

    private static int toMeasureSpec(int i) {
        int mode;
        if (i == ViewGroup.LayoutParams.WRAP_CONTENT) mode = View.MeasureSpec.UNSPECIFIED;
        else mode = View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i), mode);
    }


    // 点击锚点时在其上方右对齐显示弹窗
    @Override
    public void onClick(View v) {
        if (popupWindow.isShowing()) popupWindow.dismiss();

        if (v.getId() == R.id.anchor) {
            View popView = popupWindow.getContentView();
            // With Gravity.START the popup's left edge starts at the anchor's left edge; shifting
            // by anchor width minus popup width lines up their right edges. A 40 px anchor and a
            // 200 px popup give offsetX = -160.
            int offsetX = anchor.getWidth() - popView.getMeasuredWidth();
            // Moves the popup's bottom up to the anchor's top, as in the legend view.
            int offsetY = -(popView.getMeasuredHeight() + anchor.getHeight());
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, offsetX, offsetY, Gravity.START);
        }

    }

    // 设置导航项，为空时使用默认项
    public void setParams(List<String> optional) {
        // The list is cleared on each call, so a later call replaces the labels instead of adding
        // to them, and setupViews builds a new popup each time.
        if (items == null) items = new ArrayList<>();
        items.clear();
        // A list with entries is copied as given; otherwise the four default labels below are
        // used.
        if (ListUtils.size(optional) > 0) {
            items.addAll(optional);
        } else {
            String[] names = new String[]{"积分排名", "历史交锋", "近期战绩", "近期赛程"};
            items.addAll(Arrays.asList(names));
        }


        setupViews();
    }

    // 列表适配器类
    public static class ListAdapter extends BaseRecyclerAdapter<String, ListAdapter.ViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView text;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                text = itemView.findViewById(R.id.text);
                // The listener is set once per holder, and getAdapterPosition is read at click
                // time, so a recycled holder reports the row it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the adapter's own listener field; while it is null, a row tap
                        // does nothing.
                        if (ListAdapter.this.onItemClickListener != null)
                            ListAdapter.this.onItemClickListener.onItemClick(v, ListAdapter.this, getAdapterPosition());
                    }
                });
            }

            public ViewHolder(ViewGroup parent) {
                this(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_detail_data_navi_view_item, parent, false));
            }

            public void bind() {
                // Reads this row's label from the adapter's data at the holder's current position.
                String item = getItem(getAdapterPosition());
                text.setText(item);
            }


        }
    }


}

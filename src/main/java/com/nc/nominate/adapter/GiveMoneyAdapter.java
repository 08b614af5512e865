/*
 * Shows a fixed row of amount choices plus one custom-amount slot and tracks which is selected.
 * selectedPosition and selectedMoney are shared by all rows: tapping a fixed amount or pressing
 * the custom field sets them and moves the selected look through updateSelection. While the custom
 * slot is selected, typing keeps selectedMoney equal to the field's text. Callers read the result
 * with getSelectedMoney.
 */
package com.nc.nominate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nc.nominate.R;

public class GiveMoneyAdapter extends RecyclerView.Adapter<GiveMoneyAdapter.ViewHolder> {

    /**
     * Starts at index 1, so before any tap the second option is selected and selectedMoney begins
     * as "6".
     */
    private int selectedPosition = 1; // 选中的位置
    private final String[] moneyOptions = {"2", "6", "18",""}; // 固定金钱数组，空串为自定义金额
    private String selectedMoney = moneyOptions[selectedPosition];
    /**
     * Holder that currently shows the selected look, so updateSelection can clear it without a
     * rebind.
     */
    private ViewHolder selectedHolder;

    /**
     * Returns a fixed amount, or the custom field's text, which is an empty string when the custom
     * slot is chosen with nothing typed.
     */
    public String getSelectedMoney() {
        return selectedMoney;
    }
    /**
     * Asks the input method service to hide the soft keyboard for v's window, and does nothing
     * when the service is unavailable.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            String money = moneyOptions[position];

            // 根据当前位置和选中位置设置选中状态
            if (position == selectedPosition) {
                // Rebinding the selected position records its holder again, so the next selection
                // change clears the right row.
                selectedHolder=holder;
                holder.itemView.setSelected(true);
                holder.moneyTv.setSelected(true);
                holder.moneyEt.setSelected(true); // 选中时设置样式为选中
            } else {
                holder.itemView.setSelected(false);
                holder.moneyTv.setSelected(false);
                holder.moneyEt.setSelected(false); // 未选中时取消选中样式
            }

            if (!TextUtils.isEmpty(money)) {
                // 普通金额
                holder.moneyTv.setText(money);
                // 隐藏输入框，显示金额文本
                holder.moneyEt.setVisibility(View.GONE);
                holder.moneyTv.setVisibility(View.VISIBLE);

                // 为条目设置点击监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler keeps the position and amount from this bind.
                        selectedPosition = position;
                        selectedMoney = money; // 更新选中的金额
                        updateSelection(holder); // 更新选中状态
                    }
                });
            } else {

                // 自定义金额，使用输入框
                holder.moneyTv.setVisibility(View.GONE);
                holder.moneyEt.setVisibility(View.VISIBLE);
                // A recycled holder that last showed a fixed amount would otherwise keep that
                // amount's click handler.
                holder.itemView.setOnClickListener(null); // 移除点击监听器
                // 为输入框设置触摸监听器和文本改变监听器
                holder.moneyEt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only the press changes the selection; returning false lets the field
                        // still take focus and handle the rest of the touch.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // 按下输入框时更新选中位置和金额
                            selectedPosition = position;
                            selectedMoney = holder.moneyEt.getText().toString();
                            updateSelection(holder); // 更新选中状态
                        }
                        return false;
                    }
                });
                // The old watcher is removed first so that repeated binds of one holder do not
                // stack watchers that all write selectedMoney.
                if (holder.moneyWatcher != null) {
                    holder.moneyEt.removeTextChangedListener(holder.moneyWatcher);
                }
                holder.moneyWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 当输入框文字变化时更新选中金额
                        if (selectedPosition == position) {
                            selectedMoney = holder.moneyEt.getText().toString();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                holder.moneyEt.addTextChangedListener(holder.moneyWatcher);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return moneyOptions != null ? moneyOptions.length : 0; // 返回金额固定数组的长度
    }

    /**
     * A null holder is ignored; otherwise the previous holder loses all three selected flags and
     * the given one gains them, with no adapter notification.
     */
    private void updateSelection(ViewHolder viewHolder) {
        if (viewHolder == null) return;

        // 更新选中状态
        if (selectedHolder != null) {
            selectedHolder.itemView.setSelected(false);
            selectedHolder.moneyTv.setSelected(false);
            selectedHolder.moneyEt.setSelected(false);
        }
        selectedHolder = viewHolder;
        selectedHolder.itemView.setSelected(true);
        selectedHolder.moneyTv.setSelected(true);
        selectedHolder.moneyEt.setSelected(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 填充布局文件
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nominate_give_money_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyTv; // 展示金额的文本视图
        public TextView moneyEt; // 输入自定义金额的编辑文本框
        private TextWatcher moneyWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyTv = itemView.findViewById(R.id.money_tv);
            moneyEt = itemView.findViewById(R.id.money_et);
        }
    }
}

/*
 * Shows the amount options in a grid and tracks the chosen one by its key, and a second click on
 * it clears the choice. Each click updates selectedKey, redraws the rows whose look changed, and
 * then reports the click to the listener set on the base adapter.
 */
package com.nc.user.account.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;

import com.component.base.BaseRecyclerAdapter;
import com.core.bean.user.AccountMoneyOptionBean;
import com.nc.user.R;


public class ChargeMoneyOptionAdapter extends BaseRecyclerAdapter<AccountMoneyOptionBean.DataBean, ChargeMoneyOptionAdapter.OptionViewHolder> {
  /**
   * An empty string, not null, means nothing is chosen; bind calls equals on it, so it must stay
   * non-null.
   */
  private String selectedKey ="" ;

  @Override
  public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
    AccountMoneyOptionBean.DataBean item = getItem(position);
    holder.bind(item);
  }

  @NonNull
  @Override
  public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
    return new OptionViewHolder(viewGroup);
  }

  public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView moneyText;
    public TextView diamondText;

    public OptionViewHolder(View itemView) {
      super(itemView);
      moneyText = itemView.findViewById(R.id.money);
      diamondText = itemView.findViewById(R.id.diamond);
      itemView.setOnClickListener(this);
    }

    public OptionViewHolder(ViewGroup viewGroup) {
      this(LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.user_account_money_option_item
              , viewGroup, false));
    }

    public void bind(AccountMoneyOptionBean.DataBean optionItem) {
      // An error while binding one option is printed, and the row keeps whatever was set before
      // it.
      try {
        moneyText.setText(optionItem.desc);
        diamondText.setText(optionItem.title);
        // The chosen option gets the selected background and white text; every other option gets
        // the unselected background and grey text.
        if(selectedKey.equals(optionItem.key)){
          itemView.setBackgroundResource(R.drawable.user_shape_money_option_selected);
          moneyText.setTextColor(Color.WHITE);
          diamondText.setTextColor(Color.WHITE);
        }else {
          itemView.setBackgroundResource(R.drawable.user_shape_money_option_unselect);
          moneyText.setTextColor(0xFF333333);
          diamondText.setTextColor(0xFF666666);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onClick(View v) {
      int adapterPosition = getAdapterPosition();
      AccountMoneyOptionBean.DataBean item = getItem(adapterPosition);
      // 再次点击取消选中
      if(TextUtils.isEmpty(selectedKey)){
        selectedKey = item.key;
        notifyItemChanged(adapterPosition);
      }
      else if(selectedKey.equals(item.key)){
        selectedKey = "";
        notifyItemChanged(adapterPosition);
      }
      else {
        // When the choice switches, the old row is found by its key and redrawn before the new key
        // is set; if the old key is no longer in the list, only the new row is redrawn.
        String lastSelectKey =  selectedKey;
        int position = -1;
        for (int i = 0;i<getItemCount();i++){
          if(TextUtils.equals(lastSelectKey,getItem(i).key)){
            position = i;
            break;
          }
        }
          if(position!=-1)
          {
           notifyItemChanged(position);
          }
        selectedKey = item.key;
        notifyItemChanged(adapterPosition);
      }
      // The listener runs after selectedKey has changed, so it sees the state after the click.
      if (onItemClickListener != null)
        onItemClickListener.onItemClick(v, ChargeMoneyOptionAdapter.this, getAdapterPosition());
    }

  }

  /**
   * Holds an option's id, name and value, plus a checked flag that the constructor leaves false.
   */
  public static class ChargeOption {
    public int id;
    public String name;
    public String value;
    public boolean checked;

    public ChargeOption(int id, String name, String value) {
      this.id = id;
      this.name = name;
      this.value = value;
    }
  }
}

/*
 * Builds the recharge list as one RecyclerView of typed rows kept in a single AdapterItemList. It
 * also holds the user's two choices: the adapter position of the pay-way row and the key of the
 * chosen amount. refreshData rebuilds the rows and restores the pay-way choice, and each view
 * holder reads its own row from dataList by adapter position when bound. The amount grid is a
 * nested RecyclerView whose click callback stores the key here, and the fragment reads both
 * choices through the getters when charging.
 */
package com.nc.user.account.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.widget.GridSpacingItemDecoration;
import com.component.base.BaseRecyclerAdapter;
import com.core.bean.user.AccountBalanceBean;
import com.core.bean.user.AccountMoneyOptionBean;
import com.core.bean.user.PayWayListBean;
import com.nc.user.R;

import java.util.List;

import unnamed.AdapterItemList;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.UiHelper;

/**
 * One flat list holds these rows: an optional balance row, an optional money-options grid, the
 * server's pay-way rows, then the tip row. Positions shift depending on which optional rows are present.
 */
public class AccountCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * These are the view type ids: each row in dataList is added with one, and onCreateViewHolder
   * switches on them.
   */
  private static final int TYPE_BALANCE = 0;          // 余额信息
  private static final int TYPE_MONEY_OPTIONS = 1;    // 充值选项
  private static final int TYPE_PAY_WAY = 2;          // 充值方式
  private static final int TYPE_CHARGE_TIP = 3;       // 充值无返还提示

  public interface OnChargeClickListener {
    void onChargeClick();
  }

  public final AdapterItemList dataList = new AdapterItemList();
  public final OnChargeClickListener listener;
  /**
   * This is the adapter position of the chosen pay-way row. It is -1 while there is no pay way.
   */
  private int selectedPosition = -1;
  /**
   * Key of the chosen amount option, null when none is chosen; MoneyOptionsViewHolder's click
   * callback sets it.
   */
  private String selectedMoneyKey;

  public AccountCenterAdapter(OnChargeClickListener listener) {
    this.listener = listener;
  }

  public String getSelectedMoneyKey() {
    return selectedMoneyKey;
  }

  public PayWayListBean.DataBean getSelectedPayWay() {
    // Only refreshData and pay-way row clicks set selectedPosition, so when it is not -1 the row
    // at that position is a pay-way row; the fragment checks getSelectedPosition first.
    return (PayWayListBean.DataBean) dataList.get(selectedPosition);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public int getDataCount() {
    return dataList.size();
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  @Override
  public int getItemViewType(int position) {
    return dataList.getType(position);
  }

  public void refreshData(AccountBalanceBean balanceBean,
                          List<AccountMoneyOptionBean.DataBean> options,
                          List<PayWayListBean.DataBean> payWays) {
    // The chosen pay way is kept by its payway, as the rows before it come and go.
    String lastPayWay = selectedPosition >= 0
        ? ((PayWayListBean.DataBean) dataList.get(selectedPosition)).payway : null;
    // The old row is read before clearing, because afterwards selectedPosition no longer points at
    // it.
    dataList.clear();

    // Example: with both a balance and options present and two pay ways, the rows are 0 balance,
    // 1 options, 2 and 3 the pay ways, 4 tip, and startPayWayIndex is 2.
    int startPayWayIndex = 0;
    // Each optional row present before the pay ways moves the first pay-way row down by one.
    if (null != balanceBean) {
      dataList.add(TYPE_BALANCE, balanceBean);
      startPayWayIndex += 1;
    }
    if (ListUtils.size(options) > 0) {
      dataList.add(TYPE_MONEY_OPTIONS, options);
      startPayWayIndex += 1;
    }

    // The server's pay ways, the first one under the pay-way title.
    selectedPosition = -1;
    // A row's position is the list size just before it is added, so a pay way whose payway equals
    // the earlier choice is selected again; if two share that value, the later one wins.
    for (int i = 0; i < ListUtils.size(payWays); i++) {
      PayWayListBean.DataBean payWay = payWays.get(i);
      // Only the first pay way shows the section title, which bind reads.
      payWay.hasPayWayTitle = i == 0;
      if (TextUtils.equals(payWay.payway, lastPayWay)) {
        selectedPosition = dataList.size();
      }
      dataList.add(TYPE_PAY_WAY, payWay);
    }

    // 默认选中第一个充值方式
    if (selectedPosition < 0 && ListUtils.size(payWays) > 0) selectedPosition = startPayWayIndex;
    // The tip row is always last and carries no data.
    dataList.add(TYPE_CHARGE_TIP, null);

    // A full refresh is used because the row count and every position can change.
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The tip row has no bind step, as its layout is static.
    if (holder instanceof BalanceViewHolder) {
      ((BalanceViewHolder) holder).bind();
    } else if (holder instanceof MoneyOptionsViewHolder) {
      ((MoneyOptionsViewHolder) holder).bind();
    } else if (holder instanceof PayWayViewHolder) {
      ((PayWayViewHolder) holder).bind();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_BALANCE:
        return new BalanceViewHolder(parent);
      case TYPE_MONEY_OPTIONS:
        return new MoneyOptionsViewHolder(parent);
      case TYPE_PAY_WAY:
        return new PayWayViewHolder(parent);
      case TYPE_CHARGE_TIP:
        return new ChargeTipViewHolder(parent);
    }
    return null;
  }

  public class BalanceViewHolder extends RecyclerView.ViewHolder {
    public TextView balanceText;

    public BalanceViewHolder(View itemView) {
      super(itemView);
      balanceText = itemView.findViewById(R.id.balance);
    }

    public BalanceViewHolder(ViewGroup parent) {
      this(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_account_include_balance, parent, false));
    }

    public void bind() {
      // The row's data is fetched by adapter position rather than passed in, so binding relies on
      // dataList matching the positions RecyclerView reports.
      AccountBalanceBean balanceData = (AccountBalanceBean) dataList.get(getAdapterPosition());
      if (null != balanceData && null != balanceData.getData()) {
        UiHelper.setTextWithIcon(balanceText, balanceData.getData().getBalance(), R.drawable.icon_diamond,true);

      }
    }
  }

  public class MoneyOptionsViewHolder extends RecyclerView.ViewHolder implements BaseRecyclerAdapter.OnItemClickListener {
    public RecyclerView recyclerView;

    public MoneyOptionsViewHolder(View itemView) {
      super(itemView);
      recyclerView = itemView.findViewById(R.id.recyclerview);

      GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(),
          3, RecyclerView.VERTICAL, false);
      recyclerView.setLayoutManager(layoutManager);
      // The grid has three columns with 20 dp spacing. It and its adapter are made once per
      // holder, and only their data is replaced on bind.
      recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(itemView.getContext(), 20.0F), true));
      ChargeMoneyOptionAdapter adapter = new ChargeMoneyOptionAdapter();
      adapter.setOnItemCLKListener(this);
      recyclerView.setAdapter(adapter);
    }

    public MoneyOptionsViewHolder(ViewGroup parent) {
      this(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_account_include_money_option, parent, false));
    }

    public void bind() {
      List<AccountMoneyOptionBean.DataBean> options = (List<AccountMoneyOptionBean.DataBean>) dataList.get(getAdapterPosition());
      ChargeMoneyOptionAdapter adapter = (ChargeMoneyOptionAdapter) recyclerView.getAdapter();
      adapter.replaceData(options);
    }

    @Override
    public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
      AccountMoneyOptionBean.DataBean item = (AccountMoneyOptionBean.DataBean) adapter.getItem(position);
      // Only the key is kept; the fragment reads it when the charge button is clicked. A second
      // click on the chosen option deselects it, as in the option grid.
      selectedMoneyKey = item.key.equals(selectedMoneyKey) ? null : item.key;
    }
  }


  /**
   * 充值方式
   */
  public class PayWayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView icon;
    public TextView nameText;
    public CheckBox checkBox;

    public PayWayViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.pay_way_icon);
      nameText = itemView.findViewById(R.id.pay_way_name);
      checkBox = itemView.findViewById(R.id.pay_way_select);
      itemView.setOnClickListener(this);
    }

    public PayWayViewHolder(ViewGroup parent) {
      this(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_account_pay_way_item, parent, false));
    }

    public void bind() {
      PayWayListBean.DataBean payWay = (PayWayListBean.DataBean) dataList.get(getAdapterPosition());
      // The subtitle shows only above the first pay way, which has hasPayWayTitle set.
      itemView.findViewById(R.id.paw_way_subtitle).setVisibility(payWay.hasPayWayTitle ? View.VISIBLE : View.GONE);
      // The local drawable passed along is the WeChat logo for payway "2" and the Alipay logo for
      // any other value.
      ImageLoader.loadImage(itemView.getContext(), icon, payWay.image,
          "2".equals(payWay.payway) ? R.drawable.user_wxpay_logo : R.drawable.user_alipay_logo);
      nameText.setText(payWay.channel);
      // Only the row at selectedPosition is checked, so rebinding a recycled holder clears a stale
      // check.
      checkBox.setChecked(selectedPosition == getAdapterPosition());
    }

    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      // Clicking the chosen row again does nothing, so a pay way cannot be deselected.
      if (position == selectedPosition) return;

      int lastSelect = selectedPosition;
      selectedPosition = position;
      // The old row is redrawn unchecked through notifyItemChanged, while this row's box is set
      // directly without rebinding it.
      if (lastSelect >= 0) {
        notifyItemChanged(lastSelect);
      }
      checkBox.setChecked(true);
    }
  }

  public class ChargeTipViewHolder extends RecyclerView.ViewHolder {

    public ChargeTipViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    public ChargeTipViewHolder(ViewGroup parent) {
      this(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_account_include_charge_tip, parent, false));
    }
  }
}

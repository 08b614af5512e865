/*
 * Drives the recharge screen through its presenter. Pull-to-refresh asks for account data, and the
 * presenter hands back the balance, amount options and pay ways, which are cached in fields and
 * passed to one AccountCenterAdapter. The charge button reads the chosen amount key and pay way
 * from that adapter, shows a loading dialog, disables itself and asks the presenter for an order.
 * The order comes back in startPaymentWithOrder, which opens the matching payment screen under one
 * of the activity's request codes. Results arrive in onActivityResult, which frees the button and
 * reloads the balance; onRequestFinished resets loading, button and refresh state after a request.
 */
package com.nc.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.core.bean.user.AccountBalanceBean;
import com.core.bean.user.AccountMoneyOptionBean;
import com.core.bean.user.PayBean;
import com.core.bean.user.PayWayListBean;
import com.nc.user.R;
import com.nc.user.account.adapter.AccountCenterAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import unnamed.AccountCenterPresenter;
import unnamed.AccountCenterView;
import unnamed.LoadingHelper;
import unnamed.RouteNavigator;
import unnamed.ToastUtil;

/**
 * 充值中心
 */
public class AccountCenterFragment extends BaseMvpFragment<AccountCenterPresenter> implements AccountCenterView {
  /**
   * The three parts are cached so that a refresh of one part, as in showBalance, can rebuild the
   * list with the other parts kept.
   */
  public AccountBalanceBean balanceData;
  public List<AccountMoneyOptionBean.DataBean> moneyOptions;
  public List<PayWayListBean.DataBean> payWays;

  public SmartRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  public Button chargeButton;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.user_account_center_frag, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The refresh layout and the list are set up before the button, whose click handler reads the
    // list's adapter.
    initRefreshLayout(view);
    initRecyclerView(view);
    initChargeButton(view);
  }

  private void initRecyclerView(View view) {
    recyclerView = view.findViewById(R.id.recyclerview);

    AccountCenterAdapter adapter = new AccountCenterAdapter(new AccountCenterAdapter.OnChargeClickListener() {
      @Override
      public void onChargeClick() {
        // The loading dialog shown here is dismissed in onRequestFinished.
        LoadingHelper.show(getContext(), "");
        getPresenter().loadBalance();
      }
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    // The adapter is filled with whatever is cached, and on first creation these fields are still
    // null.
    adapter.refreshData(balanceData, moneyOptions, payWays);
  }

  private void initRefreshLayout(View view) {
    refreshLayout = view.findViewById(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each pull reloads all three parts; the spinner stops in onRequestFinished.
        loadData();
      }
    });

    refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    refreshLayout.setHeaderHeight(60.0F);
  }

  private void loadData() {
    getPresenter().loadAccountData();
  }

  private void initChargeButton(View view) {
    chargeButton = view.findViewById(R.id.charge);
    chargeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AccountCenterAdapter adapter = (AccountCenterAdapter) recyclerView.getAdapter();
        String selectedMoneyKey = adapter.getSelectedMoneyKey();
        // An empty key means no amount is chosen, which includes an option deselected by a second
        // click.
        if (TextUtils.isEmpty(selectedMoneyKey)) {
          ToastUtil.show("请选择充值金额");
          return;
        }

        int selectedPayWayPosition = adapter.getSelectedPosition();
        // A negative position means the list had no pay way to select at its last refresh.
        if (selectedPayWayPosition < 0) {
          ToastUtil.show("暂无充值方式，请稍后再试！");
          return;
        }
        PayWayListBean.DataBean selectedPayWay = adapter.getSelectedPayWay();

        LoadingHelper.show(getContext(), "");
        // The button stays disabled until startPaymentWithOrder, onRequestFinished or
        // onActivityResult enables it again, so no second order is requested while one is pending.
        chargeButton.setEnabled(false);
        getPresenter().createOrder(selectedPayWay.payway, selectedMoneyKey);
      }
    });
  }

  @Override
  public void showBalance(AccountBalanceBean balanceBean) {
    // Only the balance is replaced. The cached options and pay ways are passed again so their rows
    // stay, and the adapter restores the chosen pay way by its payway value.
    balanceData = balanceBean;
    ((AccountCenterAdapter) recyclerView.getAdapter()).refreshData(balanceBean, moneyOptions, payWays);
  }

  @Override
  public AccountCenterPresenter createPresenter() {
    return new AccountCenterPresenter();
  }

  @Override
  public void showAccountData(AccountBalanceBean balanceBean,
                              List<AccountMoneyOptionBean.DataBean> moneyOptions,
                              List<PayWayListBean.DataBean> payWays) {
    balanceData = balanceBean;
    this.moneyOptions = moneyOptions;
    this.payWays = payWays;

    AccountCenterAdapter adapter = (AccountCenterAdapter) recyclerView.getAdapter();
    adapter.refreshData(balanceBean, moneyOptions, payWays);
  }

  @Override
  public void startPaymentWithOrder(PayBean.DataBean order, PayWayListBean.DataBean selectedPayWay) {
    chargeButton.setEnabled(true);
    // A null order shows a failure toast; the button was already enabled again above.
    if (null == order) {
      ToastUtil.show("充值失败");
      return;
    }

    // The pay ways, and so their payway values, are the server's.
    String payType = selectedPayWay.payway;
    // The wap flag decides in each case whether a screen opens: wxpay and alipay open the pay
    // route only when it is "1", and "2" opens the order's url only when it is "0". Any other
    // combination opens nothing.
    switch (payType) {
      case "1":
        if ("0".equals(selectedPayWay.wap)) {
        }
        break;
      case "wxpay":// 微信
        if ("1".equals(selectedPayWay.wap)) {
          RouteNavigator.openPay(getActivity(), order, selectedPayWay, AccountCenterActivity.REQUEST_PAY_WXPAY);
        }
        break;
      case "alipay":// 支付宝
        if ("1".equals(selectedPayWay.wap)) {
          RouteNavigator.openPay(getActivity(), order, selectedPayWay, AccountCenterActivity.REQUEST_PAY_ALIPAY);
        }
        break;
      case "2":
        if ("0".equals(selectedPayWay.wap)) {
          RouteNavigator.openPayUrl(getActivity(), order.url, AccountCenterActivity.REQUEST_PAY_H5);
        }
        break;
    }
  }

  @Override
  public void startPay(String payWay, String payUrl) {
    // Pay way "2" opens the url in a web page under the H5 code; any other value opens the pay
    // page under the Alipay code.
    if ("2".equals(payWay)) {// 微信支付使用h5
      RouteNavigator.openWebPage(getActivity(), payUrl, false, "", new Bundle(), AccountCenterActivity.REQUEST_PAY_H5);
    } else {
      RouteNavigator.openPayPage(getActivity(), payUrl, AccountCenterActivity.REQUEST_PAY_ALIPAY);
    }
  }

  @Override
  public void onRequestFinished() {
    chargeButton.setEnabled(true);
    LoadingHelper.dismiss();
    refreshLayout.finishRefresh();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any returning payment screen first ends the loading dialog and frees the button, whatever
    // its result.
    LoadingHelper.dismiss();
    chargeButton.setEnabled(true);
    switch (requestCode) {
      case AccountCenterActivity.REQUEST_PAY_WXPAY:
      case AccountCenterActivity.REQUEST_PAY_ALIPAY:
        // Success reloads the balance to show the new amount; any other result shows a failure
        // toast.
        if (resultCode == Activity.RESULT_OK) {// 支付成功
          getPresenter().loadBalance();
        } else {
          ToastUtil.show("充值失败");
        }
        break;
      case AccountCenterActivity.REQUEST_PAY_H5:// 返回
        // Here the result code is not checked, and the balance is reloaded on any return from the
        // web page.
        getPresenter().loadBalance();
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }
}

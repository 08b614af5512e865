/*
 * Shows one recommendation's detail and handles paying for it, tipping its author and following.
 * The advice id comes in through createArguments. initViews builds an adapter whose listener sends
 * locked, concern and admire clicks either to one-key login, which reloads the detail on success,
 * or to the presenter. fetchDetail loads by the stored adviceId on first view, pull-to-refresh,
 * countdown end, login success and each payment result. showDetail stores the server's follow
 * state in collected, and onCollectToggled flips that flag and writes it back into the adapter's
 * first item. The reward and confirm dialogs are kept in fields for reuse and are rebuilt when
 * their owner activity no longer fits.
 */
package com.nc.nominate.ui.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.common.data.LoginResult;
import com.common.dialog.ConfirmDialog;
import com.core.bean.nominate.CouponAndMoneyBean;
import com.nc.nominate.R;
import com.nc.nominate.adapter.RecommendDetailAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import unnamed.LoadingHelper;
import unnamed.LoginCallback;
import unnamed.RecommendDetailPresenter;
import unnamed.RecommendDetailResponse;
import unnamed.RecommendDetailView;
import unnamed.RewardDialog;
import unnamed.RouteNavigator;
import unnamed.ToastUtil;

public class RecommendDetailFragment extends BaseMvpFragment<RecommendDetailPresenter> implements RecommendDetailView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private static final String TAG = RecommendDetailFragment.class.getName();

    private ConfirmDialog confirmDialog;
    /**
     * The key is prefixed with the class name so it cannot collide with other entries in the same
     * arguments bundle.
     */
    private static final String ARG_ADVICE_ID = TAG + ".args_advice_id";
    private String adviceId;

    private RewardDialog rewardDialog;

    /**
     * Local copy of the follow flag (RecommendDetailInfo.concerned, which the header shows). Each
     * detail response resets it, and each toggle flips it.
     */
    private boolean collected;

    /**
     * The bundle is sized for its single entry; the host must set it as this fragment's arguments
     * before the view is created.
     */
    public static Bundle createArguments(String adviceId) {
        Bundle bundle = new Bundle(1);
        bundle.putString(ARG_ADVICE_ID, adviceId);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read here so adviceId is set before onViewCreated runs initViews, which may call
        // fetchDetail at once. The fragment needs arguments built by createArguments.
        adviceId = getArguments().getString(ARG_ADVICE_ID);
        return inflater.inflate(R.layout.nominate_frag_recommend_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * 登录成功后重新加载数据
     */
    private void requestLogin() {
        // Cancelling login does nothing. A successful login reloads the detail, so content and
        // buttons reflect the now logged-in user.
        RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                showLoading();
                fetchDetail();
            }

            @Override
            public void onLoginCancel() {

            }
        });
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerview);
        final RecommendDetailAdapter adapter = new RecommendDetailAdapter(new RecommendDetailAdapter.OnRecommendActionListener() {
            @Override
            public void onCountDownFinished() {
                fetchDetail();
            }

            @Override
            public void onLockClick(CouponAndMoneyBean bean) {
                if (!getPresenter().isLoggedIn()) {
                    requestLogin();
                } else {
                    // 立即支付
                    showPayConfirm(bean);
                }
            }

            @Override
            public void onConcernClick(String id, String type) {
                if (!getPresenter().isLoggedIn()) {
                    requestLogin();
                } else {
                    getPresenter().sendToAuthor(id, type);
                }
            }

            @Override
            public void onAdmireClick(CouponAndMoneyBean bean) {
                if (!getPresenter().isLoggedIn()) {
                    requestLogin();
                } else {
                    showRewardDialog(bean);
                }
            }

            @Override
            public void onExpertClick(String authorId) {
                // 专家详情
                RouteNavigator.openExpertDetail(getContext(), authorId);
            }
        });


        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchDetail();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        // Skips the initial request and spinner when the presenter already has a detail load
        // running, for example after the view is recreated.
        if (!getPresenter().isDetailLoading()) {
            // 数据加载
            showLoading();
            fetchDetail();
        }
    }

    private void fetchDetail() {
        getPresenter().loadDetail(adviceId);
    }

    @Override
    public RecommendDetailPresenter createPresenter() {
        return new RecommendDetailPresenter();
    }

    private void showRewardDialog(final CouponAndMoneyBean bean) {
        if (getContext() == null || bean == null) {
            return;
        }
        // A new dialog is built when none exists or its owner activity is gone or finishing;
        // otherwise the existing one is reused with fresh values.
        if (rewardDialog == null || rewardDialog.getOwnerActivity() == null || rewardDialog.getOwnerActivity().isFinishing()) {
            rewardDialog = new RewardDialog(getContext());
        }
        // The amount and count come from the tapped bean, so a reused dialog never shows a stale
        // reward.
        rewardDialog.setReward(bean.getWon(), bean.getCount());
        rewardDialog.setOnClickListener(new RewardDialog.OnRewardClickListener() {
            @Override
            public void onRewardClick(String money) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }
                // buyWithMoney reports whether a request was started; the blocking loader appears
                // only then, and hideLoadingDialog removes it.
                if (getPresenter().buyWithMoney(bean.getAdviceid(), money)) {
                    LoadingHelper.show(getContext(), "");
                }
            }
        });
        if (!rewardDialog.isShowing()) {
            rewardDialog.show();
        }
    }

    @Override
    public void onPayResult(boolean isBuy) {
        // isBuy true means the recommendation was bought, false means a tip was sent. Either way
        // the detail is reloaded to show the new state.
        ToastUtil.show(isBuy ? "购买成功" : "打赏成功");
        fetchDetail();
    }

    @Override
    public void onActionFailed(String type) {
        ToastUtil.show("操作失败，请稍后再试~");
    }

    @Override
    public void onCollectToggled(String type) {
        // The flag is flipped locally rather than read from the server, then written into the
        // detail item at position 0, whose header shows it.
        collected = !collected;
        RecommendDetailAdapter adapter = (RecommendDetailAdapter) recyclerView.getAdapter();
        // Relies on the adapter holding the detail info as its item 0, as set by showDetail; the
        // cast and field write assume a detail has already loaded.
        RecommendDetailResponse.RecommendDetailInfo info = (RecommendDetailResponse.RecommendDetailInfo) adapter.getItem(0);
        info.concerned = collected;
        adapter.setData(info);
    }

    /**
     * Asks to pay the price less the coupon the money row shows, then buys with that coupon.
     */
    public void showPayConfirm(CouponAndMoneyBean bean) {
        // Both values default to 0, so a value that fails to parse counts as 0. For example, a
        // price of "30" with an unparsable minus gives a total of 30.
        long price = 0;
        long minus = 0;
        try {
            price = Long.parseLong(bean.getPrice());
            minus = Long.parseLong(bean.getMinus());
        } catch (Exception e) {
        }
        // The dialog is rebuilt when none exists, its owner activity is finishing, or it belongs
        // to a different activity than the current one.
        if (confirmDialog == null || confirmDialog.getOwnerActivity().isFinishing() || confirmDialog.getOwnerActivity() != getActivity()) {
            confirmDialog = new ConfirmDialog(getActivity());
        }
        // Example: price 30 with minus 10 shows 20; minus 40 would give -10, which Math.max clamps
        // to 0.
        confirmDialog.setContent("您将支付" + Math.max(price - minus, 0) + "红钻查看推荐详情", "确认支付", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Pays with the coupon, if any. Loading shows only when the request was started.
                if (getPresenter().buyWithCoupon(adviceId, bean.getCouponid())) {
                    LoadingHelper.show(getContext(), "");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onRetryClick() {
    }

    @Override
    public void finishRefresh() {
        // Stops both the pull-to-refresh animation and the page loading shown by showLoading in
        // initViews or after login.
        refreshLayout.finishRefresh();
        dismissLoading();
    }

    @Override
    public void hideLoadingDialog() {
        // Closes the loader that LoadingHelper.show opened after a coupon or money purchase was
        // started.
        LoadingHelper.dismiss();
    }

    @Override
    public void showDetail(RecommendDetailResponse.RecommendDetailInfo nominateDetailData) {
        // Stores the server's follow state so the next toggle flips from it.
        collected = nominateDetailData.concerned;

        RecommendDetailAdapter adapter = (RecommendDetailAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            // Skips the update when no adapter is attached.
            adapter.setData(nominateDetailData);
        }
    }

    @Override
    public void onDestroyView() {
        // The reward and confirm dialogs are dismissed so they do not outlive this fragment's view.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // Dialogs are closed before the superclass tears down the view.
        super.onDestroyView();
    }

}

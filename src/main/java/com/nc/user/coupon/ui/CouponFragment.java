/*
 * Loads the user's coupons through a presenter and shows them with pull-to-refresh and an empty or
 * error state. onViewCreated wires the status view, refresh header and list, then starts an
 * automatic refresh. The refresh listener calls loadData, which asks the presenter for coupons,
 * and the presenter answers through the CouponView callbacks showCoupons, finishRefresh and
 * showError. The coupons list is owned here and handed to CouponAdapter by reference, so
 * showCoupons refills it in place and then notifies the adapter.
 */
package com.nc.user.coupon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.user.CouponBean;
import com.nc.user.R;
import com.nc.user.coupon.adapter.CouponAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.CouponPresenter;
import unnamed.CouponView;

/**
 * 优惠券列表
 */
public class CouponFragment extends BaseMvpFragment<CouponPresenter> implements CouponView {

    /**
     * Final because it is shared with the adapter; replacing it instead of clearing it would leave
     * the adapter showing the old list.
     */
    private final List<CouponBean.DataBean> coupons = new ArrayList<>();
    private SimpleStatusView statusView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_coupon_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusView = view.findViewById(R.id.simpleStatusView);
        statusView.setEmptyText("暂无优惠券");
        initRefreshLayout(view);
        initRecyclerView(view);
        // Runs last because it fires the listener set in initRefreshLayout, and the list should
        // already have its adapter when coupons arrive.
        refreshLayout.autoRefresh();
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh(CouponFragment.this);
            }
        });
        final ClassicsHeader header = new ClassicsHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setHeaderHeight(60.0F);
    }

    /**
     * Static entry point that only forwards to the private loadData of the given fragment.
     */
    public static void refresh(CouponFragment fragment) {
        fragment.loadData();
    }

    private void loadData() {
        getPresenter().requestCoupons();
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        CouponAdapter adapter = new CouponAdapter(coupons);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showCoupons(List<CouponBean.DataBean> coupon) {
        // Cleared first so that an empty result removes old rows instead of keeping them.
        coupons.clear();
        // For example, three coupons show the content and the list holds three. A result whose
        // size is zero shows the empty text and leaves the list empty.
        if (ListUtils.size(coupon) > 0) {
            statusView.showContent();
            coupons.addAll(coupon);
        } else {
            statusView.showEmpty();
        }
        // Only the adapter set in initRecyclerView is notified. If none is set yet, the data
        // simply waits in the list.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public void finishRefresh() {
        // Stops the header animation that autoRefresh or a pull started.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showError() {
        statusView.showError();
    }
}

/*
 * Builds the "mine" profile tab: nickname, avatar, balance, coupon count, a banner pager and a set
 * of entry rows. Views are filled from the presenter's cached user. loadUserInfo asks the
 * presenter for the balance, and the result returns through onBalanceLoaded, which caches it on
 * the user and updates the labels, and through onLoadFinished, which ends the spinners. Login
 * state decides whether pull-to-refresh is enabled and whether a tapped entry opens its page or
 * the one-key login. The presenter must be attached in onPresenterReady before any of its
 * callbacks can reach this fragment.
 */
package com.nc.user.mine.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.adapter.CommonBannerAdapter;
import com.common.base.BaseMvpFragment;
import com.common.data.LoginResult;
import com.component.viewpager.AutoScrollViewPager;
import com.component.viewpager.IndicateViewPager;
import com.core.bean.app.BannerBean;
import com.core.bean.user.AccountBalanceBean;
import com.core.bean.user.UpdateLoadImgBean;
import com.nc.user.R;
import com.nc.user.account.AccountCenterActivity;
import com.nc.user.coupon.ui.CouponActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import unnamed.ImageLoader;
import unnamed.LoginCallback;
import unnamed.MineView;
import unnamed.RouteNavigator;
import unnamed.UiHelper;
import unnamed.UserPresenter;

/**
 * Reachable through the /user/User route and acts as the presenter's MineView.
 */
@Route(path = "/user/User")
public class MineFragment extends BaseMvpFragment<UserPresenter> implements MineView,
        View.OnClickListener {
    private AppCompatImageView avatarView;
    private TextView nicknameView, balanceView, couponCountView;
    private AutoScrollViewPager bannerPager;
    private SmartRefreshLayout refreshLayout;
    /**
     * Kept in a field so a second tap does not stack dialogs and onDestroyView can dismiss one
     * still showing.
     */
    private AppCompatDialog aboutDialog;

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onPresenterReady(UserPresenter presenter) {
        super.onPresenterReady(presenter);
        // Without attachView, balance and banner results from the presenter would have no view to
        // call back.
        getPresenter().attachView(this);
    }

    /**
     * A null bean is replaced with an empty one so its getters can be called. When logged out both
     * labels show "-" whatever the bean holds. When logged in, each value goes through
     * UiHelper.zeroIfEmpty.
     */
    public void updateBalance(AccountBalanceBean.DataBean dataBean) {
        if (null == dataBean) {
            dataBean = new AccountBalanceBean.DataBean();
        }
        boolean hasLogged = getPresenter().isLogin();
        balanceView.setText(hasLogged ? UiHelper.zeroIfEmpty(dataBean.getBalance()) : "-");
        couponCountView.setText(hasLogged ? UiHelper.zeroIfEmpty(dataBean.getCouponnum()) : "-");
    }

    /**
     * Returns early while a dialog is already showing. Otherwise it builds a new dialog on every
     * call and replaces the field.
     */
    public void showAboutDialog(String title, String msg) {
        if (null != aboutDialog && aboutDialog.isShowing()) {
            return;
        }

        aboutDialog = new AppCompatDialog(getContext());
        // Looks up the platform title-divider id by name. When no such view is found, the null
        // check below skips the recolouring.
        int resId = aboutDialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View v = aboutDialog.findViewById(resId);
        if (null != v) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        // A transparent window background lets the inflated layout's own background and shape show
        // through.
        aboutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 280dp converted to pixels, e.g. density 2.0 gives 560 px and density 3.0 gives 840 px.
        final int dialogWidth = (int) (getResources().getDisplayMetrics().density * 280.0F);
        // Inflated with a null root, so the layout's root layout params are not applied, which is
        // why the width is set on the window below.
        View view = getLayoutInflater().inflate(R.layout.user_about_dialog, null);
        aboutDialog.setContentView(view);

        TextView titleView = view.findViewById(R.id.dlg_title);
        titleView.setText(title);
        TextView msgView = view.findViewById(R.id.dlg_content);
        msgView.setText(msg);

        View confirmBtn = view.findViewById(R.id.dlg_button_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }
        });

        aboutDialog.show();
        // Only the width is overridden after show(); the height keeps the value already in the
        // window attributes.
        Window window = aboutDialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = dialogWidth;
        window.setAttributes(attr);
    }

    /**
     * Every entry except about and settings needs a login. When logged out, the one-key login
     * opens with empty callbacks, so a successful login does not open the tapped page by itself
     * and the user taps again.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The top-up entry opens the account centre with the activity as context.
        if (vid == R.id.charge) {
            if (getPresenter().isLogin()) {
                AccountCenterActivity.start(getActivity());
            } else {
                RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
            }
        } else if (vid == R.id.user_header || vid == R.id.nickname) {
            if (getPresenter().isLogin()) {
                PersonalDataActivity.start(getContext());
            } else {
                RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
            }
        } else if (vid == R.id.recommend_v) {
            if (getPresenter().isLogin()) {
                MineOrderActivity.start(getContext());
            } else {
                RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
            }
        } else if (vid == R.id.account_detail_v) {
            if (getPresenter().isLogin()) {
                MineRecordActivity.start(getContext());
            } else {
                RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
            }
        }  else if (vid == R.id.coupons_btn) {
            if (getPresenter().isLogin()) {
                CouponActivity.launch(getContext());
            } else {
                RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
            }
        } else if (vid == R.id.expert_v) {
            if (getPresenter().isLogin()) {
                RouteNavigator.openH5(getContext(), UiHelper.appendToken("http://napi.host.example/static/html/advertis"),
                        false, null, null);
            } else {
                RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
            }
        } else if (vid == R.id.about_us_v) {
            // Needs no login and shows a fixed title and message.
            showAboutDialog("联系我们","QQ：100000000");
        } else if (vid == R.id.setting_v) {
            RouteNavigator.openSettings(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_frag_mine, container, false);
    }

    @Override
    public void onResume() {
        // The views are refreshed on every resume, so a login or logout made on another screen
        // shows up here.
        super.onResume();
        refreshUserView();
        boolean isLogged = getPresenter().isLogin();
        refreshLayout.setEnableRefresh(isLogged);

        if (isLogged) {
            // isLoaded is set in onBalanceLoaded, so the balance is fetched once per fragment
            // instance on resume. Later fetches come from pull-to-refresh or onLogin. showLoading
            // is ended by hideLoading in onLoadFinished.
            if (!isLoaded) {
                showLoading();
                loadUserInfo();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nicknameView = view.findViewById(R.id.nickname);
        avatarView = view.findViewById(R.id.user_header);
        balanceView = view.findViewById(R.id.account_balance);
        UiHelper.applyOswaldFont(balanceView);
        couponCountView = view.findViewById(R.id.coupons_tv);
        UiHelper.applyOswaldFont(couponCountView);
        bannerPager = view.findViewById(R.id.banner);
        // Starts with no data; onBannerLoaded fills it and shows or hides the pager.
        final CommonBannerAdapter bannerAdapter = new CommonBannerAdapter(getContext(), null);
        bannerAdapter.setOnPageItemClickListener(
                new IndicateViewPager.IndicatePagerAdapter.OnPageItemClickListener() {
            @Override
            public void onPageItemClick(ViewPager viewPager, View view, int position) {
                // The clicked banner is looked up by the pager's current adapter item, not by the
                // position argument, and cast to the bean type that onBannerLoaded stores.
                UiHelper.openBannerTarget(getContext(),
                        (BannerBean.DataBean) bannerAdapter.getItem(bannerPager.getAdapterCurrentItem()));
            }
        });
        bannerPager.setAdapter(bannerAdapter);

        // Every id below routes to onClick; an id added here needs a branch there too.
        view.findViewById(R.id.charge).setOnClickListener(this);
        view.findViewById(R.id.user_header).setOnClickListener(this);
        view.findViewById(R.id.nickname).setOnClickListener(this);
        view.findViewById(R.id.recommend_v).setOnClickListener(this);
        view.findViewById(R.id.account_detail_v).setOnClickListener(this);
        view.findViewById(R.id.coupons_btn).setOnClickListener(this);
        view.findViewById(R.id.expert_v).setOnClickListener(this);
        view.findViewById(R.id.about_us_v).setOnClickListener(this);
        view.findViewById(R.id.setting_v).setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Must run after refreshLayout is assigned, because initRefresh dereferences it.
        initRefresh();
    }

    @Override
    public void onLogin() {
        super.onLogin();
        // After login the balance is fetched right away and pull-to-refresh is turned on.
        loadUserInfo();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Redraws with the logged-out values: the login prompt as nickname and "-" for both
        // numbers.
        refreshUserView();
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Refresh starts disabled; onResume and onLogin turn it on only for a logged-in user.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUserInfo();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Fetches only the balance; results arrive through onBalanceLoaded and onLoadFinished.
     */
    private void loadUserInfo() {
        getPresenter().loadBalance();
    }

    @Override
    public void onLoadFinished() {
        // Ends both the pull-refresh animation and the loading overlay, whichever of them started
        // the load.
        refreshLayout.finishRefresh();
        hideLoading();
    }

    private void refreshUserView() {
        nicknameView.setText(
                getPresenter().isLogin() ? getPresenter().getUser().getNickname() : "登录/注册"
        );
        // The avatar is loaded even when logged out, with default_mine_head as the fallback image.
        ImageLoader.loadImage(getContext(), avatarView,
                getPresenter().getUser().getAvatar(), 0, R.drawable.default_mine_head, false);
        // Uses the balance cached on the user, which may be null; updateBalance handles that case.
        updateBalance(getPresenter().getUser().getBalance());
    }

    @Override
    public void onBannerLoaded(BannerBean bannerBean) {
        // A null bean, null list or empty list hides the pager instead of showing an empty banner.
        if (null != bannerBean && null != bannerBean.data && bannerBean.data.size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            ((CommonBannerAdapter) bannerPager.getSelfAdapter()).setData(bannerBean.data);
        } else {
            bannerPager.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onAvatarUploaded(Bitmap img, UpdateLoadImgBean imgBean) {

    }


    @Override
    public void onBalanceLoaded(AccountBalanceBean.DataBean balance) {
        // Setting isLoaded stops onResume from fetching again. Caching the balance on the user
        // lets refreshUserView show it later without a request.
        isLoaded = true;
        getPresenter().getUser().setBalance(balance);
        updateBalance(balance);
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not outlive the fragment's view.
        if (aboutDialog != null && aboutDialog.isShowing()) aboutDialog.dismiss();
        super.onDestroyView();
    }
}

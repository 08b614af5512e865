/*
 * Hosts the bottom-tab home screen. It builds four custom tab views, and each tab selection hides
 * the current child fragment and then shows or adds the fragment for the new tab, which is created
 * through the router and found again by its tag. selectedIndex is the state shared by the tab bar,
 * the child fragment manager and saved state: onCreate restores it, and initTabs reads it once the
 * view exists. A broadcast receiver, registered with the view and unregistered when the view is
 * destroyed, sends login, logout and select-tab actions into the same paths. showPopupBanner
 * either opens a banner's target or shows the banner in a reused dialog.
 */
package com.nc.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.base.BaseFragment;
import com.common.base.BaseMvpFragment;
import com.common.data.LoginResult;
import com.component.tablayout.TabLayout;
import com.core.bean.app.BannerBean;
import com.nc.main.R;
import com.nc.main.dialog.FirstLoginDialog;

import unnamed.AppInitializer;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.MainPresenter;
import unnamed.MainView;
import unnamed.RouteNavigator;
import unnamed.UiHelper;
import unnamed.ViewBlinkUtils;

public class MainFragment extends BaseMvpFragment<MainPresenter> implements MainView {

    /**
     * Each constant is both the TabLayout position and the suffix of the child fragment tag, so
     * the values match the order of the entries in TABS.
     */
    public static final int MATCH_TAB_INDEX = 0;//比赛
    public static final int NOMINATE_TAB_INDEX = 1;//推荐
    public static final int DATA_TAB_INDEX = 2;//数据
    public static final int MINE_TAB_INDEX = 3;//我的

    /**
     * selectedIndex holds this while no child fragment is showing, and attachTabFragment refuses
     * it as a target.
     */
    public static final int NO_TAB_INDEX = -1;//没有tab，默认的index

    public static final String TAG = MainFragment.class.getSimpleName();
    /**
     * Tabs are added in array order at position tab.index, so each entry's index equals its array
     * position. The icon is set with setImageResource and toggled through setActivated in
     * updateTabState.
     */
    public static final TabItem[] TABS = {
            new TabItem(MATCH_TAB_INDEX, "比赛", R.drawable.main_tab_match_selector),
            new TabItem(NOMINATE_TAB_INDEX, "推荐", R.drawable.main_tab_nominate_selector),
            new TabItem(DATA_TAB_INDEX, "数据", R.drawable.main_tab_data_selector),
            new TabItem(MINE_TAB_INDEX, "我的", R.drawable.main_tab_mine_selector)
    };
    /**
     * Tab indexes that need login before they can be selected. interceptLoginRequired and
     * detachTabFragments read it through getLoginRequiredTabs, and while it is empty neither finds
     * a match.
     */
    public static final int[] LOGIN_REQUIRED_TABS = {};
    public static final String MAIN_ACTIVITY_NAME = MainActivity.class.getName();
    /**
     * Bundle key under which onSaveInstanceState writes selectedIndex and onCreate reads it back.
     */
    public static final String KEY_SELECTED_INDEX = MAIN_ACTIVITY_NAME + ".fragmeng_index";
    /**
     * Set in initTabs and null until the view is created, which selectTabAt checks.
     */
    public TabLayout tabLayout;
    public MainTabReceiver receiver;
    /**
     * Created on first use by showPopupBanner and reused for later banners. onDestroyView
     * dismisses it and clears it.
     */
    private FirstLoginDialog loginDialog;
    /**
     * Index of the tab whose fragment is shown, or NO_TAB_INDEX. attachTabFragment sets it only
     * after it actually adds or finds a fragment.
     */
    public int selectedIndex = NO_TAB_INDEX;

    /**
     * Called by MainTabReceiver on the login-success broadcast.
     */
    public static void handleLoginSuccess(MainFragment mainFragment) {
        mainFragment.refreshChildrenAfterLogin();
    }

    /**
     * Called by MainTabReceiver on the logout broadcast.
     */
    public static void handleLogout(MainFragment mainFragment) {
        mainFragment.resetChildTabs();
    }

    /**
     * 登录信息成功后刷新子F
     * 刷新用户信息
     */
    private void refreshChildrenAfterLogin() {
        getPresenter().refreshUserInfo();
        // Every BaseFragment child gets onFragmentShow, hidden ones included, not only the visible
        // one.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                BaseFragment child = (BaseFragment) fragment;
                child.onFragmentShow();
            }
        }
    }

    private void resetChildTabs() {
        detachTabFragments();
    }

    /**
     * 切换到指定tab的Fragment，并隐藏之前的
     */
    private void selectTab(int index) {
        // Reselecting the current tab does nothing. Example: moving from 1 to 3 hides "main:1" and
        // resets selectedIndex to -1, then attachTabFragment finds or creates "main:3" and sets
        // selectedIndex to 3.
        if (selectedIndex != index) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (selectedIndex != NO_TAB_INDEX) {
                Fragment old = fm.findFragmentByTag(fragmentTag(selectedIndex));
                if (old != null && old.isAdded() && !old.isHidden()) {
                    ft.hide(old);
                }
                // Reset before attaching so that the selectedIndex != tabIndex guard in
                // attachTabFragment passes. It also leaves selectedIndex at NO_TAB_INDEX if no
                // fragment can be made for the new tab.
                selectedIndex = NO_TAB_INDEX;
            }
            attachTabFragment(fm, ft, index);
            //插入子Fragment
            if (!ft.isEmpty()) {
                // Allowing state loss lets a selection that arrives after state was saved, such as
                // one from a broadcast, still commit instead of throwing.
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void registerTabReceiver() {
        // Registered after initTabs, so a select-tab broadcast finds tabLayout already set;
        // onDestroyView unregisters it.
        this.receiver = new MainTabReceiver();
        LoginHelper.registerReceiver(getContext(), receiver);
    }

    /**
     * 初始化Tab
     */
    private void initTabs(View view) {
        tabLayout = view.findViewById(R.id.navigation);
        for (int i = 0; i < TABS.length; i++) {
            TabItem tab = TABS[i];
            //创建Tab等 添加Tab
            TabLayout.Tab tabData = tabLayout.newTab().setCustomView(createTabView(i, tab.iconResId, tab.title));
            //与当前选中的index一致时设为选中状态
            tabLayout.addTab(tabData, tab.index, selectedIndex == tab.index);
        }

        //设置Tab切换时
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public boolean interceptTabSelect(TabLayout.Tab tab) {
                // Returns true when interceptLoginRequired has started a login instead of allowing
                // this tab.
                return interceptLoginRequired(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The fragment switch runs before the new tab is redrawn.
                handleTabSelected(MainFragment.this, tab.getPosition());
                handleTabStateChange(MainFragment.this, tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                handleTabStateChange(MainFragment.this, tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //这里空实现 不需要做什么
            }
        });

        // On a fresh start, with selectedIndex still -1, the default tab is selected through the
        // listener, which attaches its fragment. A restored index only gets its icon and text
        // redrawn, because the listener was added after the tabs and never saw the selected flag
        // passed to addTab.
        if (selectedIndex < 0) {
            selectTabAt(getDefaultTabIndex());
        } else {
            updateTabState(tabLayout.getTabAt(selectedIndex), true);
        }
    }

    /**
     * @return 创建Fragment时使用的TAG
     */
    public static String fragmentTag(int tabIndex) {
        // Example: tab 2 gives "main:2". selectTab, attachTabFragment and detachTabFragments all
        // depend on this to find the same child.
        return "main:" + tabIndex;
    }

    /**
     * 改变tab的选中状态
     * 让tab闪烁
     */
    private void updateTabState(TabLayout.Tab iTab, boolean selected) {
        // Both views are looked up inside the custom view made by createTabView, so every tab
        // passed here needs one.
        ImageView imageView = iTab.getCustomView().findViewById(R.id.tab_icon);
        if (selected) {
            // The blink runs while the tab stays selected and is stopped from onTabUnselected or
            // detachTabFragments.
            ViewBlinkUtils.startBlink(imageView);
        } else {
            ViewBlinkUtils.stopBlink(imageView);
        }

        imageView.setActivated(selected);
        iTab.getCustomView().findViewById(R.id.tab_text).setSelected(selected);
    }

    /**
     * 当tab选中时
     * 绑定某个Fragment 并且隐藏掉之前的
     */
    public static void handleTabSelected(MainFragment mainFragment, int tabIndex) {
        mainFragment.selectTab(tabIndex);
    }

    /**
     * 改变状态
     */
    public static void handleTabStateChange(MainFragment mainFragment, TabLayout.Tab iTab, boolean selected) {
        mainFragment.updateTabState(iTab, selected);
    }

    /**
     * 加入子的Fragment 如果已经存在 那么显示
     */
    public void attachTabFragment(FragmentManager fm, FragmentTransaction ft, int tabIndex) {
        if (tabIndex != NO_TAB_INDEX && selectedIndex != tabIndex) {
            String tag = fragmentTag(tabIndex);
            // A child already stored under this tag is reused, so each tab keeps a single
            // instance. The cast fails if any other type sits under that tag.
            BaseFragment f = (BaseFragment) fm.findFragmentByTag(tag);
            if (f == null) {
                f = createTabFragment(tabIndex);
            }
            // createTabFragment returns null for an index outside 0..3 and passes on null if the
            // router yields it; in that case selectedIndex is left unchanged.
            if (null == f) {
                return;
            }

            // A new fragment is added into R.id.container under its tag. One hidden by an earlier
            // selectTab is shown again instead of being created anew.
            if (!f.isAdded()) {
                ft.add(R.id.container, f, tag);
            } else if (f.isHidden()) {
                ft.show(f);
            }
            selectedIndex = tabIndex;
        }
    }

    public View createTabView(int index, int selector, String title) {
        // Inflated with no parent; the TabLayout attaches it through setCustomView.
        View itemView = getLayoutInflater().inflate(R.layout.main_include_home_tab, null);
        ((ImageView) itemView.findViewById(R.id.tab_icon)).setImageResource(selector);
        ((TextView) itemView.findViewById(R.id.tab_text)).setText(title);
        return itemView;
    }

    public BaseFragment createTabFragment(int index) {
        BaseFragment fragment = null;
        // Each index maps to one router path, and the result is cast to BaseFragment. Indexes
        // outside 0..3 give null.
        switch (index) {
            case MATCH_TAB_INDEX:
                fragment = (BaseFragment) AppInitializer
                        .getRouter()
                        .build("/match/Match")
                        .navigation();
                break;
            case DATA_TAB_INDEX:
                fragment = (BaseFragment) AppInitializer
                        .getRouter()
                        .build("/data/Data")
                        .navigation();
                break;
            case NOMINATE_TAB_INDEX:
                fragment = (BaseFragment) AppInitializer
                        .getRouter()
                        .build("/nominate/NominateMain")
                        .navigation();
                break;
            case MINE_TAB_INDEX:
                fragment = (BaseFragment) AppInitializer
                        .getRouter()
                        .build("/user/User")
                        .navigation();
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * 拦截需要登录的按钮点击
     */
    public boolean interceptLoginRequired(final int tabIndex) {
        // The switch has only a default branch, so every index runs the same loop.
        switch (tabIndex) {
            default: {
                for (int i : getLoginRequiredTabs()) {
                    if (tabIndex == i && !getPresenter().isLogin()) {
                        // When the user is not logged in on a login-required tab, this starts
                        // one-key login and reports the selection as intercepted. If login
                        // succeeds, selectTabAt selects the tab again; a cancel leaves the current
                        // tab in place.
                        RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                            @Override
                            public void onLoginSuccess(LoginResult data) {
                                //登录成功 跳转到原本需要跳转的TAB
                                selectTabAt(tabIndex);
                            }

                            @Override
                            public void onLoginCancel() {

                            }
                        });
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void refreshTabs() {
        // The child fragment manager is used only while this fragment is added, so the reset is
        // skipped otherwise.
        if (isAdded()) {
            resetChildTabs();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int[] getLoginRequiredTabs() {
        return LOGIN_REQUIRED_TABS;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    public int getDefaultTabIndex() {
        // initTabs uses this when no index was restored, so overriding it changes the first tab
        // shown.
        return NOMINATE_TAB_INDEX;
    }

    /**
     * 销毁tab的F
     */
    public void detachTabFragments() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Login-required tab fragments are removed outright, so they are built again on their next
        // selection. If the removed one was showing, its tab is unhighlighted and selectedIndex is
        // cleared, so the next selectTab does not treat it as current.
        for (int tabIndex : getLoginRequiredTabs()) {
            BaseFragment f = (BaseFragment) fm.findFragmentByTag(fragmentTag(tabIndex));
            if (f != null) {
                if (tabIndex == selectedIndex) {
                    updateTabState(tabLayout.getTabAt(tabIndex), false);
                    selectedIndex = NO_TAB_INDEX;
                }
                ft.remove(f);
            } 
        }
        if (!ft.isEmpty()) {
            ft.commitAllowingStateLoss();
        }
        // commitAllowingStateLoss only schedules the removal, so this list still holds the removed
        // children, and every BaseFragment child gets onFragmentHide.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof BaseFragment) {
                BaseFragment child = (BaseFragment) fragment;
                child.onFragmentHide();
            }
        }
    }

    /**
     * 选择TAB并刷新状态
     */
    public void selectTabAt(int index) {
        // Does nothing before initTabs has run. Selection goes through the tab's select, so the
        // listener performs the fragment switch and the redraw.
        if (tabLayout != null) {
            tabLayout.getTabAt(index).select();
        }
    }

    @Override
    public void showPopupBanner(BannerBean.DataBean resultBean) {
        Context context = getContext();
        if (resultBean == null || context == null) {
            return;
        }

        // A banner with no image but a URL opens its target at once, and a banner with an image is
        // shown in the dialog. A banner with neither does nothing.
        if (TextUtils.isEmpty(resultBean.getImage()) && !TextUtils.isEmpty(resultBean.getUrl())) {
            UiHelper.openBannerTarget(context, resultBean);
        } else if (!TextUtils.isEmpty(resultBean.getImage())) {
            if (loginDialog == null) {
                loginDialog = new FirstLoginDialog(context);
            }
            // The data and the click handler are passed again on each call, and show is skipped if
            // the dialog is already visible.
            loginDialog.showBanner(resultBean, new FirstLoginDialog.OnBannerClickListener() {
                @Override
                public void onBannerClick(BannerBean.DataBean resultBean) {
                    UiHelper.openBannerTarget(getContext(), resultBean);
                }
            });
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before initTabs reads it in onViewCreated.
        if (savedInstanceState != null) {
            //如果有保存的状态 那么恢复
            selectedIndex = savedInstanceState.getInt(KEY_SELECTED_INDEX);
        }
        super.onCreate(savedInstanceState);
        // The instance, and with it its fields, survives configuration changes, while the view and
        // the objects tied to it are rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_frag_home, container, false);
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerTabReceiver in onViewCreated, so each view lifetime has one receiver
        // registered.
        LoginHelper.unregisterReceiver(getContext(), receiver);
        // The retained fragment outlives its activity; the banner dialog does not.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written into the same bundle that onCreate later reads.
        outState.putInt(KEY_SELECTED_INDEX, selectedIndex);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabs(view);
        registerTabReceiver();
    }

    public int getDefaultTabIndexFallback() {
        // Same value as NOMINATE_TAB_INDEX.
        return 1;
    }

    public class MainTabReceiver extends BroadcastReceiver {

        /**
         * Private, so only the enclosing fragment creates it. As an inner class it calls straight
         * into that fragment.
         */
        private MainTabReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "broadcast_action_logout":
                    handleLogout(MainFragment.this);
                    break;
                case "broadcast_action_login_success":
                    //登录成功后 刷新子Fragment
                    handleLoginSuccess(MainFragment.this);
                    break;
                case "broadcast_action_main_select_tab":
                    // A missing extra falls back to NOMINATE_TAB_INDEX (1).
                    int index = intent.getIntExtra("extra_main_select_tab", NOMINATE_TAB_INDEX);
                    selectTabAt(index);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fixed description of one bottom tab (its position, label and icon resource) that initTabs
     * reads.
     */
    public static class TabItem {
        public int index;
        public String title;
        public int iconResId;

        public TabItem(int index, String title, int iconResId) {
            this.index = index;
            this.title = title;
            this.iconResId = iconResId;
        }
    }
}

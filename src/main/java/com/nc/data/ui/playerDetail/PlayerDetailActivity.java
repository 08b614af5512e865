/*
 * Player detail screen reached through a route path, which reads the player id from the launching
 * intent and builds two tabs. Each tab's fragment is created on first selection and tagged with
 * its tab position, and the two are shown or hidden in one container. The activity's own presenter
 * requests the player detail on each resume until showPlayerDetail arrives. That callback fills
 * the header with the photo, both names, a height/weight/country line and a
 * team/number/position/foot line. Child fragments read the id through getPlayerId, and the other
 * view callbacks do nothing here.
 */
package com.nc.data.ui.playerDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.component.tablayout.TabLayout;
import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.PlayerDetailBean;
import com.core.bean.data.PlayerTechnologyBean;
import com.core.bean.data.PlayerTechnologyDetailBean;
import com.nc.data.R;

import java.util.List;

import unnamed.StatusBarUtils;
import unnamed.UiHelper;
import unnamed.PlayerDetailPresenter;
import unnamed.PlayerDetailView;
import unnamed.ImageLoader;

@Route(path = "/data/DataPlayerDetail")
public class PlayerDetailActivity extends BaseActivity implements PlayerDetailView {
    private String playerId;
    private PlayerDetailPresenter presenter;
    private TabLayout tabLayout;
    private Fragment currentFragment;
    @Override
    public int getBackIcon() {
        return R.drawable.title_back_light;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        // Clearing translucent navigation is limited to API 19 and above, where that flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.data_player_detail_activity);
        initToolbar();
        presenter = new PlayerDetailPresenter();
        // The view is attached before initData and before the first onResume request, so the first
        // result has a view to reach.
        presenter.attachView(this);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume until showPlayerDetail sets hasLoaded.
        if (!hasLoaded) presenter.requestPlayerDetail(playerId);
    }

    private void initTabs(){
        tabLayout = findViewById(R.id.tab_layout);
        String[] titles = {"基本资料", "技术统计"};
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab();
            }

            @Override
            public boolean interceptTabSelect(TabLayout.Tab tab) {
                return false;
            }
        });
        // The listener is added after the tabs, so selecting the first tab never reached it. This
        // call shows the initial tab's fragment.
        switchTab();
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent the id stays null and is passed to the requests as is.
        if (intent != null) playerId = intent.getStringExtra(INTENT_EXTRA_PLAYER_ID);
        initTabs();
    }

    private void switchTab(){
        // The tag is the tab position as text, "0" or "1", so a fragment restored by the manager
        // after re-creation is found and reused instead of added twice.
        String tag = tabLayout.getSelectedTabPosition() + "";
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            showFragment(getSupportFragmentManager().beginTransaction(), fragment);
        } else {
            // Any position other than 0 or 1 leaves fragment null, and nothing is shown.
            switch (tabLayout.getSelectedTabPosition()) {
                case 0:
                    fragment = new PlayerDetailBaseInfoFragment();
                    break;
                case 1:
                    fragment = new PlayerDetailTechnologyFragment();
                    break;
            }
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.containerV, fragment, tabLayout.getSelectedTabPosition() + "");
                showFragment(transaction, fragment);
            }
        }
    }

    private void showFragment(FragmentTransaction fragmentTransaction, Fragment frag) {
        // When the target is already visible, the method returns without committing, so the
        // transaction begun by the caller is dropped.
        if (currentFragment == frag) return;
        fragmentTransaction.show(frag);
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        } else {
            // After re-creation, tab fragments restored by the manager are hidden here.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != frag && f.getId() == R.id.containerV) fragmentTransaction.hide(f);
            }
        }
        fragmentTransaction.commit();
        // currentFragment is not saved, so it is null after re-creation, which sends the next call
        // into the hide-all branch.
        currentFragment = frag;
    }

    /**
     * Key of the intent extra read in initData.
     */
    private static final String INTENT_EXTRA_PLAYER_ID = "extra_player_id";

    @Override
    public Context getContext() {
        // The view interface gets this activity as its context.
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBaseInfo(PlayerBaseInfoBean.DataBean baseInfoDataBean) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPlayerDetail(PlayerDetailBean.DataBean baseInfoDataBean) {
        // Set before the null check, so a response without base data still stops the resume
        // requests and leaves the header unfilled.
        hasLoaded = true;
        if (baseInfoDataBean != null && baseInfoDataBean.getBase() != null) {
            PlayerDetailBean.DetailBean detailBean = baseInfoDataBean.getBase();
            ImageView img = findViewById(R.id.playerHeadImg);
            ImageLoader.loadImage(this, img, detailBean.getPlayerLogo());
            ((TextView)findViewById(R.id.playerNameCTv)).setText(detailBean.getPlayerCName());
            ((TextView)findViewById(R.id.playerNameETv)).setText(detailBean.getPlayerEName());
            String height = UiHelper.zeroIfEmpty(detailBean.getHeight());
            // A height equal to "0" shows as "-"; any other value gets "cm" appended, so "180"
            // becomes "180cm". Weight is handled the same way with "kg".
            height = "0".equalsIgnoreCase(height) ? "-" :height+"cm";
            String weight = UiHelper.zeroIfEmpty(detailBean.getWeight());
            weight = "0".equalsIgnoreCase(weight) ? "-" : weight + "kg";
            String country = detailBean.getCountryName();
            country = TextUtils.isEmpty(country) ? "-" : country;
            // With height "180", weight "75" and no country, this builds "身高180cm/体重75kg/-".
            String info = "身高" + height+
                    "/体重"+
                    weight +
                    "/" + country;
            ((TextView)findViewById(R.id.playerInfoTv)).setText(info);

            String team = UiHelper.dashIfEmpty(detailBean.getTeamName());
            String number = "-";
            try {
                // Parsing drops leading zeros, so "07" becomes "7号". A null or non-numeric value
                // throws, and the number keeps "-".
                number = Integer.parseInt(detailBean.getShortNum()) + "号";
            } catch (Exception e) {
            }
            String location = UiHelper.dashIfEmpty(detailBean.getPositionName());
            String foot = UiHelper.dashIfEmpty(detailBean.getFootName());
            TextView infoTeamTv = findViewById(R.id.playerInfoTeamTv);
            infoTeamTv.setText(team + "/" 
                    + number + "/"
                    + location + "/"
                    + foot);
            // The team line is made visible only once detail data has arrived.
            infoTeamTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showTechnology(int[][] naMiAbility, List<PlayerTechnologyBean.SessionBean> sessionBeans, PlayerTechnologyBean.SessionBean selectedSession, PlayerTechnologyDetailBean.DataBean technologyData) {

    }

    @Override
    public void showTechnologyDetail(PlayerTechnologyDetailBean.DataBean dataBean) {

    }

    @Override
    public void stopRefreshing() {

    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy stops later presenter callbacks from reaching this
        // destroyed activity.
        if (presenter != null) presenter.detachView();
        presenter = null;
        super.onDestroy();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up button behaves like the back key.
        onBackPressed();
        return true;
    }

    /**
     * Read by the tab fragments through a cast of their host activity.
     */
    public String getPlayerId() {
        return playerId;
    }
}

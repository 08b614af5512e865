/*
 * Shows one match's detail screen: a header with league, teams, scores, status, a follow star and
 * a live button, above a tabbed pager whose tabs depend on flags in the MatchArgBean passed by
 * intent. onCreate binds the views, reads the intent extras, builds tab titles and fragment
 * classes in matching order, then starts polling the match info. Each poll result goes through
 * MatchInfoObserver into bindMatchInfo on the main thread. Polling state lives in
 * refreshSubscription and paused, which the lifecycle callbacks and requestMatchInfo share. The
 * selected tab drives which of the help and navi popups is visible.
 */
package com.nc.match.ui.matchdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseWebViewFragment;
import com.common.data.LoginResult;
import com.component.base.BaseDelayFragment;
import com.component.base.CommonDelayMultipleFragmentPagerAdapter;
import com.core.bean.match.MatchArgBean;
import com.core.bean.match.MatchInfoBean;
import com.google.android.material.tabs.TabLayout;
import com.nc.match.R;
import com.nc.match.component.help.PopupHelpView;
import com.nc.match.component.help.PopupNaviView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ViewBlinkUtils;
import unnamed.ToastUtil;
import unnamed.StatusBarUtils;
import unnamed.MatchDetailView;
import unnamed.UiHelper;
import unnamed.ApiClient;
import unnamed.MatchDetailPresenter;
import unnamed.BaseObserver;
import unnamed.LoginCallback;
import unnamed.ImageLoader;
import unnamed.UserSession;
import unnamed.LoadingHelper;
import unnamed.RouteNavigator;

/**
 * The ARouter path for this screen; onCreate reads the extras "extra_match_id",
 * "extra_match_argbean" and "extra_match_position".
 */
@Route(path = "/match/MatchDetail")
public class MatchDetailActivity extends BaseActivity implements MatchDetailView {

    /**
     * Milliseconds between polls; the interval starts with zero delay, so the first request goes
     * out at once.
     */
    private static final long REFRESH_INTERVAL_MS = 30000L;

    /**
     * Built once in onCreate; its indexes match the pager positions and fragment classes, and
     * updatePopupVisibility looks titles up by pager position.
     */
    private List<String> tabTitles;
    private ViewPager viewPager;
    private TextView leagueNameView;
    private TextView matchTimeView;
    private ImageView homeFlagView;
    private TextView homeTeamView;
    private ImageView guestFlagView;
    private TextView guestTeamView;
    private TextView fullScoreView;
    private TextView halfScoreView;
    private TextView matchStatusView;
    private TextView secondUnitView;
    private View liveButtonView;
    private ImageView starImageView;
    private PopupHelpView helpPopupView;
    private PopupNaviView naviPopupView;
    /**
     * Read from the intent, so it can be null; every info request and follow toggle uses it, and
     * when it is empty requestMatchInfo only shows a toast.
     */
    private String matchId;
    /**
     * matchPlaceC, or matchPlaceE when that is empty; it stays null when no arg bean was passed.
     */
    private String matchPlace;
    private int currentTabIndex;
    private MatchDetailPresenter presenter;
    /**
     * Non-null while a polling chain is running; onSubscribe sets it, and onFinish, onDestroy and
     * a reset clear it. requestMatchInfo(false) treats null as "no chain".
     */
    private Disposable refreshSubscription;
    /**
     * Set in onPause and cleared in onResume; NotPausedPredicate reads it to end polling.
     */
    private boolean paused = false;

    /**
     * Forwards a navi popup choice to the analysis fragment, but only when that fragment is the
     * current page.
     */
    final class NaviItemClickListener implements PopupNaviView.OnNaviItemClickListener {
        NaviItemClickListener() {
        }

        @Override
        public void onItemSelected(String name, int position) {
            BaseDelayFragment baseDelayFragment;
            CommonDelayMultipleFragmentPagerAdapter commonDelayMultipleFragmentPagerAdapter = (CommonDelayMultipleFragmentPagerAdapter) MatchDetailActivity.this.viewPager.getAdapter();
            // Nothing happens when there is no adapter, when no fragment exists yet at the current
            // position, or when the current page is another tab.
            if (commonDelayMultipleFragmentPagerAdapter != null && (baseDelayFragment = commonDelayMultipleFragmentPagerAdapter.getFragment(MatchDetailActivity.this.viewPager.getCurrentItem())) != null && (baseDelayFragment instanceof MatchDetailAnalysisDataFragment)) {
                ((MatchDetailAnalysisDataFragment) baseDelayFragment).scrollToItem(name);
            }
        }
    }

    final class FollowClickListener implements View.OnClickListener {
        FollowClickListener() {
        }

        @Override
        public void onClick(View view) {
            // A logged-out user is sent to login first; on success the info is re-requested with
            // reset, so the star reflects the new user's isFollow. A cancel leaves everything as
            // it was.
            if (!MatchDetailActivity.this.presenter.isLogin()) {
                RouteNavigator.oneKeyLogin((Activity) MatchDetailActivity.this.getContext(), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginResult loginResult) {
                        MatchDetailActivity.this.requestMatchInfo(true);
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
            } else if (MatchDetailActivity.this.starImageView.isSelected()) {
                MatchDetailActivity.this.presenter.unfollowMatch(MatchDetailActivity.this.matchId);
            } else {
                MatchDetailActivity.this.presenter.followMatch(MatchDetailActivity.this.matchId);
            }
        }
    }

    final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        TabPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The index is stored so the popups follow the page the user swipes or taps to.
            MatchDetailActivity.this.currentTabIndex = position;
            MatchDetailActivity.this.updatePopupVisibility(MatchDetailActivity.this.currentTabIndex);
        }
    }

    /**
     * Maps each interval tick to one getMatchInfo call and ignores the tick value. The timestamp
     * is fixed when the chain starts, so every poll in one chain sends the same seconds value. The
     * user id is read on each tick.
     */
    final class MatchInfoRequestFunction implements Function<Long, ObservableSource<MatchInfoBean>> {
        final String timestamp;

        MatchInfoRequestFunction(String timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public ObservableSource<MatchInfoBean> apply(@NonNull Long tick) throws Exception {
            return ApiClient.getApi().getMatchInfo(MatchDetailActivity.this.matchId, UserSession.getInstance().getUserId(), this.timestamp, "YOUR_APP_KEY", "1");
        }
    }

    /**
     * Used by takeWhile: the first result that arrives while paused ends the chain, and that
     * result is never bound.
     */
    final class NotPausedPredicate implements Predicate<MatchInfoBean> {
        NotPausedPredicate() {
        }

        @Override
        public boolean test(@NonNull MatchInfoBean matchInfoBean) throws Exception {
            return !MatchDetailActivity.this.paused;
        }
    }

    final class MatchInfoObserver extends BaseObserver<MatchInfoBean> {
        MatchInfoObserver() {
        }

        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            // onSubscribe runs on the subscribing thread during subscribe(), so the field is
            // already set when requestMatchInfo returns and a second call with false returns
            // early.
            MatchDetailActivity.this.refreshSubscription = disposable;
        }

        /**
         * The polling has ended (a result arrived while paused, or an error). Clearing the stored
         * disposable lets onResume and requestMatchInfo(false) start a new chain.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            MatchDetailActivity.this.refreshSubscription = null;
        }

        /**
         * Each delivered result rebinds the header. The stored disposable stays while the chain
         * polls, so onDestroy and requestMatchInfo(true) can stop it.
         */
        @Override
        public void onSuccess(MatchInfoBean matchInfoBean) {
            super.onSuccess(matchInfoBean);
            MatchDetailActivity.this.bindMatchInfo(matchInfoBean.data);
        }
    }

    /**
     * Opens the live stream in a web view fragment inside live_container, reusing the fragment
     * already there.
     */
    final class LiveClickListener implements View.OnClickListener {
        final MatchInfoBean.DataBean dataBean;

        LiveClickListener(MatchInfoBean.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public void onClick(View view) {
            // With no liveUrl the click does nothing.
            if (TextUtils.isEmpty(this.dataBean.liveUrl)) {
                return;
            }
            int liveContainer = R.id.live_container;
            Fragment fragment = MatchDetailActivity.this.getSupportFragmentManager().findFragmentById(liveContainer);
            // The fragment is created and given its URL only when the container is empty; an
            // existing one is reused as it is.
            if (fragment == null) {
                BaseWebViewFragment webViewFragment = BaseWebViewFragment.newInstance();
                fragment = webViewFragment;
                webViewFragment.setUrl(this.dataBean.liveUrl);
                webViewFragment.setShowLoadingProgress(false);
                webViewFragment.setBackgroundColor(Color.BLACK);
            }
            FragmentTransaction transaction = MatchDetailActivity.this.getSupportFragmentManager().beginTransaction();
            // Adding only when not added and showing only when hidden lets a second click bring
            // back the fragment that onBackPressed hid.
            if (!fragment.isAdded()) {
                transaction.add(liveContainer, fragment);
            }
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
            transaction.commit();
        }
    }

    final class HomeTeamClickListener implements View.OnClickListener {
        final MatchInfoBean.DataBean dataBean;

        HomeTeamClickListener(MatchInfoBean.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public void onClick(View view) {
            // Opens the team detail for the home team id captured from the latest bound data.
            RouteNavigator.openTeamDetail(MatchDetailActivity.this, this.dataBean.homeTeamId);
        }
    }

    final class GuestTeamClickListener implements View.OnClickListener {
        final MatchInfoBean.DataBean dataBean;

        GuestTeamClickListener(MatchInfoBean.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public void onClick(View view) {
            RouteNavigator.openTeamDetail(MatchDetailActivity.this, this.dataBean.guestTeamId);
        }
    }

    /**
     * With reset true, any running chain is disposed and a new one started; with false, a chain
     * starts only when none is stored. Example: onCreate calls with false and stores a disposable,
     * then the first onResume also calls with false, sees it and returns, so only one chain runs.
     */
    private void requestMatchInfo(boolean reset) {
        if (reset) {
            if (this.refreshSubscription != null && !this.refreshSubscription.isDisposed()) {
                this.refreshSubscription.dispose();
            }
            this.refreshSubscription = null;
        } else if (this.refreshSubscription != null) {
            return;
        }
        // This check comes after the reset, so a reset with an empty id leaves no chain running.
        if (TextUtils.isEmpty(this.matchId)) {
            ToastUtil.show(R.string.common_request_error_toast);
            return;
        }
        // Seconds since the epoch as a string, for example 12345678 ms gives "12345". The request
        // runs on the io scheduler and results are delivered on the main thread, where the views
        // are touched.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        // Polls the match info every 30 seconds until a result arrives while the activity is paused
        Observable.interval(0L, REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS).flatMap(new MatchInfoRequestFunction(timestamp)).takeWhile(new NotPausedPredicate()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MatchInfoObserver());
    }

    /**
     * Runs on the main thread for each poll result. It rewrites every header view and replaces the
     * click listeners, so they capture the newest dataBean.
     */
    private void bindMatchInfo(MatchInfoBean.DataBean dataBean) {
        this.leagueNameView.setText(dataBean.nameJ);
        this.matchTimeView.setText(dataBean.matchTime);
        ImageLoader.loadImage(this, this.homeFlagView, dataBean.homeLogo);
        ImageLoader.loadImage(this, this.guestFlagView, dataBean.guestLogo);
        this.homeTeamView.setText(dataBean.homeTeam);
        this.guestTeamView.setText(dataBean.guestTeam);
        // Shows "VS" when the data says so; otherwise a home score of 2 and a guest score of 1
        // give "2-1".
        this.fullScoreView.setText(dataBean.shouldShowVS() ? "VS" : dataBean.homeScore + "-" + dataBean.guestScore);
        // Only values above zero add their segment to the half score line below, so non-positive
        // results are treated as absent.
        int homeOvertime = UiHelper.parseIntOrDefault(dataBean.homeOvertimeScore);
        int guestOvertime = UiHelper.parseIntOrDefault(dataBean.guestOvertimeScore);
        int homePenalty = UiHelper.parseIntOrDefault(dataBean.homePenaltyKickScore);
        int guestPenalty = UiHelper.parseIntOrDefault(dataBean.guestPenaltyKickScore);
        if (dataBean.shouldHideHalfScore()) {
            this.halfScoreView.setVisibility(View.GONE);
        } else {
            // Example: half 1-0, overtime 0-0, penalties 4-3 give "半:1-0, 点:4-3"; the overtime
            // part appears only when either side's overtime is above zero.
            this.halfScoreView.setText("半:" + dataBean.homeHalfScore + "-" + dataBean.guestHalfScore + ((homeOvertime > 0 || guestOvertime > 0) ? ", 加:" + homeOvertime + "-" + guestOvertime : "") + ((homePenalty > 0 || guestPenalty > 0) ? ", 点:" + homePenalty + "-" + guestPenalty : ""));
            this.halfScoreView.setVisibility(View.VISIBLE);
        }
        this.matchStatusView.setText(dataBean.getMatchState());
        // Blinking is started or stopped on every bind, so the view stops blinking before it is
        // hidden.
        if (dataBean.shouldShowSecondUnit()) {
            this.secondUnitView.setVisibility(View.VISIBLE);
            ViewBlinkUtils.startBlink(this.secondUnitView);
        } else {
            ViewBlinkUtils.stopBlink(this.secondUnitView);
            this.secondUnitView.setVisibility(View.GONE);
        }
        // Only isFollow == 1 counts as followed; any other value shows the gray star.
        updateFollowState(dataBean.isFollow == 1);
        // Overrides the visibility that onCreate set from hasLive once the first result arrives.
        this.liveButtonView.setVisibility(dataBean.isLive == 1 ? View.VISIBLE : View.GONE);
        this.liveButtonView.setOnClickListener(new LiveClickListener(dataBean));
        // One listener instance serves both the flag and the name view of each team.
        View.OnClickListener homeTeamListener = new HomeTeamClickListener(dataBean);
        findViewById(R.id.home_team_flag).setOnClickListener(homeTeamListener);
        findViewById(R.id.home_team).setOnClickListener(homeTeamListener);
        View.OnClickListener guestTeamListener = new GuestTeamClickListener(dataBean);
        findViewById(R.id.guest_team_flag).setOnClickListener(guestTeamListener);
        findViewById(R.id.guest_team).setOnClickListener(guestTeamListener);
    }

    /**
     * Must run before onCreate touches liveButtonView and before setNaviItems or
     * updatePopupVisibility use the popups.
     */
    private void bindViews() {
        this.leagueNameView = findViewById(R.id.league_name);
        this.matchTimeView = findViewById(R.id.match_time);
        this.fullScoreView = findViewById(R.id.full_score);
        this.halfScoreView = findViewById(R.id.half_score);
        this.homeFlagView = findViewById(R.id.home_team_flag);
        this.homeTeamView = findViewById(R.id.home_team);
        this.guestFlagView = findViewById(R.id.guest_team_flag);
        this.guestTeamView = findViewById(R.id.guest_team);
        this.matchStatusView = findViewById(R.id.match_status);
        this.secondUnitView = findViewById(R.id.second_unit);
        this.liveButtonView = findViewById(R.id.liveBtn);
        this.starImageView = findViewById(R.id.starImg);
        PopupHelpView popupHelpView = findViewById(R.id.help);
        this.helpPopupView = popupHelpView;
        popupHelpView.populate();
        PopupNaviView popupNaviView = findViewById(R.id.navi);
        this.naviPopupView = popupNaviView;
        popupNaviView.setOnItemClickListener(new NaviItemClickListener());
        this.starImageView.setOnClickListener(new FollowClickListener());
    }

    private void updateFollowState(boolean isFollow) {
        this.starImageView.setSelected(isFollow);
        // The icon is chosen from the selected state just set, so icon and state always agree.
        this.starImageView.setImageResource(this.starImageView.isSelected() ? R.drawable.match_star_light : R.drawable.match_star_gray);
    }

    private void updatePopupVisibility(int index) {
        // index must be valid in tabTitles. The help popup shows only on the "实况", "阵容" and "事件"
        // tabs, the navi popup only on "数据", and both are hidden elsewhere.
        String title = this.tabTitles.get(index);
        this.helpPopupView.setVisibility(("实况".equals(title) || "阵容".equals(title) || "事件".equals(title)) ? View.VISIBLE : View.GONE);
        this.naviPopupView.setVisibility("数据".equals(title) ? View.VISIBLE : View.GONE);
    }

    public String getMatchId() {
        return this.matchId;
    }

    public String getMatchPlace() {
        return this.matchPlace;
    }

    public void setNaviItems(List<String> list) {
        // Needs bindViews to have run, since naviPopupView is null before that.
        this.naviPopupView.setParams(list);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Only the dismiss side is handled here; showLoading does nothing.
        LoadingHelper.dismiss();
    }

    @Override
    public void onFollowSuccess() {
        updateFollowState(true);
    }

    @Override
    public void initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(R.drawable.title_back_light);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onUnfollowSuccess() {
        updateFollowState(false);
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void onError(Exception exc) {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void onBackPressed() {
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.live_container);
        // A visible live fragment is hidden rather than removed, so the first back press closes
        // the live view and the next one leaves the screen.
        if (findFragmentById == null || !findFragmentById.isAdded() || findFragmentById.isHidden()) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().beginTransaction().hide(findFragmentById).commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Order matters below: views are bound before the intent is read, because liveButtonView
        // and the popups are used during tab setup.
        super.onCreate(bundle);
        StatusBarUtils.setTransparent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_NAVIGATION was added in API 19. Clearing it keeps the navigation bar
            // opaque while the status bar is made transparent.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.match_detail_activity);
        int defaultIndex = 0;
        initToolbar();
        MatchDetailPresenter matchDetailPresenter = new MatchDetailPresenter();
        this.presenter = matchDetailPresenter;
        matchDetailPresenter.attachView(this);
        bindViews();
        // A missing extra leaves matchId null, which makes requestMatchInfo show its error toast.
        this.matchId = getIntent().getStringExtra("extra_match_id");
        MatchArgBean matchArgBean = getIntent().getParcelableExtra("extra_match_argbean");
        if (matchArgBean != null) {
            this.matchPlace = TextUtils.isEmpty(matchArgBean.matchPlaceC) ? matchArgBean.matchPlaceE : matchArgBean.matchPlaceC;
        }
        // This first visibility comes from hasLive; bindMatchInfo later replaces it from isLive.
        int liveVisibility = View.VISIBLE;
        // Without an arg bean every flag is false, giving the tabs "实况", "事件", "数据" and a default
        // index of 0.
        boolean isRecommend = matchArgBean != null && matchArgBean.isRecommend;
        boolean hasBattleArray = matchArgBean != null && matchArgBean.hasBattleArray;
        boolean hasChatRoom = matchArgBean != null && matchArgBean.hasChatRoom;
        boolean hasLive = matchArgBean != null && matchArgBean.hasLive;
        boolean hasIntelligence = matchArgBean != null && matchArgBean.hasIntelligence;
        String matchStatus = matchArgBean != null ? matchArgBean.matchStatus : null;
        if (!hasLive) {
            liveVisibility = View.GONE;
        }
        this.liveButtonView.setVisibility(liveVisibility);
        // One string tag per tab, "0", "1" and so on, handed to the adapter next to the titles.
        ArrayList tags = new ArrayList();
        this.tabTitles = new ArrayList();
        ArrayList<Class<?>> fragmentClasses = new ArrayList<>();
        this.tabTitles.add("实况");
        fragmentClasses.add(MatchDetailLiveFragment.class);
        if (hasChatRoom) {
            this.tabTitles.add("聊天");
            fragmentClasses.add(MatchDetailChatRoomFragment.class);
            // With a chat room, any status from "1" to "7" makes the chat tab, always at index 1,
            // the default.
            if ("1".equals(matchStatus) || "2".equals(matchStatus) || "3".equals(matchStatus) || "4".equals(matchStatus) || "5".equals(matchStatus) || "6".equals(matchStatus) || "7".equals(matchStatus)) {
                defaultIndex = this.tabTitles.size() - 1;
            }
        }
        if (hasBattleArray) {
            this.tabTitles.add("阵容");
            fragmentClasses.add(MatchDetailBattleArrayFragment.class);
        }
        this.tabTitles.add("事件");
        fragmentClasses.add(MatchDetailEventsFragment.class);
        if (hasIntelligence) {
            this.tabTitles.add("情报");
            fragmentClasses.add(MatchDetailIntelligenceFragment.class);
        }
        if (isRecommend) {
            this.tabTitles.add("推荐");
            fragmentClasses.add(MatchDetailRecommendFragment.class);
            // Example: no chat room, battle array on, intelligence off, recommend on, status "1"
            // gives "实况", "阵容", "事件", "推荐" so far, and the default becomes 3.
            if (!hasChatRoom && "1".equals(matchStatus)) {
                defaultIndex = this.tabTitles.size() - 1;
            }
        }
        this.tabTitles.add("数据");
        fragmentClasses.add(MatchDetailAnalysisDataFragment.class);
        // With status "1" and neither chat nor recommend, the last tab, "数据", becomes the default;
        // with no other flags that is index 2.
        if (!hasChatRoom && !isRecommend && "1".equals(matchStatus)) {
            defaultIndex = this.tabTitles.size() - 1;
        }
        for (int index = 0; index < this.tabTitles.size(); index++) {
            tags.add(index + "");
        }
        // An explicit position extra overrides the computed default and must be valid for
        // tabTitles, which updatePopupVisibility reads.
        this.currentTabIndex = getIntent().getIntExtra("extra_match_position", defaultIndex);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        this.viewPager = viewPager;
        // A limit equal to the tab count keeps every page's fragment alive once created.
        viewPager.setOffscreenPageLimit(this.tabTitles.size());
        Class[] clsArr = new Class[fragmentClasses.size()];
        for (int index = 0; index < fragmentClasses.size(); index++) {
            clsArr[index] = fragmentClasses.get(index);
        }
        // The tags, titles and classes arrays line up index by index, so position i pairs tag i,
        // title i and class i.
        CommonDelayMultipleFragmentPagerAdapter commonDelayMultipleFragmentPagerAdapter = new CommonDelayMultipleFragmentPagerAdapter(getSupportFragmentManager(), (String[]) tags.toArray(new String[0]), (String[]) this.tabTitles.toArray(new String[0]), clsArr);
        this.viewPager.setAdapter(commonDelayMultipleFragmentPagerAdapter);
        tabLayout.setupWithViewPager(this.viewPager);
        // The page is selected before the change listener is added, so updatePopupVisibility is
        // called directly for the first tab.
        this.viewPager.setCurrentItem(this.currentTabIndex);
        updatePopupVisibility(this.currentTabIndex);
        this.viewPager.addOnPageChangeListener(new TabPageChangeListener());
        // Starts the first chain; the later onResume call finds it and returns.
        requestMatchInfo(false);
    }

    @Override
    public void onDestroy() {
        // Disposing stops further results from being bound to views of a destroyed activity.
        if (this.refreshSubscription != null && !this.refreshSubscription.isDisposed()) {
            this.refreshSubscription.dispose();
        }
        this.refreshSubscription = null;
        if (this.presenter != null) {
            // The presenter is released only after polling has stopped.
            this.presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // android.R.id.home is the toolbar's up arrow. It behaves like back, so an open live view
        // is hidden first.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling keeps running but ends on the next result that arrives while this flag is set.
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        // Polling that ended while paused starts again.
        requestMatchInfo(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up action goes through the same back handling, so an open live view is
        // hidden first.
        onBackPressed();
        return true;
    }
}

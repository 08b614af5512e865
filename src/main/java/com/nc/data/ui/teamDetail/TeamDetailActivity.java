/*
 * Hosts a team's detail page: a header filled from team detail base info and four tabs, each drawn
 * by its own fragment inside containerV. onCreate sets up the window and toolbar, creates and
 * attaches a presenter, reads the team id from the Intent and builds the tabs, which shows the
 * first selected tab. Tab fragments are created on first selection, added with their tab index as
 * tag and found again by that tag; switchFragment shows the target, hides the others and records
 * it in currentFragment. onResume requests header data until showTeamDetailBaseInfo sets
 * hasLoaded, and the child fragments read the team id through getTeamId.
 */
package com.nc.data.ui.teamDetail;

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
import com.core.bean.data.TeamBaseInfoBean;
import com.core.bean.data.TeamBattleArrayBean;
import com.core.bean.data.TeamDailyExpressBean;
import com.core.bean.data.TeamDetailBaseInfoBean;
import com.core.bean.data.TeamDetailCompetitionBean;
import com.nc.data.R;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.StatusBarUtils;
import unnamed.TeamDetailPresenter;
import unnamed.TeamDetailView;
import unnamed.UiHelper;

@Route(path = "/data/DataTeamDetail")
public class TeamDetailActivity extends BaseActivity implements TeamDetailView {
    /**
     * Attached in onCreate and detached and cleared in onDestroy; onResume uses it, which is safe
     * only because onResume always follows onCreate.
     */
    private TeamDetailPresenter presenter;
    private TabLayout tabLayout;
    /**
     * The fragment now shown; null until the first switch, which makes switchFragment hide every
     * tagged fragment instead of just one.
     */
    private Fragment currentFragment;
    /**
     * Read from the "extra_team_id" extra; it stays null without an Intent or extra, and the tab
     * fragments pass it on unchanged.
     */
    private String teamId;

    public static void handleTabSelected(TeamDetailActivity activity){
        activity.showSelectedTab();
    }
    private void showSelectedTab(){
        // The tag is the tab index as a string, e.g. position 2 gives "2"; the same string is used
        // when adding, so a later selection finds and reuses the fragment, including one the
        // manager restored after recreation.
        String tag = tabLayout.getSelectedTabPosition()+"";
        Fragment selectedFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if(null!=selectedFragment){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switchFragment(fragmentTransaction,selectedFragment);
        }else{
            // An index outside 0 to 3 leaves ft null, so nothing is added or switched.
            Fragment ft = null;
            switch(tabLayout.getSelectedTabPosition()){
                case 0:
                    ft = new TeamBaseInfoFragment();
                    break;
                case 1:
                    ft = new TeamBattleArrayFragment();
                    break;
                case 2:
                    ft = new TeamCompetitionFragment();
                    break;
                case 3:
                    ft = new TeamDailyExpressFragment();
                    break;
            }
            if(null != ft){
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Adding and showing share one transaction, which switchFragment commits.
                fragmentTransaction.add(R.id.containerV,ft,tabLayout.getSelectedTabPosition()+"");
                switchFragment(fragmentTransaction,ft);
            }

        }
    }

    private void initTabs() {
        tabLayout = findViewById(R.id.tab_layout);
        // The order of these four tabs must match the switch in showSelectedTab: index 0 base
        // info, 1 squad, 2 competitions, 3 news.
        String[] tabTexts = new String[]{"资料","阵容","赛程","动态"};
        for(String item : tabTexts){
            tabLayout.addTab(tabLayout.newTab().setText(item));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handleTabSelected(TeamDetailActivity.this);
            }

            @Override
            public boolean interceptTabSelect(TabLayout.Tab tab) {
                return false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called directly because the listener is registered after the tabs are added, so any
        // selection made while adding them never reached it.
        showSelectedTab();
    }

    private void initIntentData(){
        Intent intent = getIntent();
        if(null!=intent){
            teamId = intent.getStringExtra("extra_team_id");
        }
        // Runs after teamId is set, so the first tab fragment created here already finds the id in
        // getTeamId.
        initTabs();
    }

    @Override
    public int getBackIcon() {
        return R.drawable.title_back_light;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Removes translucent navigation on API 19 and above, where this flag exists, leaving
            // only the status bar transparent.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.data_team_detail_activity);
        initToolbar();
        presenter = new TeamDetailPresenter();
        // The presenter is attached before the tabs are built and before onResume issues the
        // header request.
        presenter.attachView(this);
        initIntentData();
    }

    private void switchFragment(FragmentTransaction transaction,Fragment targetFragment) {
        if (currentFragment == targetFragment) {
            // Selecting the fragment already shown returns without committing, so the transaction
            // is dropped.
            return;
        }
        transaction.show(targetFragment);
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            // After recreation, fragments restored under tags "0" to "3" may still be visible.
            for (int i = 0; i < 4; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(i + "");
                if (restored != null && restored != targetFragment) {
                    transaction.hide(restored);
                }
            }
        }
        // currentFragment is updated only after the commit call, so the next switch hides this
        // fragment.
        transaction.commit();
        currentFragment = targetFragment;
    }

    @Override
    public void onDestroy() {
        if (null != presenter) {
            // Detaching before clearing stops the presenter from calling back into a destroyed
            // activity through its view reference.
            presenter.detachView();
        }
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasLoaded is set only in showTeamDetailBaseInfo, and showError is empty, so a failed
        // load is retried on every resume.
        if(!hasLoaded) presenter.loadTeamDetailBaseInfo(getTeamId());
    }

    public String getTeamId() {
        return teamId;
    }

    @Override
    public void showBattleArray(TeamBattleArrayBean.DataBean teamBattleArrayDataBean) {

    }

    @Override
    public void showDailyExpress(List<TeamDailyExpressBean.DataBean> teamDailyExpressDataBeanList) {

    }

    @Override
    public void showBaseInfo(TeamBaseInfoBean.DataBean teamBaseInfoDataBean) {

    }

    @Override
    public void showError() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTeamDetailBaseInfo(TeamDetailBaseInfoBean.DataBean teamDetailBaseInfoDataBean) {
        hasLoaded = true;
        // A null result is replaced by an empty bean so the getters below can run; the header then
        // shows whatever the empty bean returns.
        TeamDetailBaseInfoBean.DataBean bean = null!=teamDetailBaseInfoDataBean? teamDetailBaseInfoDataBean:new TeamDetailBaseInfoBean.DataBean();
        ImageLoader.loadImage(this,(ImageView) findViewById(R.id.teamHeadImg),bean.getTeamLogo());
        ((TextView)findViewById(R.id.teamNameCTv)).setText(bean.getTeamName());
        ((TextView)findViewById(R.id.teamNameETv)).setText(bean.getTeamEnName());
        // The founding time is shown only when it is non-empty and does not start with "0"; for
        // example "0" and an empty value both become "-".
        String foundationTime = !TextUtils.isEmpty(bean.getFoundationTime())&&!bean.getFoundationTime().startsWith("0") ? bean.getFoundationTime():"-";
        String combination = UiHelper.dashIfEmpty(bean.getCombination());
        ((TextView)findViewById(R.id.teamInfoTv)).setText(foundationTime+" ｜ "+combination);

        TextView teamInfoTeamTv = findViewById(R.id.teamInfoTeamTv);
        // The market value and its currency are joined with no separator between them.
        teamInfoTeamTv.setText("总身价 "+UiHelper.dashIfEmpty(bean.getMarketValue())+UiHelper.nullToEmpty(bean.getMarketValueCurrency()));
        // This line is made visible only once a response arrives, even an empty one.
        teamInfoTeamTv.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the view interface exposes.
        return this;
    }

    @Override
    public void showCompetitions(List<TeamDetailCompetitionBean.DataBean> teamDetailCompetitionDataBeanList) {

    }
}

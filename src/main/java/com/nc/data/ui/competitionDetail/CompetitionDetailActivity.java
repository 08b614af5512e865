/*
 * Hosts a competition's detail screen: a toolbar title, a season selector and four pager tabs
 * whose fragments read the selected season, stage and round from this activity. onCreate attaches
 * the presenter, builds the selector and pager, then asks the presenter for the competition by its
 * intent id. The presenter answers through onDetailLoaded, which fixes the default season and
 * prepares the season popup without showing it. Tapping the season row shows or hides that popup,
 * and confirming a different season resets every tab's presenter and reloads the visible tab.
 */
package com.nc.data.ui.competitionDetail;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseNoActionBarActivity;
import com.common.widget.picker.TextConfigNumberPicker;
import com.component.base.CommonFragmentPagerAdapter;
import com.component.tablayout.TabLayout;
import com.core.bean.data.CompetitionDetailTopBean;
import com.nc.data.R;
import com.nc.data.ui.competitionSchedule.CompetitionScheduleFragment;
import com.nc.data.ui.leagueTable.LeagueTableFragment;
import com.nc.data.ui.playerList.PlayerListFragment;
import com.nc.data.ui.teamList.TeamListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompetitionDetailPresenter;
import unnamed.CompetitionDetailView;
import unnamed.UiHelper;

@Route(path = "/data/DataCompetitionDetail")
public class CompetitionDetailActivity extends BaseNoActionBarActivity implements CompetitionDetailView {

    /**
     * Attached in onCreate, then detached and cleared in onDestroy.
     */
    private CompetitionDetailPresenter presenter;
    private TabLayout tabLayout;
    private ViewPager contentPager;
    private final String[] tabTitles = {"比赛", "积分榜", "球员榜", "球队榜"};

    public static final String EXTRA_COMPETITION_ID = "extra_competition_id";
    public static final String EXTRA_COMPETITION_NAME = "extra_competition_name";
    private TextView sessionText;
    private PopupWindow sessionPopup;
    private ImageView sessionArrow;
    /**
     * Year text for the season row; the popup's dismiss listener writes it back, so a wheel choice
     * that was not confirmed is undone.
     */
    private String seasonYear;
    /**
     * Defaults come from onDetailLoaded, and confirming the popup changes seasonId; the tabs read
     * all three through the public getters.
     */
    private String seasonId, stageInfo, roundId;

    /**
     * Builds the season popup around a wheel picker without showing it; showSessionPicker does
     * that. A null or empty list leaves any earlier popup in place.
     */
    private void showSeasonPicker(final List<CompetitionDetailTopBean.CompetitionSeasonBean> list, final int selectPos) {
        if (list == null || list.size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.data_session_select_pop, null, false);
        final TextConfigNumberPicker numberPicker = contentView.findViewById(R.id.numberPicker);
        // A null season gets an empty label so the displayed array has one entry for each index.
        String[] namelist = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            CompetitionDetailTopBean.CompetitionSeasonBean competitionTeamListBean = list.get(i);
            if (competitionTeamListBean != null) {
                namelist[i] = UiHelper.nullToEmpty(competitionTeamListBean.getYear());
            }else {
                namelist[i] = "";
            }
        }
        numberPicker.setDisplayedValues(namelist);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(list.size() - 1);
        // Opens on the current season.
        numberPicker.setValue(selectPos);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The row text follows the wheel live; the dismiss listener puts seasonYear back,
                // which OK has updated only for a confirmed change.
                sessionText.setText(list.get(newVal).getYear());
            }
        });

        // Focusable, so the popup takes touches and the back key while shown.
        sessionPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sessionPopup.setOutsideTouchable(true);
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionPopup.dismiss();
            }
        });
        contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = list.get(numberPicker.getValue()).getId();
                // Picking the season already in use, or one with a null id, just closes the popup
                // without resetting the tabs.
                if (id != null && !id.equals(seasonId)) {
                    seasonId = id;
                    seasonYear = list.get(numberPicker.getValue()).getYear();
                    resetFragments();
                }
                sessionPopup.dismiss();
            }
        });
        sessionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sessionText.setText(seasonYear);
                // A disabled arrow marks the popup as closed; showSessionPicker enables it.
                sessionArrow.setEnabled(false);
                // Undoes the dimming applied when the popup opened.
                UiHelper.setWindowAlpha(CompetitionDetailActivity.this, 1);
            }
        });
    }

    /**
     * The sparse array keys match tab title positions 0 to 3, and the pager opens on index 1, the
     * LeagueTableFragment.
     */
    private void initViewPager() {

        contentPager = findViewById(R.id.competitionContent);
        tabLayout = findViewById(R.id.tab_layout);
        SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();
        fragmentSparseArray.put(0, new CompetitionScheduleFragment());

        fragmentSparseArray.put(1, new LeagueTableFragment());
        fragmentSparseArray.put(2, new PlayerListFragment());
        fragmentSparseArray.put(3, new TeamListFragment());

        // Each tab is tagged with its index as a string.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setTag("" + i).setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }

        contentPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentSparseArray));
        tabLayout.setupWithViewPager(contentPager);
        contentPager.setCurrentItem(1);
    }

    private void initSessionViews() {
        sessionText = findViewById(R.id.competitionSessionTv);
        sessionArrow = findViewById(R.id.competitionSessionImg);
        sessionArrow.setEnabled(false);
        findViewById(R.id.competitionSessionLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null popup means no season list has been shown yet; showSessionPicker then
                // requests the competition again instead of opening anything.
                if (sessionPopup == null || !sessionPopup.isShowing()) {
                    showSessionPicker();
                }else {
                    sessionPopup.dismiss();
                    sessionArrow.setEnabled(false);
                }

            }
        });
        initViewPager();
    }

    /**
     * The competition id comes from the launching intent's extra.
     */
    private void loadCompetition() {
        presenter.loadCompetitionDetail(getIntent().getStringExtra(EXTRA_COMPETITION_ID));
    }

    /**
     * Example: with seasons [A(id 1), null, B(id 2)] and default season 2, the null is skipped,
     * the list becomes [A, B] and B matches at pos 1. Without a default, the first non-null season
     * is taken and later ones are compared to it, so the popup opens at pos 0 unless a later entry
     * repeats that id.
     */
    @Override
    public void onDetailLoaded(CompetitionDetailTopBean.BaseInfoBean info, List<CompetitionDetailTopBean.CompetitionSeasonBean> seasonList) {
        // A null info keeps the previous season, stage and round values.
        if (info != null) {
            setToolbarTitle(info.getNameJS());
            seasonId = info.getDefaultSeasonId();
            stageInfo = info.getDefaultStageInfo();
            roundId = info.getDefaultRoundId();
        }
        int pos = 0;
        if (seasonList != null && seasonList.size() > 0) {
            List<CompetitionDetailTopBean.CompetitionSeasonBean> list = new ArrayList<>();
            for (int i = 0; i < seasonList.size(); i++) {
                CompetitionDetailTopBean.CompetitionSeasonBean competitionTeamListBean =
                        seasonList.get(i);
                if (competitionTeamListBean == null) {
                    continue;
                }
                list.add(competitionTeamListBean);
                if (seasonId == null) {
                    seasonId = competitionTeamListBean.getId();
                    seasonYear = competitionTeamListBean.getYear();
                    pos = list.size() - 1;
                    sessionText.setText(seasonYear);
                }else if (seasonId.equals(competitionTeamListBean.getId())) {
                    seasonYear = competitionTeamListBean.getYear();
                    pos = list.size() - 1;
                    sessionText.setText(seasonYear);
                }

            }
            if (list.size() > 0) {
                showSeasonPicker(list, pos);
            }
        }

        // Every pager fragment must extend CompetitionBaseFragment for this cast. The current tab
        // is loaded directly because its onResume may have run before seasonId was known, and
        // onResume skips loading without a season id.
        // A tab whose view is not made yet loads in its first onResume, now that the season is known.
        Fragment fragment = ((CommonFragmentPagerAdapter) contentPager.getAdapter()).getItem(contentPager.getCurrentItem());
        if (fragment.getView() != null) {
            ((CompetitionBaseFragment)fragment).loadData();
        }
    }

    @Override
    public String getTitleText() {
        // The title comes from the launching intent's name extra.
        return getIntent().getStringExtra(EXTRA_COMPETITION_NAME);
    }


    @Override
    public Context getContext() {
        // The activity itself serves as the context the view contract asks for.
        return this;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.data_competition_detail_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CompetitionDetailPresenter();
        presenter.attachView(this);
        initSessionViews();
        loadCompetition();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and cleared before the rest of teardown; a showing popup is
        // dismissed so its window goes with the activity.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
        if (sessionPopup != null && sessionPopup.isShowing()) {
            sessionPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home button acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Every added fragment of this base type drops its presenter and is marked to load, so hidden
     * tabs fetch the new season on their next resume.
     */
    private void resetFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof CompetitionBaseFragment) {
                ((CompetitionBaseFragment)fragment).resetPresenter();
            }
        }
        // The visible tab gets no onResume from the popup, so it reloads now.
        Fragment current = ((CommonFragmentPagerAdapter) contentPager.getAdapter()).getItem(contentPager.getCurrentItem());
        ((CompetitionBaseFragment) current).loadData();
    }

    private void showSessionPicker() {
        // Before the first load has produced a season and a popup, a tap retries the load instead
        // of opening the picker.
        if (seasonId == null || sessionPopup == null) {
            loadCompetition();
            return;
        }
        sessionArrow.setEnabled(true);
        // Shown at the bottom of the window; the window alpha of 0.4 set next is put back to 1 by
        // the dismiss listener.
        sessionPopup.showAtLocation(tabLayout.getRootView(), Gravity.BOTTOM, 0, 0);
        UiHelper.setWindowAlpha(this, 0.4f);
    }

    public String getRoundId() {
        return roundId;
    }

    public String getStageInfo() {
        return stageInfo;
    }

    public String getSeasonId() {
        return seasonId;
    }
}

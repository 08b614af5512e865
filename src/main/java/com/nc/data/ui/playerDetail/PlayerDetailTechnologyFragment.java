/*
 * Shows a player's technical statistics for one season: an ability chart, a season selector row
 * with a picker popup, and grouped stat rows. On the first resume it asks the presenter to load
 * data for the host activity's player id. The presenter answers through showTechnology, which
 * stores the chosen season, fills the chart, builds the picker, and fills the stats. Confirming a
 * different season in the popup reloads only the stat rows, which come back through
 * showTechnologyDetail. selectedSession is the shared state read by the selector row, the picker's
 * starting position and the confirm handler.
 */
package com.nc.data.ui.playerDetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.base.BaseMvpFragment;
import com.common.widget.picker.TextConfigNumberPicker;
import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.PlayerDetailBean;
import com.core.bean.data.PlayerTechnologyBean;
import com.core.bean.data.PlayerTechnologyDetailBean;
import com.nc.data.R;
import com.nc.data.component.abilityView.AbilityView;

import java.util.List;

import unnamed.ListUtils;
import unnamed.UiHelper;
import unnamed.PlayerTechnologyPresenter;
import unnamed.PlayerTechnologyView;
import unnamed.ImageLoader;
import unnamed.AbilityItem;

/**
 * Acts as the view side of PlayerTechnologyPresenter; the loading and player-detail callbacks are
 * left empty because this tab only renders ability and season data.
 */
public class PlayerDetailTechnologyFragment extends BaseMvpFragment<PlayerTechnologyPresenter> implements PlayerTechnologyView {

    /**
     * Wraps the ability chart; hidden entirely when no ability rows arrive.
     */
    private View abilityContainer;
    private AbilityView abilityView;
    private TextView comeOutFirstRound;
    private TextView fieldAverageTime;
    private TextView goal;
    private TextView assists;
    private TextView attackGoal;
    private TextView attackFieldAverageGoal;
    private TextView attackTimePerShot;
    private TextView attackWasFouled;
    private TextView attackShots;
    private TextView attackShotsOnTarget;
    private TextView attackOffsides;
    private TextView passAssists;
    private TextView passKeyPasses;
    private TextView passSumPasses;
    private TextView passPassesAccuracy;
    private TextView fieldAverageTackles;
    private TextView fieldAverageInterceptions;
    private TextView fieldAverageClearances;
    private TextView minutesPlayed;
    private TextView fouls;
    private TextView yellowCards;
    private TextView redCards;
    private ImageView selectorLogo;
    private TextView selectorName;
    /**
     * Its enabled state doubles as the popup's open flag: enabled means open or opening, disabled
     * means closed.
     */
    private ImageView selectorArrow;
    /**
     * Stays null until setupSessionPicker gets a non-empty season list, and is rebuilt on every
     * showTechnology call.
     */
    private PopupWindow sessionPopup;

    /**
     * The season whose stats are on screen; it is null before the first load and may stay null if
     * the presenter passes none.
     */
    private PlayerTechnologyBean.SessionBean selectedSession;

    /**
     * The cast requires the host to be PlayerDetailActivity; any other host throws
     * ClassCastException.
     */
    private String getPlayerId() {
        return ((PlayerDetailActivity) getActivity()).getPlayerId();
    }

    @Override
    public void showBaseInfo(PlayerBaseInfoBean.DataBean baseInfo) {
        // do nothing
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTechnology(int[][] abilities, List<PlayerTechnologyBean.SessionBean> sessionList,
            PlayerTechnologyBean.SessionBean session, PlayerTechnologyDetailBean.DataBean sessionStatsList) {
        // isLoaded is set only here in this class, so a failed or missing response leaves it false
        // and the next onResume retries the load.
        isLoaded = true;
        // Must be stored before the picker is built, because the picker's starting position is
        // looked up from this field.
        selectedSession = session;
        showAbility(abilities);
        setupSessionPicker(sessionList);
        showSelectedSession();
        showDetailStats(sessionStatsList);
    }

    /**
     * The selector row shows the selected season: its competition's logo, and its name and year
     * joined with no separator (a missing name is shown by the dash helper).
     */
    private void showSelectedSession() {
        if (selectedSession != null) {
            ImageLoader.loadImage(getContext(), selectorLogo, selectedSession.getLogo(), 0, 0, false);
            selectorName.setText(UiHelper.dashIfEmpty(selectedSession.getNameJ()) + UiHelper.nullToEmpty(selectedSession.getYear()));
        }
    }

    /**
     * Follows a season change: only the stat rows are refreshed, while the chart and picker keep
     * their contents.
     */
    @Override
    public void showTechnologyDetail(PlayerTechnologyDetailBean.DataBean sessionStatsList) {
        showDetailStats(sessionStatsList);
    }

    @Override
    public void showPlayerDetail(PlayerDetailBean.DataBean playerDetailDPBean) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        return inflater.inflate(R.layout.data_player_detail_technology_frag, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isLoaded) {
            loadTechnologyData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before any presenter callback can arrive, since loading starts only in
        // onResume.
        bindViews(view);
    }

    private void bindViews(View contentView) {
        abilityContainer = contentView.findViewById(R.id.abilityFl);
        abilityView = contentView.findViewById(R.id.abilityView);
        comeOutFirstRound = contentView.findViewById(R.id.comeOutFirstRoundTv);
        fieldAverageTime = contentView.findViewById(R.id.fieldAverageTimeTv);
        goal = contentView.findViewById(R.id.goalTv);
        assists = contentView.findViewById(R.id.assistsTv);
        attackGoal = contentView.findViewById(R.id.attackGoalTv);
        attackFieldAverageGoal = contentView.findViewById(R.id.attackFieldAverageGoalTv);
        attackTimePerShot = contentView.findViewById(R.id.attackTimePerShotTv);
        attackWasFouled = contentView.findViewById(R.id.attackWasFouledTv);
        attackShots = contentView.findViewById(R.id.attackShotsTv);
        attackShotsOnTarget = contentView.findViewById(R.id.attackShotsOnTargetTv);
        attackOffsides = contentView.findViewById(R.id.attackOffsidesTv);
        passAssists = contentView.findViewById(R.id.passAssistsTv);
        passKeyPasses = contentView.findViewById(R.id.passKeyPassesTv);
        passSumPasses = contentView.findViewById(R.id.passSumPassesTv);
        passPassesAccuracy = contentView.findViewById(R.id.passPassesAccuracyTv);
        fieldAverageTackles = contentView.findViewById(R.id.fieldAverageTacklesTv);
        fieldAverageInterceptions = contentView.findViewById(R.id.fieldAverageInterceptionsTv);
        fieldAverageClearances = contentView.findViewById(R.id.fieldAverageClearancesTv);
        minutesPlayed = contentView.findViewById(R.id.minutesPlayedTv);
        fouls = contentView.findViewById(R.id.foulsTv);
        yellowCards = contentView.findViewById(R.id.yellowCardsTv);
        redCards = contentView.findViewById(R.id.redCardsTv);

        selectorName = contentView.findViewById(R.id.technologySelectorNameTv);
        selectorLogo = contentView.findViewById(R.id.technologySelectorLogoImg);
        selectorArrow = contentView.findViewById(R.id.technologySelectorArrowImg);
        // Starts closed, so the first tap on the row opens the popup.
        selectorArrow.setEnabled(false);
        contentView.findViewById(R.id.technologySelectorLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while open only clears the flag; a tap while closed sets it and tries to
                // show the popup, which may clear it again when there is no data yet.
                if (selectorArrow.isEnabled()) {
                    selectorArrow.setEnabled(false);
                } else {
                    selectorArrow.setEnabled(true);
                    showSessionPopup();
                }
            }
        });
    }

    private void loadTechnologyData() {
        getPresenter().loadTechnology(getPlayerId());
    }

    @SuppressLint("SetTextI18n")
    private void showDetailStats(PlayerTechnologyDetailBean.DataBean sessionStatsList) {
        // Null sections are swapped for empty beans so that every row is still overwritten and
        // values from a previously shown season never linger.
        if (sessionStatsList == null) {
            sessionStatsList = new PlayerTechnologyDetailBean.DataBean();
        }
        PlayerTechnologyDetailBean.BaseInfoBean sessionStats = sessionStatsList.getBase();
        if (sessionStats == null) {
            sessionStats = new PlayerTechnologyDetailBean.BaseInfoBean();
        }
        // Both halves are dashed separately, so appearances of 12 with no first-round value read
        // as "12/" followed by the dash helper's output.
        comeOutFirstRound.setText(UiHelper.dashIfEmpty(sessionStats.getComeOut()) + "/" + UiHelper.dashIfEmpty(sessionStats.getFirstRound()));
        fieldAverageTime.setText(UiHelper.dashIfEmpty(sessionStats.getFieldAverageTime()));
        goal.setText(UiHelper.dashIfEmpty(sessionStats.getGoal()));
        assists.setText(UiHelper.dashIfEmpty(sessionStats.getAssists()));

        PlayerTechnologyDetailBean.AttackBean attack = sessionStatsList.getAttack();
        if (attack == null) {
            attack = new PlayerTechnologyDetailBean.AttackBean();
        }
        attackGoal.setText(UiHelper.dashIfEmpty(attack.getGoal()));
        attackFieldAverageGoal.setText(UiHelper.dashIfEmpty(attack.getFieldAverageGoal()));
        attackTimePerShot.setText(UiHelper.dashIfEmpty(attack.getTimePerShot()));
        attackWasFouled.setText(UiHelper.dashIfEmpty(attack.getWasFouled()));
        attackShots.setText(UiHelper.dashIfEmpty(attack.getShots()));
        attackShotsOnTarget.setText(UiHelper.dashIfEmpty(attack.getShotsOnTarget()));
        attackOffsides.setText(UiHelper.dashIfEmpty(attack.getOffsides()));

        PlayerTechnologyDetailBean.PassBean pass = sessionStatsList.getPass();
        if (pass == null) {
            pass = new PlayerTechnologyDetailBean.PassBean();
        }
        passAssists.setText(UiHelper.dashIfEmpty(pass.getAssists()));
        passKeyPasses.setText(UiHelper.dashIfEmpty(pass.getKeyPasses()));
        passSumPasses.setText(UiHelper.dashIfEmpty(pass.getSumPasses()));
        passPassesAccuracy.setText(UiHelper.dashIfEmpty(pass.getPassesAccuracy()));

        PlayerTechnologyDetailBean.DefenseBean defense = sessionStatsList.getDefense();
        if (defense == null) {
            defense = new PlayerTechnologyDetailBean.DefenseBean();
        }
        fieldAverageTackles.setText(UiHelper.dashIfEmpty(defense.getFieldAverageTackles()));
        fieldAverageInterceptions.setText(UiHelper.dashIfEmpty(defense.getFieldAverageInterceptions()));
        fieldAverageClearances.setText(UiHelper.dashIfEmpty(defense.getFieldAverageClearances()));

        PlayerTechnologyDetailBean.DisciplineBean discipline = sessionStatsList.getDiscipline();
        if (discipline == null) {
            discipline = new PlayerTechnologyDetailBean.DisciplineBean();
        }
        minutesPlayed.setText(UiHelper.dashIfEmpty(discipline.getMinutesPlayed()));
        fouls.setText(UiHelper.dashIfEmpty(discipline.getFouls()));
        yellowCards.setText(UiHelper.dashIfEmpty(discipline.getYellowCards()));
        redCards.setText(UiHelper.dashIfEmpty(discipline.getRedCards()));
    }

    /**
     * Codes 1 to 9 map to fixed display labels; any other code gets an empty label so the chart
     * still receives an entry for it.
     */
    private String getAbilityName(int code) {
        switch (code) {
            case 1:
                return "扑救";
            case 2:
                return "预判";
            case 3:
                return "处理球";
            case 4:
                return "空中";
            case 5:
                return "战术";
            case 6:
                return "进攻";
            case 7:
                return "防守";
            case 8:
                return "创造力";
            case 9:
                return "技术";
            default:
                return "";
        }
    }

    /**
     * Each inner array is read as {code, value}; for example {6, 80} becomes the label for code 6
     * with value 80, and anything past the second element is ignored.
     */
    private void showAbility(int abilities[][]) {
        if (abilities == null || abilities.length == 0) {
            abilityContainer.setVisibility(View.GONE);
        } else {
            AbilityItem[] abilityItems = new AbilityItem[abilities.length];
            for (int index = 0; index < abilities.length; index++) {
                // Null or short rows become an empty item with value 0, so the chart always gets
                // exactly as many items as the outer array has rows.
                if (abilities[index] == null || abilities[index].length < 2) {
                    abilityItems[index] = new AbilityItem("", 0);
                } else {
                    abilityItems[index] = new AbilityItem(getAbilityName(abilities[index][0]), abilities[index][1]);
                }
            }
            abilityView.setData(abilityItems);
            abilityContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setupSessionPicker(final List<PlayerTechnologyBean.SessionBean> sessionList) {
        // With no seasons the old popup, or null on the first call, is kept; showSessionPopup then
        // treats the selector as unloaded and reloads.
        if (sessionList == null || ListUtils.size(sessionList) == 0) {
            return;
        }
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.data_session_select_pop, null, false);
        final TextConfigNumberPicker picker = contentView.findViewById(R.id.numberPicker);
        // Null entries get empty names so the displayed-values array holds no nulls and its length
        // matches the picker's range of 0 to size - 1.
        final String[] termNames = new String[sessionList.size()];
        for (int index = 0; index < sessionList.size(); index++) {
            PlayerTechnologyBean.SessionBean session = sessionList.get(index);
            if (session != null) {
                termNames[index] = UiHelper.nullToEmpty(session.getFullSessionName());
            } else {
                termNames[index] = "";
            }
        }
        picker.setDisplayedValues(termNames);
        picker.setMinValue(0);
        picker.setMaxValue(sessionList.size() - 1);
        // Opens on the selected season.
        picker.setValue(Math.max(0, sessionList.indexOf(selectedSession)));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Scrolling previews the full season name in the selector row; the dismiss
                // listener redraws the row from selectedSession, so a cancelled scroll does not
                // stick.
                selectorName.setText(UiHelper.dashIfEmpty(termNames[newVal]));
            }
        });

        // Focusable lets the back key and outside touches dismiss the popup.
        sessionPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches close the popup, which also runs the dismiss listener that resets the
        // arrow and window dimming.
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
                // Dismissing runs the dismiss listener, which redraws the row from the old
                // selectedSession; once the season changes, the row is redrawn again further down.
                sessionPopup.dismiss();
                PlayerTechnologyBean.SessionBean session = sessionList.get(picker.getValue());
                // A null season or season id cannot be requested, so the popup just closes.
                if (session == null || session.getSeasonId() == null) {
                    return;
                }

                String currentSeasonId = selectedSession != null ? selectedSession.getSeasonId() : null;
                // Picking the season already shown is a no-op; when nothing was selected,
                // currentSeasonId is null, equalsIgnoreCase returns false, and the load goes
                // ahead.
                if (session.getSeasonId().equalsIgnoreCase(currentSeasonId)) {
                    return;
                }

                selectedSession = session;
                showSelectedSession();
                // Only the detail stats are requested for the new season; the result comes back
                // through showTechnologyDetail.
                getPresenter().loadTechnologyDetail(getPlayerId(), selectedSession.getSeasonId());
            }
        });
        sessionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes what showSessionPopup changed: the row shows the stored season, the arrow
                // flag returns to closed, and full window opacity is restored.
                showSelectedSession();
                selectorArrow.setEnabled(false);
                UiHelper.setWindowAlpha(getActivity(), 1.0f);
            }
        });
    }

    private void showSessionPopup() {
        // Without a selected season or a built popup there is nothing to pick from, so the flag is
        // reset and the full load is retried instead.
        if (selectedSession == null || sessionPopup == null) {
            selectorArrow.setEnabled(false);
            loadTechnologyData();
            return;
        }

        selectorArrow.setEnabled(true);
        // The popup is anchored to the bottom of the root view, and the rest of the window is
        // dimmed to 0.4 until the dismiss listener restores it.
        sessionPopup.showAtLocation(selectorArrow.getRootView(), Gravity.BOTTOM, 0, 0);
        UiHelper.setWindowAlpha(getActivity(), 0.4f);
    }

    @Override
    public PlayerTechnologyPresenter createPresenter() {
        return new PlayerTechnologyPresenter();
    }

    @Override
    public void onDestroyView() {
        // An open popup is dismissed before the view goes away so it is not left on screen; this
        // also runs its dismiss listener and restores the window alpha.
        if (sessionPopup != null && sessionPopup.isShowing()) sessionPopup.dismiss();
        super.onDestroyView();
    }
}

/*
 * Base for the competition tabs: reads season, round and stage from the host
 * CompetitionDetailActivity, returning null under any other host, and on resume calls loadData
 * while needLoad is set and a season id exists.
 */
package com.nc.data.ui.competitionDetail;

import android.text.TextUtils;

import com.common.base.BaseMvpFragment;

import unnamed.BasePresenter;
import unnamed.CompetitionModel;
import unnamed.CompetitionView;

public abstract class CompetitionBaseFragment<T extends BasePresenter<? extends CompetitionModel, ? extends CompetitionView>> extends BaseMvpFragment<T> {
    /**
     * Set again by resetPresenter; nothing in this class clears it.
     */
    public boolean needLoad = true;

    public String getSeasonId() {
        if (getActivity() instanceof CompetitionDetailActivity) {
            CompetitionDetailActivity activity = (CompetitionDetailActivity) getActivity();
            return activity.getSeasonId();
        }

        return null;
    }

    /**
     * Does nothing here; it is the hook that onResume and the host activity call.
     */
    public void loadData() {

    }

    /**
     * Destroys the current presenter and marks the tab to load again on its next resume.
     */
    public void resetPresenter() {
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        needLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needLoad && !TextUtils.isEmpty(getSeasonId())) {
            loadData();
        }
    }

    public String getRoundId() {
        if (getActivity() instanceof CompetitionDetailActivity) {
            CompetitionDetailActivity activity = (CompetitionDetailActivity) getActivity();
            return activity.getRoundId();
        }
        return null;
    }

    public String getStageInfo() {
        if (getActivity() instanceof CompetitionDetailActivity) {
            CompetitionDetailActivity activity = (CompetitionDetailActivity) getActivity();
            return activity.getStageInfo();
        }
        return null;
    }
}

/*
 * Contract of a player's detail screen. Besides the header and base info, it declares the same
 * technical-statistics callbacks as PlayerTechnologyView. showLoading and stopRefreshing bracket
 * each load of PlayerDetailPresenter.
 */
package unnamed;

import android.content.Context;

import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.PlayerDetailBean;
import com.core.bean.data.PlayerTechnologyBean;
import com.core.bean.data.PlayerTechnologyDetailBean;

import java.util.List;

/**
 * View of a player's detail screen and its base-info tab (header, base info, transfers, honours).
 */
public interface PlayerDetailView extends CompetitionView {

    void showLoading();

    void showBaseInfo(PlayerBaseInfoBean.DataBean baseInfo);

    void showPlayerDetail(PlayerDetailBean.DataBean detail);

    /**
     * abilities is passed through as the two-dimensional int array of the ratings. statistics can
     * be null when no season is selected.
     */
    void showTechnology(int[][] abilities, List<PlayerTechnologyBean.SessionBean> sessions,
                        PlayerTechnologyBean.SessionBean selectedSession, PlayerTechnologyDetailBean.DataBean statistics);

    void showTechnologyDetail(PlayerTechnologyDetailBean.DataBean statistics);

    void stopRefreshing();

    Context getContext();
}

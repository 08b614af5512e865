/*
 * Contract of the technical-statistics tab. showTechnology delivers the ratings, seasons, selected
 * season and its statistics together. showTechnologyDetail replaces only the statistics.
 * showLoading and hideLoading bracket each request of PlayerTechnologyPresenter.
 */
package unnamed;

import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.PlayerDetailBean;
import com.core.bean.data.PlayerTechnologyBean;
import com.core.bean.data.PlayerTechnologyDetailBean;

import java.util.List;

/**
 * View of a player's technical statistics tab: the ability ratings, the seasons and one season's
 * statistics.
 */
public interface PlayerTechnologyView extends CompetitionView {

    void showBaseInfo(PlayerBaseInfoBean.DataBean baseInfo);

    void showTechnology(int[][] abilities, List<PlayerTechnologyBean.SessionBean> sessions,
                        PlayerTechnologyBean.SessionBean selectedSession, PlayerTechnologyDetailBean.DataBean statistics);

    void showTechnologyDetail(PlayerTechnologyDetailBean.DataBean statistics);

    void showPlayerDetail(PlayerDetailBean.DataBean detail);

    void showLoading();

    void hideLoading();
}

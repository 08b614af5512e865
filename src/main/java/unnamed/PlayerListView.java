package unnamed;

import com.core.bean.data.PlayerListBean;

import java.util.List;

/**
 * View of a season's player rankings, one list per statistic.
 */
public interface PlayerListView extends CompetitionView {

    void showPlayerList(List<PlayerListBean.DataBean> rankings);

    void onEmpty();

    void finishRefreshing();
}

package unnamed;

import com.core.bean.match.MatchInstantListBean;

import java.util.List;

/**
 * View of MatchPresenter: the match list pages. showLoading and hideLoading are BaseFragment's,
 * finishLoading and onRefreshFailed the list base class's own (BaseDelayViewFragment).
 */
public interface MatchListView extends CompetitionView {

    void onDataLoaded(List<MatchInstantListBean.DataBean> dataBeans);

    void onFollowItem(int position);

    void onUnfollowItem(int position);

    void onFollowFailed();

    void onUnfollowFailed();

    void showLoading();

    void hideLoading();

    void finishLoading();

    void onRefreshFailed();
}

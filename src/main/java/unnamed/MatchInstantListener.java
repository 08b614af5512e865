package unnamed;

import com.core.bean.match.MatchInstantListBean;

/**
 * Taps on a row of MatchInstantAdapter: the row itself, its follow star and its recommendation
 * entrance ("N推荐"). Each gets the match's scheduleId.
 */
public interface MatchInstantListener {

    void onItemClick(String scheduleId, MatchInstantListBean.DataBean item);

    void onFollowClick(String scheduleId, int position);

    void onRecommendClick(String scheduleId, MatchInstantListBean.DataBean item);
}

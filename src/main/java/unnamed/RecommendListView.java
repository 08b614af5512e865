package unnamed;

import com.core.bean.app.BannerBean;
import com.core.bean.expert.ExpertListBean;
import com.core.bean.nominate.NominateListBean;
import com.core.bean.nominate.SortTitleBean;

import java.util.List;

/**
 * View of {@link RecommendListPresenter}: the 推荐 list with its banners, hot experts and sort titles
 * (NominateFragment).
 */
public interface RecommendListView extends CompetitionView {

    void showTopBanner(BannerBean bannerBean);

    void showMidBanner(BannerBean bannerBean);

    void showHotExperts(ExpertListBean expertListBean);

    void showSortTitles(SortTitleBean sortTitleBean);

    void showNominates(List<NominateListBean.Nominate> nominates);

    void appendNominates(List<NominateListBean.Nominate> nominates);

    /** The first-page request ended. */
    void onRefreshFinished();

    /** A next-page request ended. */
    void onLoadMoreFinished();
}

package unnamed;

import com.core.bean.nominate.NominateListBean;

import java.util.List;

/**
 * View of {@link NominatePresenter}: the 关注 list of the recommend screen (NominateStarFragment).
 */
public interface NominateView extends CompetitionView {

    /** The first-page request ended, with or without data. */
    void finishRefresh();

    /** A next-page request ended, with or without data. */
    void finishLoadMore();

    void showNominates(List<NominateListBean.Nominate> nominates);

    void appendNominates(List<NominateListBean.Nominate> nominates);
}

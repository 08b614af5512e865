package unnamed;

import com.core.bean.expert.ExpertDetailBean;
import com.core.bean.expert.ExpertSchemeListBean;

import java.util.List;

/**
 * View of {@link ExpertDetailPresenter}: an expert's profile (ExpertDetailFragment).
 */
public interface ExpertDetailView extends CompetitionView {

    void onDetailLoaded(ExpertDetailBean.DataBean detail, List<ExpertSchemeListBean.SchemeBean> onSaleList,
                        List<ExpertSchemeListBean.SchemeBean> historyList, boolean isFocused);

    /** The profile request ended. */
    void onRefreshFinished();

    /** The follow request ended. */
    void onRequestComplete();

    /** Following changed; action is the status sent ("1" follow, "0" unfollow). */
    void onFocusToggled(String action);

    void onOperationFailed(String request);
}

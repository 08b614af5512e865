package unnamed;

import androidx.annotation.Nullable;

import com.core.bean.app.BannerBean;
import com.core.bean.nominate.NominateHotBean;
import com.core.bean.nominate.NominateHotMatchBean;

/**
 * View of {@link HotPresenter}: the 热门 tab (HotFragment).
 */
public interface HotView extends CompetitionView {

    /**
     * The banner and the hot matches are null when their request failed.
     */
    void showHomeData(@Nullable BannerBean bannerBean, @Nullable NominateHotMatchBean nominateHotMatchBean,
                      NominateHotBean nominateHotBean);

    void onRefreshFinished();
}

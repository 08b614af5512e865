package unnamed;

import com.core.bean.app.BannerBean;

/**
 * View of the main screen (MainFragment): shows the server's popup banner.
 */
public interface MainView extends CompetitionView {
    void showPopupBanner(BannerBean.DataBean resultBean);
}

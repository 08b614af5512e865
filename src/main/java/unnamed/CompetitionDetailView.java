package unnamed;

import android.content.Context;

import com.core.bean.data.CompetitionDetailTopBean;

import java.util.List;

/**
 * View of a competition's detail screen: its base info (default season, stage and round) and
 * its seasons.
 */
public interface CompetitionDetailView extends CompetitionView {

    void onDetailLoaded(CompetitionDetailTopBean.BaseInfoBean info, List<CompetitionDetailTopBean.CompetitionSeasonBean> seasonList);

    Context getContext();
}

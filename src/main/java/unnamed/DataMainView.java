package unnamed;

import com.core.bean.data.CompetitionPageBean;
import com.core.bean.data.HotCompetitionBean;

import java.util.List;

/**
 * View of the data tab's home: the hot competitions and the areas with their countries.
 */
public interface DataMainView extends CompetitionView {

    void showHotAndAreas(List<HotCompetitionBean.DataBean> hotCompetitions, List<CompetitionPageBean.DataBean> areas);

    void finishRefreshing();
}

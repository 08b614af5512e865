package unnamed;

import com.core.bean.data.CompetitionGroupBean;
import com.core.bean.data.GroupScheduleBean;

import java.util.List;

/**
 * View of a season's schedule: the groups with their rounds, and one schedule per group and round
 * in the same order (a group without rounds has one).
 */
public interface CompetitionScheduleView extends CompetitionView {

    void showSchedule(List<CompetitionGroupBean.DataBean> groups, List<GroupScheduleBean> schedules);

    void finishRefreshing();
}

/*
 * Builds a season's schedule in two stages: one request for the season's groups (stages), then one
 * schedule request per slot, made one after another so the schedules come back in slot order.
 * Slots are built from the groups, each group paired with one of its rounds or with no round. The
 * finished slots go to the view together with the groups they came from. Starting a new load or
 * calling clear cancels any load still in flight.
 */
package unnamed;

import com.core.bean.data.CompetitionGroupBean;
import com.core.bean.data.CompetitionScheduleBean;
import com.core.bean.data.GroupScheduleBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Presenter of a season's schedule. It loads the season's groups (stages) with their rounds, then
 * the matches of every group and round, in order: one GroupScheduleBean per round, or one per
 * group that has no rounds.
 */
public class CompetitionSchedulePresenter extends DataPresenter<CompetitionScheduleView> {

    public void loadSchedule(final String seasonId) {
        // Cancels any earlier load first, so a slower answer for a previous season cannot reach
        // the view after this one.
        cancelRequests();
        Observable<Object[]> load = model.getCompetitionGroups(seasonId).concatMap(
                new Function<CompetitionGroupBean, Observable<Object[]>>() {
                    @Override
                    public Observable<Object[]> apply(CompetitionGroupBean groupBean) {
                        // A failed or empty groups answer becomes an empty list, which yields no
                        // slots and reaches showSchedule as two empty lists rather than as an
                        // error.
                        final List<CompetitionGroupBean.DataBean> groups =
                                groupBean.success() && groupBean.getData() != null ? groupBean.getData() : new ArrayList<>();
                        List<GroupScheduleBean> slots = new ArrayList<>();
                        for (CompetitionGroupBean.DataBean group : groups) {
                            if (group == null) {
                                // Keeps the slot the view counts for a null group.
                                slots.add(new GroupScheduleBean());
                            } else if (ListUtils.size(group.getList()) == 0) {
                                slots.add(slot(group, null));
                            } else {
                                // Example: group A with rounds r1 and r2, and group B without
                                // rounds, give the slots A/r1, A/r2, B, in that order.
                                for (CompetitionGroupBean.MemberBean round : group.getList()) {
                                    slots.add(slot(group, round));
                                }
                            }
                        }
                        // concatMap waits for each schedule answer before sending the next
                        // request, which keeps the output list in slot order; if any one request
                        // fails, the whole load fails and showSchedule is not called.
                        return Observable.fromIterable(slots)
                                .concatMap(new Function<GroupScheduleBean, Observable<GroupScheduleBean>>() {
                                    @Override
                                    public Observable<GroupScheduleBean> apply(final GroupScheduleBean slot) {
                                        // A slot without a stage id has nothing to ask for and is
                                        // passed on as it is.
                                        if (slot.getStageId() == null) {
                                            return Observable.just(slot);
                                        }
                                        return model.getCompetitionSchedule(seasonId, slot.getStageId(), slot.getRoundId())
                                                .map(new Function<CompetitionScheduleBean, GroupScheduleBean>() {
                                                    @Override
                                                    public GroupScheduleBean apply(CompetitionScheduleBean schedule) {
                                                        // Fills the slot in place and returns the same
                                                        // object, so the list holds the slots built above.
                                                        slot.setScheduleList(schedule.getData());
                                                        return slot;
                                                    }
                                                });
                                    }
                                })
                                .toList()
                                .toObservable()
                                .map(new Function<List<GroupScheduleBean>, Object[]>() {
                                    @Override
                                    public Object[] apply(List<GroupScheduleBean> schedules) {
                                        // Packs both lists into one value, since the observer
                                        // receives a single item; onSuccess casts them back in
                                        // this order.
                                        return new Object[]{groups, schedules};
                                    }
                                });
                    }
                });
        request(load, new BaseObserver<Object[]>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object[] value) {
                if (view != null) {
                    view.showSchedule((List<CompetitionGroupBean.DataBean>) value[0], (List<GroupScheduleBean>) value[1]);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.finishRefreshing();
                }
            }
        });
    }

    /**
     * Cancels the loading schedule (the season changed).
     */
    public void clear() {
        cancelRequests();
    }

    /**
     * Copies the group's Chinese name and stage id; the round, when given, supplies the name and
     * round id used by the schedule request.
     */
    private static GroupScheduleBean slot(CompetitionGroupBean.DataBean group, CompetitionGroupBean.MemberBean round) {
        GroupScheduleBean slot = new GroupScheduleBean();
        slot.setNameZH(group.getNameZH());
        slot.setStageId(group.getStageId());
        // A group without rounds asks for all of its matches (no roundId).
        slot.setName(round != null ? round.getName() : null);
        slot.setRoundId(round != null ? round.getRoundId() : null);
        return slot;
    }
}

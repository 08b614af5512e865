package unnamed;

import com.core.bean.data.CompetitionPageBean;
import com.core.bean.data.HotCompetitionBean;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * Presenter of the data tab's home: loads the hot competitions and the areas together.
 */
public class DataMainPresenter extends DataPresenter<DataMainView> {

    /**
     * Both lists arrive in one call of showHotAndAreas; a list whose answer failed is passed as
     * null. The refresh ends in every case.
     */
    public void loadHotAndAreas() {
        request(Observable.zip(model.getHotCompetitions(), model.getCompetitionAreas(),
                new BiFunction<HotCompetitionBean, CompetitionPageBean, Object[]>() {
                    @Override
                    public Object[] apply(HotCompetitionBean hot, CompetitionPageBean areas) {
                        return new Object[]{hot, areas};
                    }
                }), new BaseObserver<Object[]>() {
            @Override
            public void onSuccess(Object[] value) {
                HotCompetitionBean hot = (HotCompetitionBean) value[0];
                CompetitionPageBean areas = (CompetitionPageBean) value[1];
                if (view != null) {
                    view.showHotAndAreas(hot.success() ? hot.getData() : null, areas.success() ? areas.data : null);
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
}

package unnamed;

/**
 * Presenter of an expert ranking tab (ExpertListFragment). The fragment makes its own requests, so
 * this only holds the model.
 */
public class ExpertListPresenter extends BasePresenter<NominateModel, CompetitionView> {

    @Override
    public NominateModel createModel() {
        return new NominateModel();
    }
}

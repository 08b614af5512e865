package unnamed;

import android.os.Bundle;

/**
 * Base MVP presenter. It makes its model once, when it is built, and holds its view between
 * attachView and detachView. The lifecycle hooks follow the host fragment; they do nothing here.
 */
public abstract class BasePresenter<M extends CompetitionModel, V extends CompetitionView> {

    protected M model;
    protected V view;

    /**
     * createModel runs from here, before a subclass's own field initialisers, so it must not
     * depend on them.
     */
    public BasePresenter() {
        model = createModel();
    }

    public abstract M createModel();

    /**
     * Takes any CompetitionView, as hosts only know their presenter as
     * BasePresenter&lt;?, ? extends CompetitionView&gt;; the view must be of this presenter's type V.
     */
    @SuppressWarnings("unchecked")
    public void attachView(CompetitionView view) {
        this.view = (V) view;
    }

    public void detachView() {
        this.view = null;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Hands a saved state on to onRestoreInstanceState.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Subclasses cancel their running requests here.
     */
    public void onDestroy() {
    }
}

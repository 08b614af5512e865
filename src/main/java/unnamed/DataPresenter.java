package unnamed;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the data screens' presenters: the data model and the requests in flight, which
 * onDestroy cancels. The presenter stays usable afterwards (a season change cancels and reloads).
 */
public abstract class DataPresenter<V extends CompetitionView> extends BasePresenter<DataRepository, V> {

    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public DataRepository createModel() {
        return new DataRepository();
    }

    /**
     * Subscribes the observer and keeps the request until cancelRequests.
     */
    protected <T> void request(Observable<T> call, BaseObserver<T> observer) {
        call.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                requests.add(disposable);
            }
        }).subscribe(observer);
    }

    public void cancelRequests() {
        requests.clear();
    }

    @Override
    public void onDestroy() {
        cancelRequests();
    }
}

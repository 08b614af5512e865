/*
 * One presenter serves two kinds of view under the CompetitionView type, and each callback checks
 * with instanceof which kind is attached. Follow changes report to a MatchDetailView and
 * intelligence loads to an IntelligenceView. If the attached view is of the other kind, the
 * request still runs, but that branch shows nothing. Every request is kept in one
 * CompositeDisposable, and onDestroy drops them all.
 */
package unnamed;

import android.text.TextUtils;

import com.core.bean.BaseBean;
import com.core.bean.match.MatchIntelligenceBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the match detail screen and its tabs. The activity (a MatchDetailView) uses it to
 * follow and unfollow the match; the 情报 tab (an IntelligenceView) to load the intelligence. It
 * has no model: the requests go to the server through ApiClient.
 */
public class MatchDetailPresenter extends BasePresenter<CompetitionModel, CompetitionView> {

    /**
     * Holds both follow and intelligence requests, so several can be pending at once and are
     * cancelled together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public CompetitionModel createModel() {
        // No model is built; model stays null and is not used by this presenter.
        return null;
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }

    public void followMatch(String matchId) {
        changeFollow(matchId, true);
    }

    public void unfollowMatch(String matchId) {
        changeFollow(matchId, false);
    }

    private void changeFollow(String matchId, final boolean follow) {
        if (view instanceof MatchDetailView) {
            ((MatchDetailView) view).showLoading();
        }
        // The user id is read from UserSession when the call is made, and the flag travels as "1"
        // to follow or "0" to unfollow.
        ApiClient.getApi().followMatch(UserSession.getInstance().getUserId(), matchId, follow ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(BaseBean value) {
                        if (view instanceof MatchDetailView) {
                            if (follow) {
                                ((MatchDetailView) view).onFollowSuccess();
                            } else {
                                ((MatchDetailView) view).onUnfollowSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseBean value) {
                        // A rejected answer is turned into an exception carrying the server's
                        // retmsg. The user then sees the same toast and view error as for a failed
                        // request.
                        onError(new Exception(value.retmsg));
                    }

                    @Override
                    public void onError(Exception e) {
                        // An exception without a message, for example a bare network failure,
                        // shows no toast, but the view still gets onError below.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtil.show(e.getMessage());
                        }
                        if (view instanceof MatchDetailView) {
                            ((MatchDetailView) view).onError(e);
                        }
                    }

                    // hideLoading is tied to onFinish, not to success or failure, so the loading
                    // state shown at the start is always paired with this one.
                    @Override
                    public void onFinish() {
                        if (view instanceof MatchDetailView) {
                            ((MatchDetailView) view).hideLoading();
                        }
                    }
                });
    }

    /**
     * An earlier load is not cancelled; two quick calls send two requests, and each delivers its
     * own result to the tab.
     */
    public void loadIntelligence(String matchId) {
        ApiClient.getApi().getMatchIntelligence(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchIntelligenceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(MatchIntelligenceBean value) {
                        if (view instanceof IntelligenceView) {
                            ((IntelligenceView) view).setIntelligenceData(value);
                        }
                    }

                    @Override
                    public void onFailure(MatchIntelligenceBean value) {
                        // The server's retmsg becomes the exception message the tab receives in
                        // onLoadError.
                        onError(new Exception(value.retmsg));
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view instanceof IntelligenceView) {
                            ((IntelligenceView) view).onLoadError(e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onEmpty comes from onFinish rather than from an empty answer, so the tab
                        // receives it in the same load as setIntelligenceData or onLoadError.
                        if (view instanceof IntelligenceView) {
                            ((IntelligenceView) view).onEmpty();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // clear disposes every pending request but keeps the composite usable, unlike dispose.
        disposables.clear();
        super.onDestroy();
    }
}

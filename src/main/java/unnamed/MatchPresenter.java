/*
 * Two independent flows share the presenter. Follow changes run through one CompositeDisposable,
 * so several can be in flight, each reporting back with its own row position. The important-match
 * load keeps a single Disposable: a new load disposes the running one, and onFinish resets it.
 * That load zips the repository's recommendation map with the match list, copying each match's
 * recommendation flag and count onto the list items before the view gets them. The view is checked
 * for null in every callback, so results arriving after detachment are dropped.
 */
package unnamed;

import com.core.bean.BaseBean;
import com.core.bean.match.MatchInstantListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the match list pages (关注/重要/即时/赛程/赛果): whether a user is logged in,
 * following and unfollowing a match for the logged-in user, and the important-match list with its
 * league counts and the position the server marks in it.
 */
public class MatchPresenter extends BasePresenter<MatchRepository, MatchListView> {

    /**
     * Collects every follow or unfollow request, for example taps on the stars of two rows, so
     * onDestroy can drop them all.
     */
    private final CompositeDisposable followRequests = new CompositeDisposable();
    /**
     * At most one list load is tracked; it is null while none is running.
     */
    private Disposable listRequest;

    @Override
    public MatchRepository createModel() {
        // Unlike the other presenters here, this one has a repository: it serves the
        // important-match list and the scroll position.
        return new MatchRepository();
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }

    /**
     * Success calls the view's onFollowItem(position), failure onFollowFailed.
     */
    public void follow(String matchId, int position) {
        changeFollow(matchId, position, true);
    }

    /**
     * Success calls the view's onUnfollowItem(position), failure onUnfollowFailed.
     */
    public void unfollow(String matchId, int position) {
        changeFollow(matchId, position, false);
    }

    private void changeFollow(String matchId, final int position, final boolean follow) {
        if (view != null) {
            view.showLoading();
        }
        // The user id is taken from UserSession at call time, and the flag is sent as "1" to
        // follow or "0" to unfollow.
        ApiClient.getApi()
                .followMatch(UserSession.getInstance().getUserId(), matchId, follow ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        followRequests.add(d);
                    }

                    @Override
                    public void onSuccess(BaseBean value) {
                        // Once the view has detached, the result is dropped without any other
                        // effect.
                        if (view == null) {
                            return;
                        }
                        if (follow) {
                            view.onFollowItem(position);
                        } else {
                            view.onUnfollowItem(position);
                        }
                    }

                    @Override
                    public void onFailure(BaseBean value) {
                        failed();
                    }

                    @Override
                    public void onError(Exception e) {
                        failed();
                    }

                    // Shared by onFailure and onError, so a rejected answer and a failed request
                    // look the same to the view; the server's retmsg is not used.
                    private void failed() {
                        if (view == null) {
                            return;
                        }
                        if (follow) {
                            view.onFollowFailed();
                        } else {
                            view.onUnfollowFailed();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // hideLoading in onFinish pairs with the showLoading issued before the
                        // request, whatever the outcome.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Loads the important matches with their recommendation counts, counting the matches of each
     * league into counts. The view gets onDataLoaded (or onRefreshFailed), then finishLoading. A
     * new call replaces one still running.
     */
    public void loadFilterCounts(Map<String, Integer> counts) {
        // Disposing the running load stops its callbacks, so an older, slower answer cannot
        // overwrite the newer list.
        if (listRequest != null) {
            listRequest.dispose();
        }
        UserSession session = UserSession.getInstance();
        // last() yields exactly one map, or an empty HashMap if no rows arrive. Zip therefore
        // emits a single combined list, built from the first list emission. With no recommendation
        // rows, every match ends up unmarked with a count of 0.
        Observable.zip(
                // The statistics arrive row by row into one map; its last state is the whole map.
                model.loadRecommendations().last(new HashMap<String, String>()).toObservable(),
                model.loadInstantList(session.getToken(), session.getUserId(), counts),
                (Map<String, String> recommends, List<MatchInstantListBean.DataBean> beans) -> {
                    for (MatchInstantListBean.DataBean bean : beans) {
                        // A match is marked recommended whenever its scheduleId is a key in the
                        // map, even if the value fails to parse below.
                        bean.isRecommend = recommends.containsKey(bean.scheduleId);
                        try {
                            // For example, "12" gives 12. A missing key passes null to parseLong,
                            // which throws, as does a value like "abc"; both end in the catch and
                            // give 0.
                            bean.recommendCount = Long.parseLong(recommends.get(bean.scheduleId));
                        } catch (Exception e) {
                            bean.recommendCount = 0;
                        }
                    }
                    return beans;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MatchInstantListBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored at subscription, before any result, so a new call or onDestroy
                        // can cancel this load while it runs.
                        listRequest = d;
                    }

                    @Override
                    public void onSuccess(List<MatchInstantListBean.DataBean> value) {
                        if (view != null) {
                            view.onDataLoaded(value);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.onRefreshFailed();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reset on finish, so later calls only ever dispose a request that is
                        // still running.
                        listRequest = null;
                        if (view != null) {
                            view.finishLoading();
                        }
                    }
                });
    }

    /**
     * Index, in the last loaded important-match list, of the match the server marks.
     */
    public int getScrollPosition() {
        // The value is kept by MatchRepository, not by this presenter, so it reflects whatever
        // list the repository loaded last.
        return model.getPosition();
    }

    @Override
    public void onDestroy() {
        followRequests.clear();
        // The list load is disposed and forgotten separately, because it is held outside
        // followRequests.
        if (listRequest != null) {
            listRequest.dispose();
            listRequest = null;
        }
    }
}

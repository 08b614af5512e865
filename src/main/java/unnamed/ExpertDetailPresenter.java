/*
 * Loads an expert's profile, tips on sale, past tips and follow state as one zipped request and
 * hands them to the view in a single call. It also sends follow and unfollow requests. Each kind
 * of request keeps its Disposable from onSubscribe until onFinish. That field is also the
 * in-flight guard, so calls made while one runs are dropped. onDestroy disposes both.
 */
package unnamed;

import com.core.bean.BaseBean;
import com.core.bean.expert.ExpertDetailBean;
import com.core.bean.expert.ExpertSchemeListBean;
import com.core.bean.user.FollowResultBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function4;

/**
 * Presenter of an expert's profile (ExpertDetailFragment): the profile with its tips on sale and
 * past tips and whether the user follows the expert; following and unfollowing.
 */
public class ExpertDetailPresenter extends BasePresenter<NominateModel, ExpertDetailView> {
    /**
     * Non-null from onSubscribe to onFinish; loadExpertDetail returns early while it is set.
     */
    private Disposable detailRequest;
    private Disposable focusRequest;
    /**
     * Set only when the profile part succeeds; the tip lists and follow check can fail without
     * affecting it.
     */
    private boolean loaded;

    @Override
    public NominateModel createModel() {
        return new NominateModel();
    }

    @Override
    public void onDestroy() {
        // Nulled after disposing, so the guards in loadExpertDetail and changeFocus no longer see
        // a running request.
        if (detailRequest != null) {
            detailRequest.dispose();
            detailRequest = null;
        }
        if (focusRequest != null) {
            focusRequest.dispose();
            focusRequest = null;
        }
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }

    /** True once a profile has arrived. */
    public boolean hasLoaded() {
        return loaded;
    }

    /** Ignored while a profile request runs. */
    public void loadExpertDetail(String authorId) {
        if (detailRequest != null) {
            return;
        }
        String userId = UserSession.getInstance().getUserId();
        // zip emits once, after each of the four sources has given an item, and an error from any
        // one source fails the whole zip.
        Observable.zip(model.getExpertDetail(userId, authorId), model.getOnSaleSchemes(authorId),
                model.getHistorySchemes(authorId), model.isFollowing(userId, authorId),
                new Function4<ExpertDetailBean, ExpertSchemeListBean, ExpertSchemeListBean, FollowResultBean, Object[]>() {
                    @Override
                    public Object[] apply(ExpertDetailBean detail, ExpertSchemeListBean onSale,
                                          ExpertSchemeListBean history, FollowResultBean follow) {
                        // The order here is the order onSuccess casts back by index: detail, on
                        // sale, history, follow.
                        return new Object[]{detail, onSale, history, follow};
                    }
                }).subscribe(new BaseObserver<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                detailRequest = d;
            }

            @Override
            public void onSuccess(Object[] value) {
                ExpertDetailBean detail = (ExpertDetailBean) value[0];
                ExpertSchemeListBean onSale = (ExpertSchemeListBean) value[1];
                ExpertSchemeListBean history = (ExpertSchemeListBean) value[2];
                FollowResultBean follow = (FollowResultBean) value[3];
                // Only the profile is required; when it fails the view gets "detail" and the other
                // three results are dropped, leaving loaded unchanged.
                if (!detail.success() || detail.data == null) {
                    if (view != null) {
                        view.onOperationFailed("detail");
                    }
                    return;
                }
                loaded = true;
                if (view != null) {
                    // A failed tip list is passed as null and a failed follow check as not
                    // followed; for example, success with data false gives false.
                    view.onDetailLoaded(detail.data, onSale.success() ? onSale.data : null,
                            history.success() ? history.data : null, follow.success() && follow.data);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before notifying the view, so a new load can start from
                // onRefreshFinished.
                detailRequest = null;
                if (view != null) {
                    view.onRefreshFinished();
                }
            }
        });
    }

    /** status "1" follows, "0" unfollows; ignored while another follow request runs. */
    public void changeFocus(String authorId, final String status) {
        // Non-null while a follow or unfollow request runs, set in onSubscribe and cleared in
        // onFinish.
        if (focusRequest != null) {
            return;
        }
        model.changeFocus(UserSession.getInstance().getUserId(), authorId, status).subscribe(new BaseObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                focusRequest = d;
            }

            @Override
            public void onSuccess(BaseBean value) {
                if (view != null) {
                    // Passes back the status that was sent rather than anything read from the
                    // answer.
                    view.onFocusToggled(status);
                }
            }

            @Override
            public void onFailure(BaseBean value) {
                // A failure answer and an error, at 161, both report "focus" to the view.
                if (view != null) {
                    view.onOperationFailed("focus");
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onOperationFailed("focus");
                }
            }

            @Override
            public void onFinish() {
                // Cleared before onRequestComplete, so the view can send another change from
                // there.
                focusRequest = null;
                if (view != null) {
                    view.onRequestComplete();
                }
            }
        });
    }
}

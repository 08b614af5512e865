package unnamed;

import android.content.Context;

/**
 * View of the match detail screen (MatchDetailActivity) as its MatchDetailPresenter sees it:
 * loading state, the follow result and errors.
 */
public interface MatchDetailView extends CompetitionView {

    void showLoading();

    void hideLoading();

    void onFollowSuccess();

    void onUnfollowSuccess();

    void showEmptyView();

    void onError(Exception exc);

    void showContentView();

    void initToolbar();

    Context getContext();
}

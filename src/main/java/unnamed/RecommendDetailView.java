package unnamed;

/**
 * View of {@link RecommendDetailPresenter}: one recommendation (RecommendDetailFragment).
 */
public interface RecommendDetailView extends CompetitionView {

    /** A payment went through: true for buying the tip, false for a reward. */
    void onPayResult(boolean isBuy);

    /** A payment or follow request was refused. */
    void onActionFailed(String type);

    /** Following the author changed; type is the status sent ("1" follow, "0" unfollow). */
    void onCollectToggled(String type);

    void onRetryClick();

    /** The detail request ended. */
    void finishRefresh();

    /** A payment or follow request ended. */
    void hideLoadingDialog();

    void showDetail(RecommendDetailResponse.RecommendDetailInfo info);
}

package unnamed;

import com.core.bean.BaseBean;
import com.core.bean.app.BannerBean;
import com.core.bean.expert.ExpertDetailBean;
import com.core.bean.expert.ExpertListBean;
import com.core.bean.expert.ExpertSchemeListBean;
import com.core.bean.nominate.NominateHotBean;
import com.core.bean.nominate.NominateHotMatchBean;
import com.core.bean.nominate.NominateListBean;
import com.core.bean.nominate.SortTitleBean;
import com.core.bean.user.FollowResultBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Model of the recommend screens' presenters: their server calls, run on the io threads and answered
 * on the main thread.
 */
public class NominateModel implements CompetitionModel {

    private static <T> Observable<T> onMain(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Tips of the experts the user with this login token follows. */
    public Observable<NominateListBean> getNominateList(String token, int page, int pageSize) {
        return onMain(ApiClient.getApi().getNominateList(token, page, pageSize));
    }

    /** The 推荐 list: sortTitle is a sort title's value, sort the popup's ("" for the default order). */
    public Observable<NominateListBean> getRecommendList(String userId, String sortTitle, String sort, int page,
                                                         int pageSize) {
        return onMain(ApiClient.getApi().getRecommendList(userId, sortTitle, sort, page, pageSize));
    }

    public Observable<SortTitleBean> getSortTitles() {
        return onMain(ApiClient.getApi().getSortTitles());
    }

    /** Banners of one slot ("nominate_top", "nominate_mid", "nominate_hot"). */
    public Observable<BannerBean> getBanner(String position) {
        return onMain(ApiClient.getApi().getBanner(position));
    }

    public Observable<ExpertListBean> getHotExperts() {
        return onMain(ApiClient.getApi().getHotExperts());
    }

    public Observable<NominateHotMatchBean> getHotMatches() {
        return onMain(ApiClient.getApi().getHotMatches());
    }

    public Observable<NominateHotBean> getHotNominates() {
        return onMain(ApiClient.getApi().getHotNominates());
    }

    public Observable<ExpertDetailBean> getExpertDetail(String userId, String expertId) {
        return onMain(ApiClient.getApi().getExpertDetail(userId, expertId));
    }

    public Observable<ExpertSchemeListBean> getOnSaleSchemes(String expertId) {
        return onMain(ApiClient.getApi().getOnSaleSchemes(expertId));
    }

    public Observable<ExpertSchemeListBean> getHistorySchemes(String expertId) {
        return onMain(ApiClient.getApi().getHistorySchemes(expertId));
    }

    public Observable<FollowResultBean> isFollowing(String userId, String expertId) {
        return onMain(ApiClient.getApi().isFollowing(userId, expertId));
    }

    /** status "1" follows the expert, "0" unfollows. */
    public Observable<BaseBean> changeFocus(String userId, String expertId, String status) {
        return onMain(ApiClient.getApi().changeFocus(userId, expertId, status));
    }
}

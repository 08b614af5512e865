package unnamed;

import android.text.TextUtils;

import com.core.bean.BaseBean;
import com.core.bean.nominate.CouponAndMoneyBean;
import com.core.bean.nominate.GiveMoneyBean;
import com.core.bean.nominate.NominateBuyResultBean;
import com.core.bean.nominate.NominateDetailBean;
import com.core.bean.user.CouponListBean;
import com.core.bean.user.FollowResultBean;

import java.math.BigDecimal;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

/**
 * Model of {@link RecommendDetailPresenter}: a recommendation's detail as the screen shows it
 * ({@link RecommendDetailInfo}), buying it, rewarding and following its author. Answers arrive on the
 * main thread.
 */
public class RecommendDetailResponse implements CompetitionModel {

    /**
     * What the detail screen shows: the tip, its price/coupon/reward state, and whether the user
     * follows its author.
     */
    public static class RecommendDetailInfo {
        public NominateDetailBean.DataBean data;
        public CouponAndMoneyBean moneyInfo;
        public boolean concerned;
    }

    private static <T> Observable<T> onMain(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The tip, then its rewards, the user's best usable coupon for its price (none when logged out or
     * free) and the follow state of its author. A refused detail request ends in an error.
     */
    public Observable<RecommendDetailInfo> getDetail(final String userId, String id) {
        final ApiService api = ApiClient.getApi();
        return onMain(api.getNominateDetail(userId, id).flatMap(
                new Function<NominateDetailBean, ObservableSource<RecommendDetailInfo>>() {
                    @Override
                    public ObservableSource<RecommendDetailInfo> apply(NominateDetailBean detail) throws Exception {
                        if (!detail.success() || detail.data == null) {
                            throw new IllegalStateException(detail.retmsg);
                        }
                        final NominateDetailBean.DataBean data = detail.data;
                        Observable<CouponListBean> coupons = TextUtils.isEmpty(userId) || isFree(data.price)
                                ? Observable.just(new CouponListBean())
                                : api.getUsableCoupons(userId, data.price);
                        return Observable.zip(api.getRewardInfo(data.adviceid), coupons,
                                api.isFollowing(userId, data.authorid),
                                new Function3<GiveMoneyBean, CouponListBean, FollowResultBean, RecommendDetailInfo>() {
                                    @Override
                                    public RecommendDetailInfo apply(GiveMoneyBean rewards, CouponListBean couponList,
                                                                     FollowResultBean follow) {
                                        RecommendDetailInfo info = new RecommendDetailInfo();
                                        info.data = data;
                                        info.moneyInfo = moneyInfo(data, rewards, couponList);
                                        info.concerned = follow.success() && follow.data;
                                        return info;
                                    }
                                });
                    }
                }));
    }

    private static boolean isFree(String price) {
        try {
            return new BigDecimal(price).signum() == 0;
        } catch (RuntimeException e) {
            return true;
        }
    }

    private static CouponAndMoneyBean moneyInfo(NominateDetailBean.DataBean data, GiveMoneyBean rewards,
                                                CouponListBean coupons) {
        CouponAndMoneyBean money = new CouponAndMoneyBean();
        money.setAdviceid(data.adviceid);
        money.setPrice(data.price);
        money.setWon(data.won);
        money.setBuy(data.isbuy);
        money.setHasBuy(data.hasbuy);
        money.setIsshow(data.isshow);
        if (rewards.success() && rewards.getData() != null) {
            money.setCount(rewards.getData().getCount());
            money.setUsers(rewards.getData().getUsers());
        }
        // The coupon that takes the most off.
        CouponListBean.DataBean best = null;
        if (coupons.success() && coupons.data != null) {
            for (CouponListBean.DataBean coupon : coupons.data) {
                if (best == null || new BigDecimal(coupon.iminus).compareTo(new BigDecimal(best.iminus)) > 0) {
                    best = coupon;
                }
            }
        }
        if (best != null) {
            money.setCouponid(best.id);
            money.setMinus(best.iminus);
            money.setLimit(best.limit);
        }
        return money;
    }

    /** Buys the tip from the balance; with a coupon when couponId is not null. */
    public Observable<NominateBuyResultBean> buyWithCoupon(String userId, String id, String couponId) {
        return onMain(ApiClient.getApi().buyWithCoupon(userId, id, couponId));
    }

    /** Rewards the tip's author with money from the balance. */
    public Observable<NominateBuyResultBean> buyWithMoney(String userId, String id, String money) {
        return onMain(ApiClient.getApi().buyWithMoney(userId, id, money));
    }

    /** Follows ("1") or unfollows ("0") the author with this id. */
    public Observable<BaseBean> sendToAuthor(String userId, String id, String message) {
        return onMain(ApiClient.getApi().changeFocus(userId, id, message));
    }
}

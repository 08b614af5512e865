package unnamed;

import com.core.bean.user.CouponBean;

import java.util.List;

/**
 * View of the coupon list (CouponFragment).
 */
public interface CouponView extends CompetitionView {
    void showCoupons(List<CouponBean.DataBean> coupons);

    void finishRefresh();

    void showError();
}

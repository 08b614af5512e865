package unnamed;

import com.core.bean.user.AccountBalanceBean;
import com.core.bean.user.AccountMoneyOptionBean;
import com.core.bean.user.PayBean;
import com.core.bean.user.PayWayListBean;

import java.util.List;

/**
 * View of the recharge centre (AccountCenterFragment): balance, money options and pay ways, and
 * the payment of a created order.
 */
public interface AccountCenterView extends CompetitionView {
    void showBalance(AccountBalanceBean balanceBean);

    void showAccountData(AccountBalanceBean balanceBean,
                         List<AccountMoneyOptionBean.DataBean> moneyOptions,
                         List<PayWayListBean.DataBean> payWays);

    /**
     * Pays a created order through the pay way's app; a null order reports a failed recharge.
     */
    void startPaymentWithOrder(PayBean.DataBean order, PayWayListBean.DataBean selectedPayWay);

    /**
     * Pays a created order on its payment page.
     */
    void startPay(String payWay, String payUrl);

    void onRequestFinished();
}

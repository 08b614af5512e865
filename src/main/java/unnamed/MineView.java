package unnamed;

import android.graphics.Bitmap;

import com.core.bean.app.BannerBean;
import com.core.bean.user.AccountBalanceBean;
import com.core.bean.user.UpdateLoadImgBean;

/**
 * View of the "Mine" tab (MineFragment): the banner, the user's balance and coupon count, and the
 * end of a load.
 */
public interface MineView extends CompetitionView {
    void onLoadFinished();

    void onBannerLoaded(BannerBean bannerBean);

    void onUploadFailed();

    void onAvatarUploaded(Bitmap img, UpdateLoadImgBean imgBean);

    void onBalanceLoaded(AccountBalanceBean.DataBean balance);
}

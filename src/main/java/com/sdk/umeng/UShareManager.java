/*
 * Shares app links, images and web links through the Umeng social SDK from one host Activity.
 * Callers pick a target with the int SHARE_MEDIA_* codes, which getMedia turns into SHARE_MEDIA
 * values, or pass a SHARE_MEDIA directly to the second shareApp. Each share uses the one shared
 * shareListener, which converts SDK events into startShare and dismissShareWindow calls with the
 * int SHARE_RESULT_* codes. setSharePlatform is static and registers platform credentials from
 * string resources. The host Activity forwards its activity results through onActivityResult.
 */
package com.sdk.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sdk.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享 封装类
 */

public class UShareManager {
    /**
     * The int codes 0 to 3 that getMedia maps; they are the only values it turns into a platform.
     */
    public static final int SHARE_MEDIA_WECHAT = 0;
    public static final int SHARE_MEDIA_WECIRCLE = 1;
    public static final int SHARE_MEDIA_QQ = 2;
    public static final int SHARE_MEDIA_QQZONE = 3;

    /**
     * Result codes passed to dismissShareWindow: OK is 0, ERROR is 1 and CANCEL is 2, so the
     * numbering does not follow the order in which the constants are declared.
     */
    public static final int SHARE_RESULT_OK = 0;
    public static final int SHARE_RESULT_CANCEL = 2;
    public static final int SHARE_RESULT_ERROR = 1;

    /**
     * 分享结果监听
     */
    public interface UShareResultCallback {
        /**
         * 开始分享
         */
        void startShare();

        /**
         * @param result 关闭分享弹窗，参数为分享结果，{@link UShareManager#SHARE_RESULT_OK}/{@link UShareManager#SHARE_RESULT_ERROR}/{@link UShareManager#SHARE_RESULT_CANCEL}
         */
        void dismissShareWindow(int result);
    }

    /**
     * The Activity builds every ShareAction, loads resources and gets the UMShareAPI instance. It
     * is held for as long as this manager lives.
     */
    private Activity context;
    /**
     * Optional; it stays null until setOnShareResultListener is called, so every listener method
     * checks it first.
     */
    private UShareResultCallback mCallback;

    public UShareManager(Activity context) {
        this.context = context;
    }

    /**
     * 将传入的参数转化为对应的media
     */
    private SHARE_MEDIA getMedia(int shareType) {
        // Stays null for any shareType outside 0 to 3, so getMedia(7) returns null.
        SHARE_MEDIA media = null;
        switch (shareType) {
            case SHARE_MEDIA_WECHAT:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case SHARE_MEDIA_WECIRCLE:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case SHARE_MEDIA_QQ:
                media = SHARE_MEDIA.QQ;
                break;
            case SHARE_MEDIA_QQZONE:
                media = SHARE_MEDIA.QZONE;
                break;
        }
        return media;
    }

    /**
     * 设置第三方平台,包括分享和登录
     */
    public static void setSharePlatform(Context context) {
        // Reads WeChat, QQ and Weibo IDs and secrets from string resources. It is static, so it
        // can be called with any Context before sharing starts.
        PlatformConfig.setWeixin(context.getString(R.string.wx_appid), context.getString(R.string.wx_appsecret));
        PlatformConfig.setQQZone(context.getString(R.string.tencent_appid), context.getString(R.string.tencent_appkey));
        PlatformConfig.setSinaWeibo(context.getString(R.string.weibo_appid), context.getString(R.string.weibo_appsecret), context.getString(R.string.weibo_oauth));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands activity results to the SDK so it can finish a share that returned through another
        // app and then fire shareListener.
        UMShareAPI.get(this.context).onActivityResult(requestCode, resultCode, data);
    }

    //设置分享结果回调
    public void setOnShareResultListener(UShareResultCallback callback) {
        // Replaces any earlier callback; passing null turns result reporting off.
        mCallback = callback;
    }

    //分享结果监听
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (mCallback != null) {
                mCallback.startShare();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A successful share maps to SHARE_RESULT_OK.
            if (mCallback != null) {
                mCallback.dismissShareWindow(SHARE_RESULT_OK);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable is dropped; the callback only receives SHARE_RESULT_ERROR.
            if (mCallback != null) {
                mCallback.dismissShareWindow(SHARE_RESULT_ERROR);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // A user cancel maps to SHARE_RESULT_CANCEL, which is 2.
            if (mCallback != null) {
                mCallback.dismissShareWindow(SHARE_RESULT_CANCEL);
            }
        }
    };

    /**
     * 分享应用
     *
     * @param shareType 分享的目标平台
     */
    public void shareApp(int shareType) {
        // The thumbnail is decoded from a drawable on each call. The URL, title and description
        // come from string resources.
        UMImage thumb = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon));
        UMWeb web = new UMWeb(context.getString(R.string.share_umeng_url));
        web.setTitle(context.getString(R.string.share_umeng_title));
        web.setThumb(thumb);
        web.setDescription(context.getString(R.string.share_umeng_content));
        // Converts the int code through getMedia and attaches shareListener before calling
        // share().
        new ShareAction(context).setPlatform(getMedia(shareType))
                .setCallback(shareListener).withMedia(web).share();
    }

    /**
     * 分享图片
     *
     * @param shareType 分享的目标平台
     */
    public void shareImage(int shareType) {
        // Shares a fixed drawable image by resource ID, with no web link.
        UMImage image = new UMImage(context, R.drawable.share_image);
        new ShareAction(context).setPlatform(getMedia(shareType))
                .setCallback(shareListener).withMedia(image).share();
    }

    /**
     * 分享启示录链接地址
     *
     * @param shareType 分享的目标平台
     */
    public void shareLink(int shareType, String url) {
        // Uses its own thumbnail, a fixed title and a fixed description, with the caller's url as
        // the link target.
        UMImage thumb = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.share_revelation_icon));
        UMWeb web = new UMWeb(url);
        web.setTitle("启示录|给你一个小提示");
        web.setThumb(thumb);
        web.setDescription("你还在纠结吗？快打开【启示录】寻找答案吧~");
        new ShareAction(context).setPlatform(getMedia(shareType))
                .setCallback(shareListener).withMedia(web).share();
    }

    /**
     * 分享图片
     *
     * @param shareType 分享的目标平台
     * @param image     要分享的图片
     */
    public void shareImage(int shareType, Bitmap image) {
        // Wraps the caller's Bitmap directly, for example a screenshot made at runtime.
        UMImage umImage = new UMImage(context, image);
        new ShareAction(context).setPlatform(getMedia(shareType))
                .setCallback(shareListener).withMedia(umImage).share();
    }


    /**
     * Same content as shareApp(int), but it takes SHARE_MEDIA directly and skips getMedia, so
     * platforms without an int code, such as Sina Weibo, can be targeted.
     */
    public void shareApp(SHARE_MEDIA shareType) {
        UMImage thumb = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon));
        UMWeb web = new UMWeb(context.getString(R.string.share_umeng_url));
        web.setTitle(context.getString(R.string.share_umeng_title));
        web.setThumb(thumb);
        web.setDescription(context.getString(R.string.share_umeng_content));
        new ShareAction(context).setPlatform(shareType)
                .setCallback(shareListener).withMedia(web).share();
    }
}

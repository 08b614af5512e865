// Stand-in for the Shanyan one-key login SDK's auth page settings (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig and its
// Builder), written from the app's calls only. The stand-in's plain auth page draws the background, the back button, the
// masked number, the login button and the custom views; the other settings (dialog mode, logo, slogan, privacy line, check
// box) are accepted and not kept, as that page has none of them.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the auth page shows. Offsets, widths and heights are in dp, text sizes in sp.
 */
public class ShanYanUIConfig {

    /**
     * A view the app adds to the auth page; isFinish closes the page after a click.
     */
    public static class CustomView {
        public final View view;
        public final boolean isFinish;
        public final boolean type;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            this.view = view;
            this.isFinish = isFinish;
            this.type = type;
            this.listener = listener;
        }
    }

    private Drawable authBackground;
    private Drawable navReturnImage;
    private int numberOffsetY;
    private int numberSize;
    private int numberColor;
    private int logBtnOffsetY;
    private int logBtnWidth;
    private int logBtnHeight;
    private String logBtnText;
    private int logBtnTextSize;
    private int logBtnTextColor;
    private Drawable logBtnBackground;
    private List<CustomView> customViews;

    private ShanYanUIConfig() {
    }

    public Drawable getAuthBackground() {
        return authBackground;
    }

    public Drawable getNavReturnImage() {
        return navReturnImage;
    }

    public int getNumberOffsetY() {
        return numberOffsetY;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public Drawable getLogBtnBackground() {
        return logBtnBackground;
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private Drawable authBackground;
        private Drawable navReturnImage;
        private int numberOffsetY = 100;
        private int numberSize = 18;
        private int numberColor = 0xff000000;
        private int logBtnOffsetY = 160;
        private int logBtnWidth = 280;
        private int logBtnHeight = 44;
        private String logBtnText = "本机号一键登录";
        private int logBtnTextSize = 16;
        private int logBtnTextColor = 0xff000000;
        private Drawable logBtnBackground;
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setAuthBGImgPath(Drawable background) {
            authBackground = background;
            return this;
        }

        public Builder setNavReturnImgPath(Drawable image) {
            navReturnImage = image;
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            numberOffsetY = offset;
            return this;
        }

        public Builder setNumberSize(int size) {
            numberSize = size;
            return this;
        }

        public Builder setNumberColor(int color) {
            numberColor = color;
            return this;
        }

        public Builder setLogBtnOffsetY(int offset) {
            logBtnOffsetY = offset;
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            logBtnWidth = width;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            logBtnTextSize = size;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable background) {
            logBtnBackground = background;
            return this;
        }

        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(new CustomView(view, isFinish, type, listener));
            return this;
        }

        // Accepted and not kept (see the file comment).

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
            // Unlike the SDK, where isDialog set to true shows the auth page as a dialog of the
            // given size and offsets, this stub ignores all six arguments, and AuthPageActivity
            // opens as an ordinary activity.
            return this;
        }

        public Builder setAuthNavHidden(boolean hidden) {
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavReturnBtnOffsetRightX(int offset) {
            return this;
        }

        public Builder setNavReturnBtnOffsetX(int offset) {
            return this;
        }

        public Builder setNavReturnBtnWidth(int width) {
            return this;
        }

        public Builder setNavReturnBtnHeight(int height) {
            return this;
        }

        public Builder setLogoOffsetY(int offset) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setNumFieldOffsetX(int offset) {
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            return this;
        }

        public Builder setNumFieldOffsetBottomY(int offset) {
            return this;
        }

        public Builder setSloganOffsetY(int offset) {
            return this;
        }

        public Builder setSloganOffsetX(int offset) {
            return this;
        }

        public Builder setSloganTextSize(int size) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setSloganOffsetBottomY(int offset) {
            return this;
        }

        public Builder setLogBtnOffsetBottomY(int offset) {
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int offsetX, int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offset) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int offset) {
            return this;
        }

        public Builder setPrivacyOffsetX(int offset) {
            return this;
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean atLast) {
            return this;
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            return this;
        }

        public Builder setPrivacyNameUnderline(boolean underline) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            return this;
        }

        // The app's own names for these two; no counterpart of the SDK is known.
        public Builder setDialogCorner(int radius) {
            return this;
        }

        public Builder setDialogDimEnabled(boolean enabled) {
            return this;
        }

        public ShanYanUIConfig build() {
            ShanYanUIConfig config = new ShanYanUIConfig();
            config.authBackground = authBackground;
            config.navReturnImage = navReturnImage;
            config.numberOffsetY = numberOffsetY;
            config.numberSize = numberSize;
            config.numberColor = numberColor;
            config.logBtnOffsetY = logBtnOffsetY;
            config.logBtnWidth = logBtnWidth;
            config.logBtnHeight = logBtnHeight;
            config.logBtnText = logBtnText;
            config.logBtnTextSize = logBtnTextSize;
            config.logBtnTextColor = logBtnTextColor;
            config.logBtnBackground = logBtnBackground;
            config.customViews = Collections.unmodifiableList(new ArrayList<>(customViews));
            return config;
        }
    }
}

// Stand-in for the ShanYan auth-page look (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig), written
// from ConfigUtils.kt: the builder records each setting under its setter's name, and the custom
// views in order; the auth page that would read them is not part of this build.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies the builder's settings and custom views into unmodifiable collections that nothing can
 * read back, since neither has a getter; the ShanYan SDK's ShanYanUIConfig has a getter for each
 * setting.
 */
public class ShanYanUIConfig {
    private final Map<String, Object> settings;
    private final List<CustomView> customViews;

    private ShanYanUIConfig(Builder builder) {
        this.settings = Collections.unmodifiableMap(new HashMap<>(builder.settings));
        this.customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** A view the app adds to the auth page, with its click callback (null: the view handles clicks). */
    public static final class CustomView {
        public final View view;
        public final boolean finishOnClick;
        public final boolean inTitleBar;
        public final ShanYanCustomInterface onClick;

        CustomView(View view, boolean finishOnClick, boolean inTitleBar, ShanYanCustomInterface onClick) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.inTitleBar = inTitleBar;
            this.onClick = onClick;
        }
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean inTitleBar, ShanYanCustomInterface onClick) {
            customViews.add(new CustomView(view, finishOnClick, inTitleBar, onClick));
            return this;
        }

        public Builder setAuthNavHidden(boolean value) {
            return set("authNavHidden", value);
        }

        public Builder setAuthBGImgPath(Drawable value) {
            return set("authBGImgPath", value);
        }

        public Builder setNavColor(int value) {
            return set("navColor", value);
        }

        public Builder setNavReturnImgPath(Drawable value) {
            return set("navReturnImgPath", value);
        }

        public Builder setNavReturnBtnHeight(int value) {
            return set("navReturnBtnHeight", value);
        }

        public Builder setNavReturnBtnWidth(int value) {
            return set("navReturnBtnWidth", value);
        }

        public Builder setNavTextSize(int value) {
            return set("navTextSize", value);
        }

        public Builder setNavText(String value) {
            return set("navText", value);
        }

        public Builder setLightColor(boolean value) {
            return set("lightColor", value);
        }

        public Builder setStatusBarColor(int value) {
            return set("statusBarColor", value);
        }

        public Builder setVirtualKeyTransparent(boolean value) {
            return set("virtualKeyTransparent", value);
        }

        public Builder setNumberColor(int value) {
            return set("numberColor", value);
        }

        public Builder setLogoHidden(boolean value) {
            return set("logoHidden", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return set("numFieldOffsetY", value);
        }

        public Builder setNumberBold(boolean value) {
            return set("numberBold", value);
        }

        public Builder setNumberSize(int value) {
            return set("numberSize", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return set("logBtnOffsetY", value);
        }

        public Builder setLogBtnWidth(int value) {
            return set("logBtnWidth", value);
        }

        public Builder setLogBtnHeight(int value) {
            return set("logBtnHeight", value);
        }

        public Builder setLogBtnText(String value) {
            return set("logBtnText", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return set("logBtnTextSize", value);
        }

        public Builder setLogBtnImgPath(Drawable value) {
            return set("logBtnImgPath", value);
        }

        public Builder setSloganHidden(boolean value) {
            return set("sloganHidden", value);
        }

        public Builder setSloganTextColor(int value) {
            return set("sloganTextColor", value);
        }

        public Builder setSloganOffsetY(int value) {
            return set("sloganOffsetY", value);
        }

        public Builder setSloganTextSize(int value) {
            return set("sloganTextSize", value);
        }

        public Builder setSloganOffsetX(int value) {
            return set("sloganOffsetX", value);
        }

        public Builder setCheckedImgPath(Drawable value) {
            return set("checkedImgPath", value);
        }

        public Builder setUncheckedImgPath(Drawable value) {
            return set("uncheckedImgPath", value);
        }

        public Builder setPrivacyState(boolean value) {
            return set("privacyState", value);
        }

        public Builder setShanYanSloganHidden(boolean value) {
            return set("shanYanSloganHidden", value);
        }

        public Builder setPrivacyOffsetX(int value) {
            return set("privacyOffsetX", value);
        }

        public Builder setPrivacyOffsetBottomY(int value) {
            return set("privacyOffsetBottomY", value);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean value) {
            return set("privacyOffsetGravityLeft", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return set("privacyTextSize", value);
        }

        public Builder setOperatorPrivacyAtLast(boolean value) {
            return set("operatorPrivacyAtLast", value);
        }

        public Builder setPrivacySmhHidden(boolean value) {
            return set("privacySmhHidden", value);
        }

        public Builder setLoadingView(View value) {
            return set("loadingView", value);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return set("checkBoxWH", new int[]{width, height});
        }

        public Builder setcheckBoxOffsetXY(int x, int y) {
            return set("checkBoxOffsetXY", new int[]{x, y});
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            return set("checkBoxMargin", new int[]{left, top, right, bottom});
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return set("appPrivacyColor", new int[]{baseColor, privacyColor});
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("appPrivacyOne", new String[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("appPrivacyTwo", new String[]{name, url});
        }

        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            return set("privacyText", new String[]{text1, text2, text3, text4, text5});
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}

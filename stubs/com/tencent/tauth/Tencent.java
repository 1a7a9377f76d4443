// Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent), written from App.java and the QQ
// login callers. The bridge to the QQ app is not part of this build: login answers at once through
// the listener's onError, and no token or user is made up.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** The error code login reports when the QQ app cannot be reached. */
    public static final int ERROR_QQ_UNAVAILABLE = -1;
    private static boolean permissionGranted;

    private final QQToken qqToken;

    private Tencent(String appId) {
        this.qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ sign-in is not available", null));
        return ERROR_QQ_UNAVAILABLE;
    }

    /** Hands a QQ activity result to the listener; the stand-in starts no QQ activity, so none is ours. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}

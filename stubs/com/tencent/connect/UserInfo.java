// Stand-in for the QQ profile request (com.tencent.connect.UserInfo), written from the QQ login
// callers. The QQ open API is not part of this build: the request answers through onError, and
// no profile is made up.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ profile is not available", null));
    }
}

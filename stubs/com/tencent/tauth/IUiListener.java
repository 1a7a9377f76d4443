// Stand-in for the QQ SDK's result listener (com.tencent.tauth.IUiListener), written from the QQ
// sign-in callers; some of them leave onWarning out.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}

// Stand-in for the Umeng push registration callback (com.umeng.message.api.UPushRegisterCallback),
// written from PushHelper.kt: the device token, or an error code and text.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}

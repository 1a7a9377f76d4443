// Stand-in for the ShanYan one-key login listener com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener,
// written from its callers: a status code and the result text.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}

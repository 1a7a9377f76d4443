// Stand-in for the ShanYan one-key login listener com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener,
// written from its callers: a status code and the result text.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}

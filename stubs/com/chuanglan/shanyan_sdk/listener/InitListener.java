// Stand-in for the ShanYan one-key login listener com.chuanglan.shanyan_sdk.listener.InitListener,
// written from its callers: a status code and the result text.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}

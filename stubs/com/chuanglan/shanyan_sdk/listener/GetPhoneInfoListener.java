// Stand-in for the ShanYan one-key login listener com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener,
// written from its callers: a status code and the result text.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}

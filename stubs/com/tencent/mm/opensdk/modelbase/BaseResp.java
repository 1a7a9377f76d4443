// Stand-in for a WeChat response (com.tencent.mm.opensdk.modelbase.BaseResp), read by
// WXEntryActivity.kt and WXPayEntryActivity.java: command type, error code and text, transaction.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}

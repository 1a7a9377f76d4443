// Stand-in for a WeChat request (com.tencent.mm.opensdk.modelbase.BaseReq): its command type and
// transaction.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}

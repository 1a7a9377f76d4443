// Stand-in for the Umeng WeChat callback activity (com.umeng.socialize.weixin.view.WXCallbackActivity),
// written from WXEntryActivity.kt: an Activity that receives WeChat's requests and responses
// (IWXAPIEventHandler). The subclass handles them; the share SDK's own bookkeeping is not part of
// this build.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}

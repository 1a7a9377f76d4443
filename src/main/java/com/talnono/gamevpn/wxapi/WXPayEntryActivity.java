/*
 * Receives WeChat SDK callbacks in an activity: onCreate builds an IWXAPI and hands it the
 * launching intent, and onNewIntent hands it any later intent, with this activity as the event
 * handler. The SDK then calls onReq, which does nothing, or onResp, which logs the response and
 * closes the activity. The wxApi field is shared by both intent paths.
 */
package com.talnono.gamevpn.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnono.gamevpn.util.ExtKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static final int stable = 8;
    @Nullable
    public IWXAPI wxApi;



    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        IWXAPI iwxapi = this.wxApi;
        if (iwxapi != null) {
            iwxapi.handleIntent(getIntent(), this);
        }
    }



    @Override
    public void onNewIntent(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);
        IWXAPI iwxapi = this.wxApi;
        // Throws if wxApi is null, whereas onCreate skips the call.
        Intrinsics.checkNotNull(iwxapi);
        iwxapi.handleIntent(intent, this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(@NotNull BaseReq baseReq) {
        // Incoming requests are ignored; only payment responses are handled.
        Intrinsics.checkNotNullParameter(baseReq, "baseReq");
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(@NotNull BaseResp baseResp) {
        Intrinsics.checkNotNullParameter(baseResp, "baseResp");
        // errCode is only logged, never checked, so success and failure take the same path.
        ExtKt.log("baseResp  errCode: " + baseResp.errCode);
        ExtKt.log("baseResp  errStr: " + baseResp.errStr);
        ExtKt.log("baseResp  transaction: " + baseResp.transaction);
        ExtKt.log("baseResp  openId: " + baseResp.openId);
        // Any response closes the activity.
        finish();
    }
}

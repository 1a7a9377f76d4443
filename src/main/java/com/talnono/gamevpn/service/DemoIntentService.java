/*
 * Receives callbacks from the SDK's GTIntentService, which the push service calls. Only two
 * callbacks do any work: pass-through messages have their payload logged as UTF-8 text, and a
 * newly assigned client id is logged. The other callbacks only check their arguments. No state is
 * kept between calls, so the callbacks can come in any order.
 */
package com.talnono.gamevpn.service;

import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
@StabilityInferred(parameters = 1)
public final class DemoIntentService extends GTIntentService {

    /**
     * Payloads are logged at debug level under the "intentSer" tag. The client-id callback below
     * uses the same tag.
     */
    @Override
    public void onReceiveMessageData(@NotNull Context context, @NotNull GTTransmitMessage msg) {
        // Every override starts with these checks, so a null non-primitive argument throws before
        // any work is done.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
        byte[] payload = msg.getPayload();
        // A message with no payload throws here, so nothing is logged for it.
        Intrinsics.checkNotNull(payload);
        // Bytes are decoded as UTF-8. Malformed sequences become replacement characters instead of
        // failing.
        Log.d("intentSer", "receiver payload = " + new String(payload, Charsets.UTF_8));
        msg.getTaskId();
        msg.getMessageId();
    }

    @Override
    public void onReceiveClientId(@NotNull Context context, @NotNull String clientid) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clientid, "clientid");
        // The client id is logged at error level, unlike payloads, which use debug.
        Log.e("intentSer", "onReceiveClientId -> clientid = " + clientid);
    }

    /**
     * Online-state changes are accepted but not acted on. Only context is checked because a
     * boolean cannot be null.
     */
    @Override
    public void onReceiveOnlineState(@NotNull Context context, boolean online) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onReceiveCommandResult(@NotNull Context context, @NotNull GTCmdMessage cmdMessage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cmdMessage, "cmdMessage");
    }

    @Override
    public void onNotificationMessageArrived(@NotNull Context context,
                                             @NotNull GTNotificationMessage msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
    }

    @Override
    public void onNotificationMessageClicked(@NotNull Context context,
                                             @NotNull GTNotificationMessage msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
    }

    /**
     * pid is a primitive int, so context is the only argument checked.
     */
    @Override
    public void onReceiveServicePid(@NotNull Context context, int pid) {
        Intrinsics.checkNotNullParameter(context, "context");
    }
}

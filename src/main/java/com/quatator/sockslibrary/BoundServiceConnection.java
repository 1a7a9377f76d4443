/*
 * Keeps the client side of a bound service in step with VpnEvents. On connect it registers the
 * listener, stores a Messenger for the binder, sends the service a message from createMessage that
 * carries the reply Messenger, and links a death recipient. Both onServiceDisconnected and binder
 * death lead to handleDisconnect, which reports status, unlinks the recipient and clears the
 * shared service Messenger.
 */
package com.quatator.sockslibrary;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

// 绑定服务的 ServiceConnection，连接建立后注册回调
public final class BoundServiceConnection implements ServiceConnection {
    public final VpnEvents.StatusListener callback;
    public final IBinder.DeathRecipient deathRecipient;
    /**
     * Makes handleDisconnect act once per connection; onBound clears it again.
     */
    public boolean disconnected;

    public BoundServiceConnection(VpnEvents.StatusListener vpnListener) {
        this.callback = vpnListener;
        this.deathRecipient = () -> deathRecipient$lambda$0(this);
    }

    public static final void deathRecipient$lambda$0(BoundServiceConnection boundServiceConnection) {
        Messenger messenger;
        Intrinsics.checkNotNullParameter(boundServiceConnection, "this$0");
        messenger = VpnEvents.getServiceMessenger();
        // Hands over the binder of the stored Messenger so the recipient can be unlinked from it,
        // or null if no Messenger is stored.
        boundServiceConnection.handleDisconnect(messenger != null ? messenger.getBinder() : null);
    }

    public final void handleDisconnect(IBinder iBinder) {
        // Test-and-set under the lock, so binder death and onServiceDisconnected arriving together
        // report only once.
        synchronized (this) {
            if (this.disconnected) {
                return;
            }
            this.disconnected = true;
        }
        LogUtil.logMessage("vpn service process disconnected");
        VpnEvents vpnState = VpnEvents.INSTANCE;
        if (vpnState.shouldNotifyStatus(VpnEvents.getCurrentStatus())) {
            this.callback.onStatusChanged(VpnEvents.getCurrentStatus());
        } else {
            vpnState.reportStatus(this.callback);
        }
        // Runs before the Messenger is cleared; a null binder makes it a no-op.
        SafeRunner.runSafely(() -> unlinkDeath$lambda$3(iBinder, this));
        VpnEvents.setServiceMessenger(null);
    }

    public static void handleDisconnect$default(BoundServiceConnection connection, IBinder iBinder, int mask, Object marker) {
        // Mask bit 1 forces a null binder, so the call from onServiceDisconnected (mask 1) never
        // unlinks.
        connection.handleDisconnect((mask & 1) != 0 ? null : iBinder);
    }

    // 绑定成功：注册回调、保存服务端 Messenger 并通知服务端
    public static final Unit onBound(BoundServiceConnection connection, VpnEvents.StatusListener vpnListener, IBinder iBinder) {
        try {
            Intrinsics.checkNotNullParameter(connection, "this$0");
            Intrinsics.checkNotNullParameter(vpnListener, "$callback");
            connection.disconnected = false;
            VpnEvents.INSTANCE.registerCallback(vpnListener);
            VpnEvents.setServiceMessenger(new Messenger(iBinder));
            // Uses its own runSafely, so a failed send is logged and linkToDeath below still runs.
            SafeRunner.runSafely(() -> onBound$lambda$2$lambda$1());
            if (iBinder != null) {
                // Throws if the binder is already dead; sneakyThrow lets that reach the runSafely
                // in onServiceConnected, which logs it.
                iBinder.linkToDeath(connection.deathRecipient, 0);
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final Unit onBound$lambda$2$lambda$1() {
        try {
            Messenger messenger;
            messenger = VpnEvents.getServiceMessenger();
            if (messenger != null) {
                Message message = VpnEvents.INSTANCE.createMessage(1, "");
                // Lets the service answer on the reply Messenger.
                message.replyTo = VpnEvents.getReplyMessenger();
                messenger.send(message);
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final Unit unlinkDeath$lambda$3(IBinder iBinder, BoundServiceConnection boundServiceConnection) {
        Intrinsics.checkNotNullParameter(boundServiceConnection, "this$0");
        if (iBinder != null) {
            iBinder.unlinkToDeath(boundServiceConnection.deathRecipient, 0);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        VpnEvents.StatusListener vpnListener_ = this.callback;
        // Failures in onBound are logged here, not thrown into the framework callback.
        SafeRunner.runSafely(() -> onBound(this, vpnListener_, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        handleDisconnect$default(this, null, 1, null);
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

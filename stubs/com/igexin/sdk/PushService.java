// Stand-in for the Getui push service (com.igexin.sdk.PushService) that getuiService.java extends.
// No push connection is part of this build: the service runs and binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

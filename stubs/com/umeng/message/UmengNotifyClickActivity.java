// Stand-in for the Umeng vendor-notification click activity (com.umeng.message.UmengNotifyClickActivity),
// written from the two MfrMessageActivity subclasses. The push SDK would hand the clicked message to
// onMessage; here nothing delivers one, so a test or a caller drives onMessage with its own Intent.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {
    public void onMessage(Intent intent) {
    }
}

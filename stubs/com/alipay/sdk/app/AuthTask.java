// Stand-in for the Alipay sign-in call (com.alipay.sdk.app.AuthTask), written from
// LoginViewModel.kt. The Alipay app is not part of this build: authV2 answers the SDK's
// "user cancelled" status (resultStatus 6001) with no auth result, so no user is signed in.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.cancelled();
    }
}

// Stand-in for the ShanYan carrier one-key login (com.chuanglan.shanyan_sdk.OneKeyLoginManager),
// written from its callers. The carrier gateway is not part of this build: init, the phone-info
// request and opening the auth page each answer with a failure status, so callers keep one-key
// login off or fall back to the regular login screen; no login token is ever made up.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** The status every request answers here: the carrier gateway cannot be reached. */
    public static final int CODE_UNAVAILABLE = -1;
    private static final String MSG_UNAVAILABLE = "one-key login is not available";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private String appId;
    private ShanYanUIConfig authThemeConfig;
    private ShanYanUIConfig landscapeAuthThemeConfig;
    private ActionListener actionListener;
    private boolean loadingVisibility = true;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.appId = appId;
        listener.getInitStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.authThemeConfig = config;
    }

    /** The auth page's look in portrait and in landscape (null: as portrait). */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        this.authThemeConfig = portraitConfig;
        this.landscapeAuthThemeConfig = landscapeConfig;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setLoadingVisibility(boolean visible) {
        this.loadingVisibility = visible;
    }

    /** The auth page cannot open, so only the open listener hears back; the login listener never does. */
    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
    }

    /** Closes the auth page; none is ever open here. */
    public void finishAuthActivity() {
    }
}

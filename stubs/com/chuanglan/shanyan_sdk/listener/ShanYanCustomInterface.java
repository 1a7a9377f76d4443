// Stand-in for the ShanYan custom-view click callback
// (com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface), written from ConfigUtils.kt.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}

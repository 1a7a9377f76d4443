/*
 * Creates the MNA client: the factory keeps the caller's context and passes its application
 * context to MnaClient's singleton getter, so every factory returns the one client made first.
 */
package com.android.tencent.mna;

import android.content.Context;
import android.util.Log;

import com.android.tencent.mna.mnaclient.MnaClient;

public class MnaFactory {
    private final Context mContext;
    public MnaFactory(Context context) {
        Log.i("MnaFactory", "com.tencentcloudapi.mna:mna-1.1.2");
        mContext = context;
    }

    /**
     * 生成一个MnaClient
     * @param secretId 腾讯云的secretId
     * @param secretKey 腾讯云的secretKey
     * @return 一个MnaClient
     */
    public MnaClient makeMnaClient(String secretId, String secretKey) {
        return MnaClient.getSingleInstance(mContext.getApplicationContext(), secretId, secretKey);
    }
}

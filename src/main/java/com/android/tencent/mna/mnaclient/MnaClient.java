/*
 * Keeps one process-wide client for network acceleration (QoS) calls to the cloud API. On first
 * creation, init builds the credential, the HTTP and client profiles, the MnaService that sends
 * requests, and a MnaHandle that assembles them. createQos saves the returned session id in shared
 * preferences, and deleteQos reads that id back, so deleteQos ends the most recently created
 * session. The two QoS calls return a JSON string on success and the exception text on failure.
 * DescribeAppTemplateItem returns the response object, or null on failure.
 */
package com.android.tencent.mna.mnaclient;

import android.content.Context;
import android.util.Log;

import com.android.tencent.mna.models.CreateQosResponse;
import com.android.tencent.mna.models.DeleteQosResponse;
import com.android.tencent.mna.models.DescribeAppTemplateItemRequest;
import com.android.tencent.mna.models.DescribeAppTemplateItemResponse;
import com.tencentcloudapi.common.AbstractModel;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;

public class MnaClient {
    private final Context mContext;
    private MnaService mnaService = null;
    private MnaHandle mMnaHandle;

    /**
     * Declared volatile so that double-checked locking publishes a fully constructed instance to
     * other threads.
     */
    private static volatile MnaClient mInstance = null;

    private MnaClient(Context context, String secretId, String secretKey) {
        // Set before init runs, because init passes mContext to MnaHandle.
        mContext = context;
        init(secretId, secretKey);
    }

    /**
     * The context and keys from the first call fix the instance. Later calls return that same
     * client and ignore their arguments.
     */
    public static MnaClient getSingleInstance(Context context, String secretId, String secretKey) {
        if (mInstance == null) {
            synchronized (MnaClient.class) {
                if (mInstance == null) {
                    mInstance = new MnaClient(context, secretId, secretKey);
                }
            }
        }
        return mInstance;
    }

    private void init(String secretId, String secretKey) {
        Credential cred = new Credential(secretId, secretKey);
        HttpProfile httpProfile = new HttpProfile();
        httpProfile.setReqMethod("POST");
        httpProfile.setConnTimeout(15);
        httpProfile.setEndpoint("mna.tencentcloudapi.com");
        ClientProfile clientProfile = new ClientProfile();
        clientProfile.setSignMethod("HmacSHA256");
        clientProfile.setHttpProfile(httpProfile);
        // The HTTP profile sends POST requests to the MNA endpoint, and the client profile signs
        // them with HmacSHA256.
        mnaService = new MnaService(cred, "", clientProfile);
        mMnaHandle = new MnaHandle(mContext);
    }

    /**
     * 加速路由
     * @param destIps 服务节点IP
     * @param duration 加速时长
     * @param qosMenu 带宽档位
     * @param templateId 游戏模板id
     * @return 网络加速结果json字符串
     */
    public String createQos(String[] destIps, int duration, String qosMenu, String templateId){
        try {
            CreateQosResponse respModel = mnaService.createQos(mMnaHandle.buildCreateQosRequest(destIps, duration, qosMenu, templateId));
            // 将本次加速session保持到本地，用于后续停止加速操作
            MnaSharedPreferences.setDeleteQosSession(mContext, respModel.getSessionId());
            return AbstractModel.toJsonString(respModel);
        } catch (Exception e) {
            // Any failure, including an error while saving the session, comes back as the
            // exception's toString, not as JSON. Callers must tell the two kinds of string apart
            // themselves.
            return e.toString();
        }
    }

    /**
     * 删除加速路由
     * @return 停止加速结果json字符串
     */
    public String deleteQos() {
        try {
            DeleteQosResponse respModel = mnaService.deleteQos(mMnaHandle.buildDeleteQosRequest());
            return AbstractModel.toJsonString(respModel);
        } catch (Exception e) {
            return e.toString();
        }
    }

    public DescribeAppTemplateItemResponse DescribeAppTemplateItem(DescribeAppTemplateItemRequest request) {
        try {
            DescribeAppTemplateItemResponse respModel = mnaService.DescribeAppTemplateItem(request);
            return respModel;
        } catch (Exception e) {
            // Any failure is logged and turned into a null return, so callers must check for null.
            Log.d("MnaClient", "CreateAppTemplate Exception: " + e.toString());
            return null;
        }
    }
}

/*
 * Builds the request models for creating and deleting acceleration sessions. The create request
 * takes the source addresses, and on one provider code a token, from a fresh telephony proxy. The
 * delete request takes the session id that MnaClient saved in shared preferences.
 */
package com.android.tencent.mna.mnaclient;

import android.content.Context;

import com.android.tencent.mna.common.TCBaseTelephonyManager;
import com.android.tencent.mna.common.TCTelephonyProxy;
import com.android.tencent.mna.models.Capacity;
import com.android.tencent.mna.models.CreateQosRequest;
import com.android.tencent.mna.models.DeleteQosRequest;
import com.android.tencent.mna.models.DestAddressInfo;
import com.android.tencent.mna.models.SrcAddressInfo;

public class MnaHandle {
    private final Context mContext;
    public MnaHandle(Context context) {
        mContext = context;
    }

    /**
     * 构建加速请求request
     * @param destIps 服务节点IP
     * @param duration 加速时长
     * @param qosMenu 带宽档位
     * @param templateId 游戏模板id
     * @return 请求request
     */
    public CreateQosRequest buildCreateQosRequest(
            String[] destIps, int duration, String qosMenu, String templateId) {
        // A new proxy is built on each call, so the addresses and token are read at the moment the
        // request is built.
        TCTelephonyProxy telephonyProxy = new TCTelephonyProxy(new TCBaseTelephonyManager(mContext));
        CreateQosRequest model = new CreateQosRequest();
        model.setDuration(duration);
        model.setQosMenu(qosMenu);
        model.setTemplateId(templateId);
        SrcAddressInfo srcIpItem = new SrcAddressInfo();
        DestAddressInfo destIpItem = new DestAddressInfo();
        srcIpItem.setSrcIpv4(telephonyProxy.getSrcIpv4());
        srcIpItem.setSrcPublicIpv4(telephonyProxy.getPublicIpv4());
        destIpItem.setDestIp(destIps);
        // When the provider code equals 2, the token from getCTToken goes into a Capacity object.
        // For any other code, no Capacity is set.
        if (telephonyProxy.getProvidersName() == 2) {
            // 为了透传token, 采用Capacity参数
            Capacity capa = new Capacity();
            capa.setCTCCToken(telephonyProxy.getCTToken());
            model.setCapacity(capa);
        }
        model.setSrcAddressInfo(srcIpItem);
        model.setDestAddressInfo(destIpItem);
        return model;
    }

    /**
     * 构建停止加速请求request
     * @return 请求request
     */
    public DeleteQosRequest buildDeleteQosRequest() {
        DeleteQosRequest model = new DeleteQosRequest();
        // Uses whatever session id was stored last by createQos. If none was ever stored, the
        // preferences default is used.
        model.setSessionId(MnaSharedPreferences.getDeleteQosSession(mContext));
        return model;
    }
}

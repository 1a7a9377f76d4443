/*
 * Sends three MNA API actions through AbstractClient: create QoS, delete QoS, and describe app
 * template items. Each method logs the action, calls internalRequest with the action name, and
 * parses the reply with Gson into a JsonResponseModel envelope. It then returns the envelope's
 * response field. Only JSON parse errors are caught; they are rethrown as TencentCloudSDKException
 * with the raw reply attached. Any SDK exception thrown by internalRequest passes to the caller
 * unchanged.
 */
package com.android.tencent.mna.mnaclient;

import android.util.Log;

import com.android.tencent.mna.models.CreateQosRequest;
import com.android.tencent.mna.models.CreateQosResponse;
import com.android.tencent.mna.models.DeleteQosRequest;
import com.android.tencent.mna.models.DeleteQosResponse;
import com.android.tencent.mna.models.DescribeAppTemplateItemRequest;
import com.android.tencent.mna.models.DescribeAppTemplateItemResponse;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencentcloudapi.common.AbstractClient;
import com.tencentcloudapi.common.AbstractModel;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.JsonResponseModel;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;

import java.lang.reflect.Type;

/**
 * MNA client for android SDK
 */
public class MnaService extends AbstractClient {
    public MnaService(Credential credential, String region, ClientProfile profile) {
        // Fixes the service host and API version for every request. The credential, region and
        // profile come from the caller.
        super("mna.tencentcloudapi.com", "2021-01-19", credential, region, profile);
    }

    /**
     * 创建加速路由
     * @param req 创建加速路由参数
     * @return 加速路由建立信息
     * @throws TencentCloudSDKException err
     */
    public CreateQosResponse createQos(CreateQosRequest req) throws TencentCloudSDKException {
        // Initialised so the parse-error message always has a value to include.
        String resp = "";
        JsonResponseModel<CreateQosResponse> rsp = null;
        try {
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
            // fill in the nested CreateQosResponse.
            Type type = new TypeToken<JsonResponseModel<CreateQosResponse>>() {}.getType();
            // 请求中含运营商token, 不记录请求内容
            Log.d("MnaClient", "CreateQos");
            // internalRequest signs and sends the request model, with the action name naming the
            // remote operation.
            resp = this.internalRequest(req, "CreateQos");
            rsp = gson.fromJson(resp, type);
        } catch (JsonSyntaxException e) {
            throw new TencentCloudSDKException("response message: " + resp + ".\n Error message: " + e.getMessage());
        }
        return rsp.response;
    }

    /**
     * 删除加速路由
     * @param req 删除加速路由参数
     * @return 删除加速路由信息
     * @throws TencentCloudSDKException err
     */
    public DeleteQosResponse deleteQos(DeleteQosRequest req) throws TencentCloudSDKException {
        String resp = "";
        JsonResponseModel<DeleteQosResponse> rsp = null;
        try {
            Type type = new TypeToken<JsonResponseModel<DeleteQosResponse>>() {}.getType();
            // Logs the whole request as JSON, including the session id. This differs from
            // createQos, which logs only the action name.
            Log.d("MnaClient", "DeleteQos: " +  AbstractModel.toJsonString(req));
            resp = this.internalRequest(req, "DeleteQos");
            rsp = gson.fromJson(resp, type);
        } catch (JsonSyntaxException e) {
            throw new TencentCloudSDKException("response message: " + resp + ".\n Error message: " + e.getMessage());
        }
        return rsp.response;
    }

    /**
     * 拉取每一个应用对应的模板item
     * @param req 拉取每一个应用对应的模板item的参数
     * @return 每一个应用对应的模板item的信息
     * @throws TencentCloudSDKException err
     */
    public DescribeAppTemplateItemResponse DescribeAppTemplateItem(DescribeAppTemplateItemRequest req)
            throws TencentCloudSDKException {
        String resp = "";
        JsonResponseModel<DescribeAppTemplateItemResponse> rsp = null;
        try {
            Type type = new TypeToken<JsonResponseModel<DescribeAppTemplateItemResponse>>() {}.getType();
            // Logs the full request JSON before sending.
            Log.d("MnaClient", "DescribeAppTemplateItem: " + AbstractModel.toJsonString(req));
            resp = this.internalRequest(req, "DescribeAppTemplateItem");
            rsp = gson.fromJson(resp, type);
        } catch (JsonSyntaxException e) {
            throw new TencentCloudSDKException("response message: " + resp + ".\n Error message: " + e.getMessage());
        }
        // Returns only the inner response object and drops the outer envelope.
        return rsp.response;
    }
}

/*
 * Builds the body of a speed-test report: a common header object, a request ID, the tested node's
 * ID, the app package name and an array of measurement records. Callers fill it through the
 * setters. Gson then writes the JSON form, and toMap writes the SDK's flattened form.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ReportTestSpeedRequest extends AbstractModel{

    /**
     * 基础请求头
     */
    @SerializedName("BaseHead")
    @Expose
    private BaseHead BaseHead;

    /**
     * 唯一ID
     */
    @SerializedName("RequestID")
    @Expose
    private String RequestID;

    /**
     * 节点ID
     */
    @SerializedName("SpeedTestServerID")
    @Expose
    private int SpeedTestServerID;

    /**
     * App包名
     */
    @SerializedName("AppName")
    @Expose
    private String AppName;

    /**
     * 峰值带宽数据
     */
    @SerializedName("Data")
    @Expose
    private Data[] Data;

    /**
     * The trailing dot after BaseHead and Data becomes the prefix for the nested models, so their
     * own keys are appended after it and do not collide with the top-level keys.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamObj(map, prefix + "BaseHead.", this.BaseHead);
        this.setParamSimple(map, prefix + "RequestID", this.RequestID);
        this.setParamSimple(map, prefix + "SpeedTestServerID", this.SpeedTestServerID);
        this.setParamSimple(map, prefix + "AppName", this.AppName);
        this.setParamArrayObj(map, prefix + "Data.", this.Data);
    }

    public void setBaseHead(BaseHead baseHead) {
        BaseHead = baseHead;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public void setSpeedTestServerID(int speedTestServerID) {
        SpeedTestServerID = speedTestServerID;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setData(Data[] data) {
        Data = data;
    }
}

package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * Groups base station, network and device details; GetNodeRequest nests it under the "BaseHead."
 * prefix.
 */
public class BaseHead extends AbstractModel {

    /**
     *  base station
     */
    @SerializedName("BSRegionInfo")
    @Expose
    private BSRegionInfo BSRegionInfo;

    /**
     * Network information
     */
    @SerializedName("NetWorkInfo")
    @Expose
    private NetWorkInfo NetWorkInfo;

    /**
     *  Device information
     */
    @SerializedName("DevInfo")
    @Expose
    private DevInfo DevInfo;


    public void setBsRegionInfo(BSRegionInfo bsRegionInfo) {
        this.BSRegionInfo = bsRegionInfo;
    }

    public void setNetWorkInfo(NetWorkInfo netWorkInfo) {
        this.NetWorkInfo = netWorkInfo;
    }

    public void setDevInfo(DevInfo devInfo) {
        this.DevInfo = devInfo;
    }
    /**
     * For the internal use of json serialization, the customer performs http request does not need to pay attention to
     * @param map
     * @param prefix
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Each prefix ends with a dot so nested keys read "DevInfo.DeviceId" and do not run into
        // the parent name.
        this.setParamObj(map, prefix + "DevInfo.", this.DevInfo);
        this.setParamObj(map, prefix + "BSRegionInfo.", this.BSRegionInfo);
        this.setParamObj(map, prefix + "NetWorkInfo.", this.NetWorkInfo);
    }
}

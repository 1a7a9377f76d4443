package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * Addresses of the device side of a QoS route.
 */
public class SrcAddressInfo extends AbstractModel {

    /**
     * private ipv4 of the cellular interface
     */
    @SerializedName("SrcIpv4")
    @Expose
    private String SrcIpv4;

    /**
     * public ipv4 of the device
     */
    @SerializedName("SrcPublicIpv4")
    @Expose
    private String SrcPublicIpv4;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "SrcIpv4", this.SrcIpv4);
        this.setParamSimple(map, prefix + "SrcPublicIpv4", this.SrcPublicIpv4);
    }

    public void setSrcIpv4(String srcIpv4) {
        this.SrcIpv4 = srcIpv4;
    }

    public void setSrcPublicIpv4(String srcPublicIpv4) {
        this.SrcPublicIpv4 = srcPublicIpv4;
    }
}

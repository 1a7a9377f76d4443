/*
 * Holds one network sample from the device: connection type, vendor code, local and public
 * addresses, round-trip time, speed and loss rate. It is a Tencent Cloud SDK model, so both Gson
 * and the SDK's flattened form can serialize it. Values go in only through the setters. No getters
 * exist, so the data is read back only through serialization.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class NetWorkInfo extends AbstractModel{

    /**
     * 网络类型
     */
    @SerializedName("NetwrokType")
    @Expose
    private int NetwrokType;

    /**
     * 运营商信息
     */
    @SerializedName("Vendor")
    @Expose
    private int Vendor;

    /**
     * 设备IP
     * a.b.c.d
     */
    @SerializedName("SrcIpv4")
    @Expose
    private String SrcIpv4;

    /**
     * 设备IPV6
     */
    @SerializedName("SrcIpv6")
    @Expose
    private String SrcIpv6;


    /**
     * 运营商网络出口IP
     */
    @SerializedName("PublicIpv4")
    @Expose
    private String PublicIpv4;

    /**
     * RTT
     * 毫秒
     */
    @SerializedName("RTT")
    @Expose
    private float RTT;

    /**
     * 网络速度
     * （KB）
     */
    @SerializedName("NetworkSpeed")
    @Expose
    private float NetworkSpeed;

    /**
     * 丢包率
     */
    @SerializedName("PackageLossRate")
    @Expose
    private float PackageLossRate;

    public void setNetwrokType(int NetwrokType) {
        this.NetwrokType = NetwrokType;
    }

    public void setVendor(int Vendor) {
        this.Vendor = Vendor;
    }

    public void setSrcIpv4(String SrcIpv4) {
        this.SrcIpv4 = SrcIpv4;
    }

    public void setSrcIpv6(String srcIpv6) {
        this.SrcIpv6 = srcIpv6;
    }

    public void setPublicIpv4(String PublicIpv4) {
        this.PublicIpv4 = PublicIpv4;
    }

    public void setRTT(float RTT) {
        this.RTT = RTT;
    }

    public void setNetworkSpeed(float NetworkSpeed) {
        this.NetworkSpeed = NetworkSpeed;
    }

    public void setPackageLossRate(float PackageLossRate) {
        this.PackageLossRate = PackageLossRate;
    }

    /**
     * Each key here repeats the field's SerializedName exactly, including the spelling
     * NetwrokType, so the flattened map and the JSON use the same names. The int and float fields
     * cannot be null, so unset ones still carry 0.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {

        this.setParamSimple(map, prefix + "NetwrokType", this.NetwrokType);
        this.setParamSimple(map, prefix + "Vendor", this.Vendor);
        this.setParamSimple(map, prefix + "SrcIpv4", this.SrcIpv4);
        this.setParamSimple(map, prefix + "SrcIpv6", this.SrcIpv6);
        this.setParamSimple(map, prefix + "PublicIpv4", this.PublicIpv4);
        this.setParamSimple(map, prefix + "RTT", this.RTT);
        this.setParamSimple(map, prefix + "NetworkSpeed", this.NetworkSpeed);
        this.setParamSimple(map, prefix + "PackageLossRate", this.PackageLossRate);

    }
}

/*
 * Describes one test node as received from a server: its ID, name and location, two upstream
 * addresses, ports, and the download, upload and latency paths. There are no setters, so Gson
 * fills the fields through their SerializedName keys. Any key missing from the JSON leaves its
 * field at 0 or null. Outside code reads back only the ID and the two addresses. toMap writes
 * every field out again under the same names.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class Node extends AbstractModel{

    /**
     * 节点ID
     */
    @SerializedName("ID")
    @Expose
    private int ID;

    /**
     * 节点名称
     */
    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * 节点所在的省份
     */
    @SerializedName("Province")
    @Expose
    private String Province;
    /**
     * 节点所在的城市
     */
    @SerializedName("City")
    @Expose
    private String City;

    /**
     * 节点归属的所在区域
     */
    @SerializedName("Region")
    @Expose
    private String Region;

    /**
     * 待测的上游主IP，用于峰值带宽测试
     */
    @SerializedName("SpeedTestIp")
    @Expose
    private String SpeedTestIp;

    /**
     * 待测的上游备IP，用于网络质量检测
     */
    @SerializedName("ContrastIp")
    @Expose
    private String ContrastIp;

    /**
     * 上游端口
     */
    @SerializedName("Port")
    @Expose
    private int Port;

    /**
     * 上游TCP端口
     */
    @SerializedName("TcpPort")
    @Expose
    private int TcpPort;
    /**
     * 上游UDP端口
     */
    @SerializedName("UdpPort")
    @Expose
    private int UdpPort;

    /**
     * 上游接口
     */
    @SerializedName("URL")
    @Expose
    private String URL;

    /**
     * 下行测速路径
     */
    @SerializedName("DLPath")
    @Expose
    private String DLPath;

    /**
     * 上行测速路径
     */
    @SerializedName("ULPath")
    @Expose
    private String ULPath;

    /**
     * latency ergodic addr
     */
    @SerializedName("LatencyPath")
    @Expose
    private String LatencyPath;



    /**
     * Returns 0 when the response carried no ID, since that is the int field's default.
     */
    public int getID() { return ID; }


    /**
     * Keys match the SerializedName values one for one, so adding a field needs an entry in both
     * places to keep the JSON and flattened forms aligned.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "ID", this.ID);
        this.setParamSimple(map, prefix + "Name", this.Name);
        this.setParamSimple(map, prefix + "Province", this.Province);
        this.setParamSimple(map, prefix + "City", this.City);
        this.setParamSimple(map, prefix + "Region", this.Region);
        this.setParamSimple(map, prefix + "SpeedTestIp", this.SpeedTestIp);
        this.setParamSimple(map, prefix + "ContrastIp", this.ContrastIp);
        this.setParamSimple(map, prefix + "Port", this.Port);
        this.setParamSimple(map, prefix + "TcpPort", this.TcpPort);
        this.setParamSimple(map, prefix + "UdpPort", this.UdpPort);
        this.setParamSimple(map, prefix + "URL", this.URL);
        this.setParamSimple(map, prefix + "DLPath", this.DLPath);
        this.setParamSimple(map, prefix + "ULPath", this.ULPath);
        this.setParamSimple(map, prefix + "LatencyPath", this.LatencyPath);
    }

    public String getSpeedTestIp() {
        return SpeedTestIp;
    }

    public String getContrastIp() {
        return ContrastIp;
    }
}

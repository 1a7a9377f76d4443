/*
 * Describes the client device (ID, OS code, MISDN, brand, MAC address, SDK version, client package
 * name, CPU and memory occupancy) and flattens it into a string map. BaseHead nests it under the
 * prefix "DevInfo.". Setters cover the identity fields but not CpuOccu or MemOccu, which stay 0.0
 * unless Gson fills them.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DevInfo extends AbstractModel {


    /**
     * deviceID
     */
    @SerializedName("DeviceId")
    @Expose
    private String DeviceId;

    /**
     * request OS
     */
    @SerializedName("OS")
    @Expose
    private int OS;

    /**
     * MISDN
     */
    @SerializedName("MISDN")
    @Expose
    private String MISDN;

    /**
     * Brand
     */
    @SerializedName("Brand")
    @Expose
    private String Brand;

    /**
     * MacAddr
     */
    @SerializedName("MacAddr")
    @Expose
    private String MacAddr;

    /**
     * SDKVersion
     */
    @SerializedName("SDKVersion")
    @Expose
    private String SDKVersion;

    /**
     * ClientApkName
     */
    @SerializedName("ClientApkName")
    @Expose
    private String ClientApkName;

    /**
     * CpuOccu
     */
    @SerializedName("CpuOccu")
    @Expose
    private float CpuOccu;

    /**
     * MemOccu
     */
    @SerializedName("MemOccu")
    @Expose
    private float MemOccu;

    public void setMacAddr(String macAddr) {
        this.MacAddr = macAddr;
    }

    public void setBrand(String brand) {
        this.Brand = brand;
    }

    /**
     * The MISDN is stored as any string, with no format check.
     */
    public void setMISDN(String MISDN) {
        this.MISDN = MISDN;
    }

    /**
     * OS is a plain int code; no values are checked or named here, and it reads 0 when unset.
     */
    public void setOS(int OS) {
        this.OS = OS;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    public void setClientApkName(String clientApkName) {
        this.ClientApkName = clientApkName;
    }

    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    /**
     * For the internal use of json serialization, the customer performs http request does not need to pay attention to
     * @param map
     * @param prefix
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // BaseHead calls this with its own prefix plus "DevInfo.". GetNodeRequest passes
        // "BaseHead." to BaseHead, so DeviceId lands under "BaseHead.DevInfo.DeviceId". The String
        // fields may be null, while OS, CpuOccu and MemOccu always carry a number.
        this.setParamSimple(map, prefix + "DeviceId", this.DeviceId);
        this.setParamSimple(map, prefix + "OS", this.OS);
        this.setParamSimple(map, prefix + "MISDN", this.MISDN);
        this.setParamSimple(map, prefix + "Brand", this.Brand);
        this.setParamSimple(map, prefix + "MacAddr", this.MacAddr);
        this.setParamSimple(map, prefix + "SDKVersion", this.SDKVersion);
        this.setParamSimple(map, prefix + "ClientApkName", this.ClientApkName);
        this.setParamSimple(map, prefix + "CpuOccu", this.CpuOccu);
        this.setParamSimple(map, prefix + "MemOccu", this.MemOccu);
    }
}

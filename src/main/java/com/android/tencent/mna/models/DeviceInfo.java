/*
 * Describes a user device by vendor, OS and operator codes, a device ID and a phone number, and
 * flattens these into a prefixed string map. There are no setters, so values come from Gson, and
 * the codes are boxed Longs that stay null when absent.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DeviceInfo extends AbstractModel{

    /**
     * User device manufacturer
     */
    @SerializedName("Vendor")
    @Expose
    private Long Vendor;

    /**
     * User Device Operating System
     */
    @SerializedName("OS")
    @Expose
    private Long OS;

    /**
     * Device Id
     */
    @SerializedName("DeviceId")
    @Expose
    private String DeviceId;

    /**
     * Phone number
     */
    @SerializedName("PhoneNum")
    @Expose
    private String PhoneNum;

    /**
     * Mobile communications operator
     */
    @SerializedName("Wireless")
    @Expose
    private Long Wireless;

    /**
     * In DevInfo, OS is an int that defaults to 0; here OS is a Long and can reach the map helper
     * as null.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "Vendor", this.Vendor);
        this.setParamSimple(map, prefix + "OS", this.OS);
        this.setParamSimple(map, prefix + "DeviceId", this.DeviceId);
        this.setParamSimple(map, prefix + "PhoneNum", this.PhoneNum);
        this.setParamSimple(map, prefix + "Wireless", this.Wireless);
    }
}

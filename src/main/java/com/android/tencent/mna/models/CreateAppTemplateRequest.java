/*
 * Carries the parameters for creating an application template (API version, region, name, QoS menu
 * string, type and duration) and flattens them into a prefixed string map. There are no setters,
 * so values arrive by Gson deserialization through the @SerializedName keys.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class CreateAppTemplateRequest extends AbstractModel{
    /**
     * API version number
     */
    @SerializedName("Version")
    @Expose
    private String Version;

    /**
     * Region
     */
    @SerializedName("Region")
    @Expose
    private String Region;

    /**
     * Application template name
     */
    @SerializedName("AppName")
    @Expose
    private String AppName;

    /**
     * qos parameter
     */
    @SerializedName("QosMenu")
    @Expose
    private String QosMenu;

    /**
     * Application type
     */
    @SerializedName("AppType")
    @Expose
    private Integer AppType;

    /**
     * Duration of request
     */
    @SerializedName("Duration")
    @Expose
    private Integer Duration;

    /**
     * Each key is the prefix plus the field name, so with an empty prefix AppType is written as
     * "AppType". AppType and Duration are boxed Integers, so unlike primitive fields they can be
     * null when the JSON has no value for them.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "Version", this.Version);
        this.setParamSimple(map, prefix + "Region", this.Region);
        this.setParamSimple(map, prefix + "AppName", this.AppName);
        this.setParamSimple(map, prefix + "QosMenu", this.QosMenu);
        this.setParamSimple(map, prefix + "AppType", this.AppType);
        this.setParamSimple(map, prefix + "Duration", this.Duration);
    }
}

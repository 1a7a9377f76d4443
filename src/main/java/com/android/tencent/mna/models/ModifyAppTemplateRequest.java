/*
 * Carries the changes for an existing application template: the target template ID plus a new
 * name, QoS menu string, type and duration, together with the API version and region. toMap
 * flattens them into a prefixed string map. There are no setters, so the fields are filled through
 * Gson by their serialized names.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ModifyAppTemplateRequest extends AbstractModel {

    /**
     * API Version number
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
     * Application Template ID
     */
    @SerializedName("TemplateId")
    @Expose
    private String TemplateId;

    /**
     * Application template name
     */
    @SerializedName("AppName")
    @Expose
    private String AppName;

    /**
     * Qos params of the app
     */
    @SerializedName("QosMenu")
    @Expose
    private String QosMenu;

    /**
     * App Type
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
     * Writes the same keys as the create request plus TemplateId. AppType and Duration are boxed
     * and may be null.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "Version", this.Version);
        this.setParamSimple(map, prefix + "Region", this.Region);
        this.setParamSimple(map, prefix + "AppName", this.AppName);
        this.setParamSimple(map, prefix + "QosMenu", this.QosMenu);
        this.setParamSimple(map, prefix + "AppType", this.AppType);
        this.setParamSimple(map, prefix + "Duration", this.Duration);
        // TemplateId is written last although it is declared third; a HashMap keeps no order, so
        // only the key matters.
        this.setParamSimple(map, prefix + "TemplateId", this.TemplateId);

    }
}

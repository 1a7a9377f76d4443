/*
 * Carries the API version, region and ID of the application template to delete, and flattens them
 * into a prefixed string map. With no setters, the three strings come from Gson or stay null.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DeleteAppTemplateRequest extends AbstractModel {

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
     * With the prefix "Req." the keys become "Req.Version", "Req.Region" and "Req.TemplateId".
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "Version", this.Version);
        this.setParamSimple(map, prefix + "Region", this.Region);
        this.setParamSimple(map, prefix + "TemplateId", this.TemplateId);

    }
}

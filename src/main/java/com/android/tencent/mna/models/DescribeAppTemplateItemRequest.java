/*
 * Carries a paged template query (API version, region, offset, limit and a name pattern) and
 * flattens it into a prefixed string map. Only Limit has a setter; the other fields come from Gson
 * or stay null.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DescribeAppTemplateItemRequest extends AbstractModel {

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
     * paging offset
     */
    @SerializedName("Offset")
    @Expose
    private Integer Offset;

    /**
     * paging limit
     */
    @SerializedName("Limit")
    @Expose
    private Integer Limit;

    /**
     * Template filter
     */
    @SerializedName("NamePattern")
    @Expose
    private String NamePattern;

    /**
     * Offset and Limit are boxed, so a page bound that was never set stays null rather than 0.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "Version", this.Version);
        this.setParamSimple(map, prefix + "Region", this.Region);
        this.setParamSimple(map, prefix + "Offset", this.Offset);
        this.setParamSimple(map, prefix + "Limit", this.Limit);
        this.setParamSimple(map, prefix + "NamePattern", this.NamePattern);

    }

    /**
     * The int argument is autoboxed into the Integer field with no bounds check, so a zero or
     * negative limit passes through unchanged.
     */
    public void setLimit(int limit) {
        this.Limit = limit;
    }
}

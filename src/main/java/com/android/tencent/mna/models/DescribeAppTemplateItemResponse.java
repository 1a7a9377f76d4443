/*
 * Holds one page of template query results: the total count, an array of TemplateItem entries and
 * the request ID. Callers read the array and the count through the getters. toMap flattens the
 * array through setParamArrayObj under the "Templates." prefix.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.Arrays;
import java.util.HashMap;

public class DescribeAppTemplateItemResponse extends AbstractModel {

    /**
     * Total is a primitive int, so it reads 0 when the reply leaves it out.
     */
    @SerializedName("Total")
    @Expose
    private int Total;

    @SerializedName("Templates")
    @Expose
    private TemplateItem[] Templates;

    /**
     * Unique request ID
     */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;


    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamArrayObj(map, prefix + "Templates.", this.Templates);
        this.setParamSimple(map, prefix + "RequestId", this.RequestId);
        this.setParamSimple(map, prefix + "Total", this.Total);
    }

    /**
     * Returns the stored array itself rather than a copy, so the caller's edits show here. It is
     * null when the reply had no Templates.
     */
    public TemplateItem[] getTemplates () {
        return this.Templates;
    }

    public int getTotal () {
        return this.Total;
    }

    /**
     * Arrays.toString prints "null" for a null array and otherwise calls each TemplateItem's own
     * toString.
     */
    @Override
    public String toString() {
        return "DescribeAppTemplateItemResponse{" +
                "Total=" + Total +
                ", Templates=" + Arrays.toString(Templates) +
                ", RequestId='" + RequestId + '\'' +
                '}';
    }
}

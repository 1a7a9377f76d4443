/*
 * Holds the request ID returned by a template deletion call; Gson fills it from the "RequestId"
 * key.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DeleteAppTemplateResponse extends AbstractModel {


    /**
     * Unique request ID
     */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;

    /**
     * The request ID is the only key written.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "RequestId", this.RequestId);
    }

    /**
     * Prints DeleteAppTemplateResponse{RequestId='null'} when nothing was read.
     */
    @Override
    public String toString() {
        return "DeleteAppTemplateResponse{" +
                "RequestId='" + RequestId + '\'' +
                '}';
    }
}

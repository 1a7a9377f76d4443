/*
 * Holds the reply to a template-creation call: the new template's ID and the request ID. Gson
 * fills both by their serialized names, and they are read out only through toMap and toString.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class CreateAppTemplateResponse extends AbstractModel {



    /**
     * Application Template ID
     */
    @SerializedName("TemplateId")
    @Expose
    private String TemplateId;

    /**
     * Unique request ID
     */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;


    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "TemplateId", this.TemplateId);
        this.setParamSimple(map, prefix + "RequestId", this.RequestId);
    }

    /**
     * Quotes both strings, so an absent ID prints as TemplateId='null'.
     */
    @Override
    public String toString() {
        return "CreateAppTemplateResponse{" +
                "TemplateId='" + TemplateId + '\'' +
                ", RequestId='" + RequestId + '\'' +
                '}';
    }
}

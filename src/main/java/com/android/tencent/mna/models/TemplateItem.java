/*
 * Describes one template received from the server: its ID, app name and type, a QosMenu string and
 * a duration. There are no setters, so Gson fills the fields. Outside code reads only the template
 * ID through a getter. The full contents are reachable only through toMap or toString.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class TemplateItem extends AbstractModel{
    /**
     * 模版ID
     */
    @SerializedName("TemplateId")
    @Expose
    private String TemplateId;

    /**
     * App名称
     */
    @SerializedName("AppName")
    @Expose
    private String AppName;

    /**
     * App类型
     */
    @SerializedName("AppType")
    @Expose
    private int AppType;

    @SerializedName("QosMenu")
    @Expose
    private String QosMenu;

    /**
     * 持续时间
     */
    @SerializedName("Duration")
    @Expose
    private int Duration;

    public String getTemplateId(){
        return TemplateId;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "TemplateId", this.TemplateId);
        this.setParamSimple(map, prefix + "AppName", this.AppName);
        this.setParamSimple(map, prefix + "AppType", this.AppType);
        this.setParamSimple(map, prefix + "QosMenu", this.QosMenu);
        this.setParamSimple(map, prefix + "Duration", this.Duration);
    }

    /**
     * String fields are wrapped in single quotes and numbers are not. A null string prints as
     * 'null', so an absent TemplateId looks the same here as the literal text null.
     */
    @Override
    public String toString() {
        return "TemplateItem{" +
                "TemplateId='" + TemplateId + '\'' +
                ", AppName='" + AppName + '\'' +
                ", AppType=" + AppType +
                ", QosMenu='" + QosMenu + '\'' +
                ", Duration=" + Duration +
                '}';
    }

}

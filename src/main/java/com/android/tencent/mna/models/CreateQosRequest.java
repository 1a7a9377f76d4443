/*
 * Holds the parameters of one QoS route request and flattens them for the request. Gson reads and
 * writes each field under the JSON key named in its annotation. toMap writes simple fields as flat
 * keys and nested models under a dotted prefix, so the source's keys come out as, for example,
 * SrcAddressInfo.SrcIpv4. Fields stay null until their setter runs.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * Asks for an accelerated route from the device addresses to the destination IPs, at the
 * bandwidth tier QosMenu, for Duration seconds, with the game template TemplateId.
 */
public class CreateQosRequest extends AbstractModel {

    @SerializedName("SrcAddressInfo")
    @Expose
    private SrcAddressInfo SrcAddressInfo;

    @SerializedName("DestAddressInfo")
    @Expose
    private DestAddressInfo DestAddressInfo;

    @SerializedName("QosMenu")
    @Expose
    private String QosMenu;

    @SerializedName("Duration")
    @Expose
    private Integer Duration;

    @SerializedName("Capacity")
    @Expose
    private Capacity Capacity;

    @SerializedName("TemplateId")
    @Expose
    private String TemplateId;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Each nested model is written by its own toMap under the prefix plus its name and a dot,
        // and any outer prefix stacks in front of that.
        this.setParamObj(map, prefix + "SrcAddressInfo.", this.SrcAddressInfo);
        this.setParamObj(map, prefix + "DestAddressInfo.", this.DestAddressInfo);
        this.setParamSimple(map, prefix + "QosMenu", this.QosMenu);
        this.setParamSimple(map, prefix + "Duration", this.Duration);
        this.setParamObj(map, prefix + "Capacity.", this.Capacity);
        this.setParamSimple(map, prefix + "TemplateId", this.TemplateId);
    }

    public void setSrcAddressInfo(SrcAddressInfo srcAddressInfo) {
        this.SrcAddressInfo = srcAddressInfo;
    }

    public void setDestAddressInfo(DestAddressInfo destAddressInfo) {
        this.DestAddressInfo = destAddressInfo;
    }

    public void setQosMenu(String qosMenu) {
        this.QosMenu = qosMenu;
    }

    /**
     * The int is boxed into the Integer field, so Duration can be set here but not reset to null.
     */
    public void setDuration(int duration) {
        this.Duration = duration;
    }

    public void setCapacity(Capacity capacity) {
        this.Capacity = capacity;
    }

    public void setTemplateId(String templateId) {
        this.TemplateId = templateId;
    }
}

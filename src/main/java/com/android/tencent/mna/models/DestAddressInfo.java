/*
 * Wraps a list of destination IP strings and flattens it into a prefixed string map.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DestAddressInfo extends AbstractModel {

    /**
     * dest ip
     */
    @SerializedName("DestIp")
    @Expose
    private String[] DestIp;

    @Override
    protected void toMap(HashMap<String, String> hashMap, String prefix) {
        this.setParamArraySimple(hashMap, prefix + "DestIp.", this.DestIp);
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show up in toMap.
     */
    public void setDestIp(String[] destIp) {
        this.DestIp = destIp;
    }

}

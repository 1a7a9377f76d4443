/*
 * Holds a CTCC attestation token and a province, and flattens both into a string map under a
 * caller-given key prefix. Only the token has a setter, so Province is filled by Gson
 * deserialization or stays null.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class Capacity extends AbstractModel{
    /**
     * CTCC attestation token
     */
    @SerializedName("CTCCToken")
    @Expose
    private String CTCCToken;

    /**
     * Real-name authentication province
     */
    @SerializedName("Province")
    @Expose
    private String Province;

    public void setCTCCToken(String CTCCToken) {
        this.CTCCToken = CTCCToken;
    }

    /**
     * Keys are the prefix plus the field name, so the prefix "Cap." gives "Cap.CTCCToken".
     */
    @Override
    public void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix+"CTCCToken", this.CTCCToken);
        this.setParamSimple(map, prefix+"Province", this.Province);
    }
}

package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The node list returned, plus a result code and a debug string.
 */
public class GetNodeResponse extends AbstractModel {

    /**
     * Nodes information list
     */
    @SerializedName("Nodes")
    @Expose
    private Node[] Nodes;

    /**
     * ResultCode information
     */
    @SerializedName("ResultCode")
    @Expose
    private int ResultCode;

    @SerializedName("DebugInfo")
    @Expose
    private String DebugInfo;

    /**
     * For the internal use of json serialization, the customer performs http request does not need to pay attention to
     * @param map
     * @param prefix
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamArrayObj(map, prefix + "Nodes.", this.Nodes);
        this.setParamSimple(map, prefix + "ResultCode", this.ResultCode);
        this.setParamSimple(map, prefix + "DebugInfo", this.DebugInfo);
    }

    /**
     * Returns the internal array, not a copy. It is null when the reply omitted Nodes.
     */
    public Node[] getNodes () {
        return this.Nodes;
    }

    /**
     * Arrays.toString prints each Node through its own toString, and prints null for a missing
     * array.
     */
    @Override
    public String toString() {
        return "GetNodeResponse{" +
                "Nodes=" + Arrays.toString(Nodes) +
                ", ResultCode=" + ResultCode +
                ", DebugInfo='" + DebugInfo + '\'' +
                '}';
    }
}

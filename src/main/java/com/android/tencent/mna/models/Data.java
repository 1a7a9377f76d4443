/*
 * Collects one network measurement sample (latency, timestamp, batch ID, downlink and uplink
 * speed, speed test type, node IP and node type) and turns it into a prefixed string map or a
 * readable string. Every field has a setter except SpeedDL and SpeedUL, which stay 0.0 unless Gson
 * fills them. All fields except NodeIp are primitives, so each reaches setParamSimple as a number,
 * zero when unset.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class Data extends AbstractModel {

    /**
     * Latency information
     */
    @SerializedName("Latency")
    @Expose
    private float Latency;

    /**
     * A ping test the timestamp information of the test when it was collected
     */
    @SerializedName("Timestamp")
    @Expose
    private long Timestamp;

    /**
     * Info_flag
     */
    @SerializedName("BatchId")
    @Expose
    private long BatchId;

    /**
     * Downlink velocity information
     */
    @SerializedName("SpeedDL")
    @Expose
    private float SpeedDL;

    /**
     * Uplink velocity information
     */
    @SerializedName("SpeedUL")
    @Expose
    private float SpeedUL;

    /**
     * Speed test type
     */
    @SerializedName("SpeedType")
    @Expose
    private int SpeedType;

    /**
     * User node ip
     */
    @SerializedName("NodeIp")
    @Expose
    private String NodeIp;

    /**
     * Node type
     */
    @SerializedName("NodeType")
    @Expose
    private int NodeType;

    /**
     * Latency is stored as given, with no unit or range check here.
     */
    public void setLatency(float latency) {
        Latency = latency;
    }

    /**
     * The timestamp is stored as given and is not checked against BatchId or any clock.
     */
    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public void setSpeedType(int speedType) {
        SpeedType = speedType;
    }

    /**
     * For the internal use of json serialization, the customer performs http request does not need to pay attention to
     *
     * @param map
     * @param prefix
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // The key order here differs from the field order, with NodeType before NodeIp and
        // SpeedType last. This is harmless because a HashMap keeps no order, so only the key names
        // matter.
        this.setParamSimple(map, prefix + "Latency", this.Latency);
        this.setParamSimple(map, prefix + "Timestamp", this.Timestamp);
        this.setParamSimple(map, prefix + "BatchId", this.BatchId);
        this.setParamSimple(map, prefix + "SpeedDL", this.SpeedDL);
        this.setParamSimple(map, prefix + "SpeedUL", this.SpeedUL);
        this.setParamSimple(map, prefix + "NodeType", this.NodeType);
        this.setParamSimple(map, prefix + "NodeIp", this.NodeIp);
        this.setParamSimple(map, prefix + "SpeedType", this.SpeedType);

    }

    /**
     * NodeIp is the only reference field, so it alone can reach toMap as null.
     */
    public void setNodeIp(String nodeIp) {
        NodeIp = nodeIp;
    }

    public void setNodeType(int nodeType) {
        NodeType = nodeType;
    }

    /**
     * BatchId is set independently of Timestamp; samples share a batch only when callers pass the
     * same value.
     */
    public void setBatchId(long batchId) {
        BatchId = batchId;
    }

    /**
     * Prints NodeIp quoted and every number bare, so an untouched sample shows zeros and
     * NodeIp='null'.
     */
    @Override
    public String toString() {
        return "Data{" +
                "Latency=" + Latency +
                ", Timestamp=" + Timestamp +
                ", BatchId=" + BatchId +
                ", SpeedDL=" + SpeedDL +
                ", SpeedUL=" + SpeedUL +
                ", SpeedType=" + SpeedType +
                ", NodeIp='" + NodeIp + '\'' +
                ", NodeType=" + NodeType +
                '}';
    }
}

package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * Asks for candidate nodes. Fill BaseHead before sending, because its nested objects supply the
 * device and network details.
 */
public class GetNodeRequest extends AbstractModel {

    /**
     * Device information
     */
    @SerializedName("BaseHead")
    @Expose
    private BaseHead BaseHead;

    /**
     * ID of the request
     */
    @SerializedName("RequestID")
    @Expose
    private String RequestID;

    /**
     * Timestamp
     */
    @SerializedName("Timestamp")
    @Expose
    private long Timestamp;

    public void setBaseHead(BaseHead baseHead) {
        this.BaseHead = baseHead;
    }

    public void setRequestID(String requestID) {
        this.RequestID = requestID;
    }

    /**
     * Timestamp is a primitive long, so it is sent as 0 if this is never called.
     */
    public void setTimestamp(long timestamp) {
        this.Timestamp = timestamp;
    }

    /**
     * For the internal use of json serialization, the customer performs http request does not need to pay attention to
     * @param map
     * @param prefix
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // With an empty prefix, the device ID ends up under the key "BaseHead.DevInfo.DeviceId".
        this.setParamObj(map, prefix + "BaseHead.", this.BaseHead);
        this.setParamSimple(map, prefix + "RequestID", this.RequestID);
        this.setParamSimple(map, prefix + "Timestamp", this.Timestamp);
    }

    @Override
    public String toString() {
        return "GetNodeRequest{" +
                "BaseHead=" + BaseHead +
                ", RequestID='" + RequestID + '\'' +
                ", Timestamp=" + Timestamp +
                '}';
    }
}

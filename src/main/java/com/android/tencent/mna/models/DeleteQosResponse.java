package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * Reply to ending a QoS session. Duration is a boxed Long, so it is null when the reply leaves it
 * out.
 */
public class DeleteQosResponse extends AbstractModel {

    /**
     * SessionID for QoS application，used for DeleteQos
     */
    @SerializedName("SessionId")
    @Expose
    private String SessionId;

    /**
     * Unique request ID
     */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;

    /**
     * Actual request duration
     */
    @SerializedName("Duration")
    @Expose
    private Long Duration;

    /**
     * For the internal use of json serialization, the customer performs http request does not need to pay attention to
     *
     * @param map
     * @param prefix
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // SessionId and RequestId are Strings and Duration is a Long, so any of the three may be
        // null here.
        this.setParamSimple(map, prefix + "SessionId", this.SessionId);
        this.setParamSimple(map, prefix + "RequestId", this.RequestId);
        this.setParamSimple(map, prefix + "Duration", this.Duration);
    }

}

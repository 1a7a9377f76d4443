/*
 * Holds the reply to a QoS creation call: a session ID, the granted duration and a request ID,
 * with Gson filling the fields by their serialized names.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class CreateQosResponse extends AbstractModel{

    /**
     * Session ID for QoS application，For DeleteQos Request
     */
    @SerializedName("SessionId")
    @Expose
    private String SessionId;

    /**
     * Actual request duration
     */
    @SerializedName("Duration")
    @Expose
    private Long Duration;

    /**
     * Unique request ID
     */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "SessionId", this.SessionId);
        this.setParamSimple(map, prefix + "Duration", this.Duration);
        this.setParamSimple(map, prefix + "RequestId", this.RequestId);
    }

    /**
     * The returned session ID is the value that DeleteQosRequest.setSessionId takes to end the
     * session. It is null if the reply carried no SessionId.
     */
    public String getSessionId () {
        return this.SessionId;
    }

}

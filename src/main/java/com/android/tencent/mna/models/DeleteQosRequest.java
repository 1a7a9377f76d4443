package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * Ends a QoS session. SessionId must be the value returned by CreateQosResponse.getSessionId.
 */
public class DeleteQosRequest extends AbstractModel {

    /**
     * SessionId for the application to create a return
     */
    @SerializedName("SessionId")
    @Expose
    private String SessionId;


    /**
     * For the internal use of json serialization, the customer performs http request does not need to pay attention to
     *
     * @param map
     * @param prefix
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "SessionId", this.SessionId);
    }

    /**
     * Without this call SessionId stays null.
     */
    public void setSessionId(String sessionId) {
        this.SessionId = sessionId;
    }

}

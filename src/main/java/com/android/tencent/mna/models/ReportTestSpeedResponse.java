/*
 * Carries only the integer result code of a speed-test report. The code stays 0 when the response
 * omits it, and toMap writes it back under the same key.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ReportTestSpeedResponse extends AbstractModel{

    /**
     * 返回码
     */
    @SerializedName("ResultCode")
    @Expose
    private int ResultCode;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "ResultCode", this.ResultCode);
    }

}

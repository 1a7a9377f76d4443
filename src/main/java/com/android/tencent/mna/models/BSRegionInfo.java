package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * Cell and radio readings for the serving base station. Gson takes each JSON key from the
 * SerializedName string, so renaming a Java field leaves the wire name as it is.
 */
public class BSRegionInfo extends AbstractModel {

    /**
     * Signal Quality
     */
    @SerializedName("RSSI")
    @Expose
    private int RSSI;

    /**
     * Signal to interference plus noise ratio
     */
    @SerializedName("SINR")
    @Expose
    private int SINR;

    /**
     * mobile network code
     */
    @SerializedName("MNC")
    @Expose
    private String MNC;

    /**
     * Tracking Area Code
     */
    @SerializedName("TAC")
    @Expose
    private int TAC;

    /**
     * Base Station ID
     */
    @SerializedName("CELLID")
    @Expose
    private long CELLID;

    /**
     * Column Number for Absolute Radio Frequency Points
     */
    @SerializedName("Earfn")
    @Expose
    private int Earfn;

    /**
     * list of wavebands
     */
    @SerializedName("Bands")
    @Expose
    private Integer Bands[];

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public void setSINR(int SINR) {
        this.SINR = SINR;
    }

    public void setMCC(String MCC) {
        // MCC is not stored or sent
    }

    public void setTAC(int TAC) {
        this.TAC = TAC;
    }

    public void setMNC(String MNC) {
        this.MNC = MNC;
    }

    /**
     * Takes a long to match the field; narrowing the parameter to int would cut off any value
     * above 2147483647.
     */
    public void setCELLID(long CELLID) {
        this.CELLID = CELLID;
    }

    public void setEarfn(int earfn) {
        Earfn = earfn;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later edits to that array change what toMap
     * sends.
     */
    public void setBands(Integer[] bands) {
        Bands = bands;
    }

    /**
     * For the internal use of json serialization, the customer performs http request does not need to pay attention to
     * @param map
     * @param prefix
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Every key is the caller's prefix followed by the field name, so prefix
        // "BaseHead.BSRegionInfo." gives "BaseHead.BSRegionInfo.TAC".
        this.setParamArraySimple(map, prefix + "Bands", this.Bands);
        this.setParamSimple(map, prefix + "Earfn", this.Earfn);
        this.setParamSimple(map, prefix + "MNC", this.MNC);
        this.setParamSimple(map, prefix + "MNC", this.MNC);
        this.setParamSimple(map, prefix + "TAC", this.TAC);
        this.setParamSimple(map, prefix + "CELLID", this.CELLID);
        this.setParamSimple(map, prefix + "RSSI", this.RSSI);
        this.setParamSimple(map, prefix + "SINR", this.SINR);

    }
}

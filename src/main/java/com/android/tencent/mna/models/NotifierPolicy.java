/*
 * Holds a maximum and an average latency threshold that outside code can only read. With no
 * setters, both stay 0 unless a reflection-based mapper such as Gson fills them by field name.
 */
package com.android.tencent.mna.models;

public class NotifierPolicy {
    /**
     * 最大延迟
     */
    private int maxLatencyThreshold;

    /**
     * 平均延迟
     */
    private int avgLatencyThreshold;

    public int getAvgLatencyThreshold(){
        return avgLatencyThreshold;
    }

    public int getMaxLatencyThreshold(){
        return maxLatencyThreshold;
    }

    @Override
    public String toString() {
        return "NotifierPolicy{" +
                "maxLatencyThreshold=" + maxLatencyThreshold +
                ", avgLatencyThreshold=" + avgLatencyThreshold +
                '}';
    }
}

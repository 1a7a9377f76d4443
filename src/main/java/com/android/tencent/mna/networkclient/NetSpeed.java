/*
 * Computes a KB/s download rate, keeping the last byte count and time so that each call measures
 * only the interval since the previous call.
 */
package com.android.tencent.mna.networkclient;

import android.net.TrafficStats;

public class NetSpeed {
    /*上次统计的接收量(KB)*/
    private long lastTotalRxBytes = 0;
    /*上次统计的时间*/
    private long lastTimeStamp = 0;

    /*
     网络速度,单位为KB/s
    */
    public float getNetSpeed(int uId) {
        long nowTotalRxBytes = getTotalRxBytes(uId);
        long nowTimeStamp = System.currentTimeMillis();
        //毫秒转换
        float speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp);

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        return speed;
    }

    /*
      不支持流量统计时返回0
      return KB
    */
    public long getTotalRxBytes(int uId) {
        return TrafficStats.getUidRxBytes(uId) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }
}

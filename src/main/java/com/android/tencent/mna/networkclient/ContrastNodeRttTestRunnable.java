/*
 * Starts the contrast-node RTT test on the monitor held by its tracker, once this runnable is run.
 */
package com.android.tencent.mna.networkclient;

class ContrastNodeRttTestRunnable implements Runnable{
    NetworkStatusTracker tracker;

    @Override
    public void run(){
        tracker.mNetworkInfoMonitor.startContrastNodeRTTTest();
    }

}

/*
 * Receives RTT test completions and stores each result list or flag in the tracker, then asks the
 * tracker to report. The report only goes out once every awaited result is present, and
 * onStartCycleNodeTest launches a new round.
 */
package com.android.tencent.mna.networkclient;

import com.android.tencent.mna.common.IPFormatChecker;
import com.android.tencent.mna.models.Data;

import java.util.ArrayList;

class NodeRttTestCallback implements NodeRttTestListener {
    NetworkStatusTracker tracker;

    @Override
    public void onNodeRttTestComplete(ArrayList<Data> nodeDatas) {
        tracker.mNodeDatas = nodeDatas;
        tracker.startReportRttInfo();
    }

    @Override
    public void onNodeContrastRttTestComplete(ArrayList<Data> ConstrastDatas) {
        tracker.mConstrastDatas = ConstrastDatas;
        tracker.startReportRttInfo();
    }

    @Override
    public void onServerRttTestComplete() {
        tracker.mRttServerTestReady = true;
        tracker.startReportRttInfo();

    }

    @Override
    public void onNodeUserRttTestComplete(ArrayList<Data> userDatas) {
        tracker.mUserDatas = userDatas;
        tracker.startReportRttInfo();
    }

    /**
     * Sets mIsUserSetIp before queuing the user-node test, so the report step knows whether to
     * wait for user results.
     */
    @Override
    public void onStartCycleNodeTest() {
        tracker.startNoteTest();
        tracker.startcontrastNoteTest();
        // The server test is queued directly because the tracker's helper for it is private.
        tracker.executor.execute(tracker.serverRunnable);
        if (IPFormatChecker.isUserSetAvailableIP(tracker.mNetworkInfoMonitor.getNodeIP())) {
            tracker.mIsUserSetIp = true;
            tracker.executor.execute(tracker.userNodeTestRunnable);
        } else {
            tracker.mIsUserSetIp = false;
        }
    }
}

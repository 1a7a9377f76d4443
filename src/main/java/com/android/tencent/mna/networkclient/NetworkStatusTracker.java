/*
 * Coordinates RTT testing and reporting. A message with what 0 starts the node, contrast and
 * server tests on the executor. Callbacks store each result in the shared fields and then call
 * startReportRttInfo. That method reports only once every awaited result is present, and then
 * resets them all. mUserValue gates both reporting and listening, while mIsUserSetIp decides
 * whether user-node results are also awaited.
 */
package com.android.tencent.mna.networkclient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.tencent.mna.models.Data;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkStatusTracker extends Handler {
    static final String TAG = "NetworkStatusTracker";

    NetworkInfoMonitor mNetworkInfoMonitor;
    /**
     * Shared with NodeResponseRunnable so that only one node fetch runs at a time.
     */
    AtomicBoolean mStartgetNodeProgress;
    ExecutorService executor;
    private Runnable noteTestRunnable;
    private Runnable contrastNoteTestRunnable;
    Runnable userNodeTestRunnable;
    Runnable serverRunnable;
    Runnable getNoteIPRunnable;
    ArrayList<Data> mNodeDatas;
    ArrayList<Data> mConstrastDatas;
    ArrayList<Data> mUserDatas;
    boolean mRttServerTestReady;
    boolean mIsUserSetIp;
    boolean mUserValue;

    /**
     * Called after each test completes and returns early while any awaited result is missing, so
     * only the call that supplies the last result reports. For example, if the node and contrast
     * lists are set but the server flag is false, it returns, and the later server callback
     * triggers the report.
     */
    final void startReportRttInfo() {
        if (mUserValue && mNetworkInfoMonitor.isMobileNetworkAvailable()) {
            if (mIsUserSetIp) {
                if (mNodeDatas == null || mConstrastDatas == null || mUserDatas == null || !mRttServerTestReady) {
                    return;
                }
                // User-node results must be present before this call, but they are not passed in
                // the report.
                mNetworkInfoMonitor.startReportNodeInfo(mNodeDatas, mConstrastDatas);
                clearDatasInfo();
            } else {
                if (mNodeDatas == null || mConstrastDatas == null || !mRttServerTestReady) {
                    return;
                }
                mNetworkInfoMonitor.startReportNodeInfo(mNodeDatas, mConstrastDatas);
                clearDatasInfo();
            }
        } else {
            // If the user flag is off or mobile data is gone, pending results are dropped instead
            // of being kept for a later report.
            clearDatasInfo();
        }
    }

    /**
     * Resets every awaited result, so the next round must deliver all of them again before a
     * report.
     */
    private void clearDatasInfo() {
        mNodeDatas = null;
        mConstrastDatas = null;
        mUserDatas = null;
        mRttServerTestReady = false;
    }

    /**
     * Runs on the handler's thread; what 0 is the message NodeResponseRunnable sends after a
     * non-null node response.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            startNoteTest();
            startcontrastNoteTest();
            startServerNoteTest();
        }
    }

    final void startNetworkListener() {
        if (mNetworkInfoMonitor.isMobileNetworkAvailable()) {
            mNetworkInfoMonitor.setNetworkListenerValue(mUserValue);
            // The listener flag is set before the node IP fetch is queued.
            executor.execute(getNoteIPRunnable);
        } else {
            Log.e(TAG, "startNetworkListener: The current network is not a mobile network or unavailable");
        }
    }

    final void stopNetworkListener(boolean z) {
        mNetworkInfoMonitor.setNetworkListenerValue(z);
        mNetworkInfoMonitor.clearNetworkMapInfo();
    }

    final void startNoteTest() {
        executor.execute(noteTestRunnable);
    }

    final void startcontrastNoteTest() {
        executor.execute(contrastNoteTestRunnable);
    }

    private void startServerNoteTest() {
        executor.execute(serverRunnable);
    }

}

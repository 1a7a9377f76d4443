/*
 * Fetches a node response and, if one comes back, sends message 0 to the tracker to start a round
 * of RTT tests.
 */
package com.android.tencent.mna.networkclient;

import android.os.Message;
import android.util.Log;

import com.android.tencent.mna.models.GetNodeResponse;

class NodeResponseRunnable implements Runnable {
    NetworkStatusTracker tracker;

    @Override
    public void run() {
        // The compare-and-set lets only one fetch run at once; an overlapping run logs the flag
        // and returns.
        if (!tracker.mStartgetNodeProgress.compareAndSet(false, true)) {
            Log.d(NetworkStatusTracker.TAG, "startgetNode progress:" + tracker.mStartgetNodeProgress.get());
            return;
        }
        GetNodeResponse nodeResponse = com.android.tencent.mna.models.GetNodeResponse();
        // The flag is cleared before the null check, so a failed fetch still allows a later retry.
        tracker.mStartgetNodeProgress.set(false);
        if (nodeResponse != null) {
            Message message = new Message();
            message.what = 0;
            tracker.sendMessage(message);
        } else {
            Log.e(NetworkStatusTracker.TAG, "NodeResponse is null");
        }
    }
}

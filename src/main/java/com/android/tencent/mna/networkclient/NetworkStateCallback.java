/*
 * Reacts to mobile network changes reported by the monitor by stopping or restarting the tracker's
 * listener, and on cell changes queues a node IP fetch.
 */
package com.android.tencent.mna.networkclient;

import android.util.Log;

class NetworkStateCallback implements NetworkInfoMonitor.NetworkStateListener {
    NetworkStatusTracker tracker;

    @Override
    public void mobileNetworkUnavailable() {
        Log.d(NetworkStatusTracker.TAG, "mobileNetworkUnavailable");
        // Passing false turns the monitor's listener flag off and clears its network map info.
        tracker.stopNetworkListener(false);

    }

    @Override
    public void mobileNetworkAvailable() {
        Log.d(NetworkStatusTracker.TAG, "mobileNetworkAvailable");
        if (tracker.mUserValue) {
            // Restarts only if the user flag is on; otherwise a returning mobile network leaves
            // listening off.
            tracker.startNetworkListener();
        }
    }

    @Override
    public void onCellInfoChanged() {
        if (tracker.mUserValue) {
            if (tracker.mNetworkInfoMonitor.isMobileNetworkAvailable()) {
                // Both the user flag and mobile availability must hold before the node IP fetch is
                // queued.
                tracker.executor.execute(tracker.getNoteIPRunnable);
            }
        }
    }

}

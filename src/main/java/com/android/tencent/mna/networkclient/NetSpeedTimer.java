/*
 * Wraps a timer task that samples NetSpeed on each run and posts the rate to a Handler, in the
 * message form that NetworkLatencyManager.handleMessage reads.
 */
package com.android.tencent.mna.networkclient;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class NetSpeedTimer {

    private static class SpeedTimerTask extends TimerTask {
        private Context mContext;
        private NetSpeed mNetSpeed;
        private Handler mHandler;
        private int mMsgWhat;

        @Override
        public void run() {
            if (mNetSpeed != null && mHandler != null) {
                Message mMessage = mHandler.obtainMessage();
                if (mMsgWhat == -101011010) {
                    mMessage.what = 101010;
                } else {
                    mMessage.what = mMsgWhat;
                }
                // The rate is autoboxed to Float in obj, so the receiving handler must unbox it
                // with a float cast.
                mMessage.obj = mNetSpeed.getNetSpeed(mContext.getApplicationInfo().uid);
                mHandler.sendMessage(mMessage);
            }
        }
    }
}

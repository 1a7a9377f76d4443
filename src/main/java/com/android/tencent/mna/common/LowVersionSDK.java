/*
 * Supplies the same readings for older Android releases. The constructor builds a TelephonyManager
 * for mDataSubId through the class's (Context, int) constructor, found by reflection. getSinr and
 * getRsrp call SignalStrength's getLteRssnr and getLteRsrp by reflection on API 28 and above. Both
 * return 0 on lower levels, when no SignalStrength is available, or when the reflective call
 * fails.
 */
package com.android.tencent.mna.common;

import android.content.Context;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Low Version SDK Implement
 */
public class LowVersionSDK extends TCBaseTelephonyManager {
    private static final String TAG = "LowVersionSDK";

    public LowVersionSDK(Context context) {
        super(context);
        Log.d(TAG, "LowVersionSDK init");
        // Any exception here is only printed, so mTm keeps whatever the base constructor assigned.
        try{
            Class<?> telephonyManager = Class.forName("android.telephony.TelephonyManager");
            Constructor<?> cs = telephonyManager.getConstructor(android.content.Context.class, int.class);
            mTm = (TelephonyManager) cs.newInstance(context, mDataSubId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getVendor() {
        return mTm.getNetworkOperatorName();
    }

    @Override
    public int getSinr() {
        int rssnr = 0;
        // Below API 28 the method makes no query, and rssnr stays 0.
        if(Build.VERSION.SDK_INT >= 28) {
            SignalStrength signalStrength = mTm.getSignalStrength();
            if (signalStrength == null) {
                return rssnr;
            }
            try {
                Method lteRssnr = signalStrength.getClass().getMethod("getLteRssnr");
                // invoke hands back the int result boxed, and the cast unboxes it. Either caught
                // exception leaves rssnr at its starting 0, so callers cannot tell a failure from
                // a real zero.
                lteRssnr.setAccessible(true);
                try {
                    rssnr = (int)lteRssnr.invoke(signalStrength);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return rssnr;
    }

    @Override
    public int getRsrp() {
        int lteRsrp = 0;
        if(Build.VERSION.SDK_INT >= 28) {
            SignalStrength signalStrength = mTm.getSignalStrength();
            if (signalStrength == null) {
                return lteRsrp;
            }
            try {
                // Follows the same reflective pattern as getSinr but looks up getLteRsrp, and
                // every failure path returns 0.
                Method lteRssnr = signalStrength.getClass().getMethod("getLteRsrp");
                lteRssnr.setAccessible(true);
                try {
                    lteRsrp = (int)lteRssnr.invoke(signalStrength);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        return lteRsrp;
    }

    @Override
    public TelephonyManager getTelephonyManager() {
        return mTm;
    }

}

/*
 * Reads RSRP, SINR and the operator name through a TelephonyManager bound to one subscription,
 * using the typed per-cell signal strength API. The constructor rebinds the inherited mTm to a
 * subscription, and every signal reading then goes through getSignalStrength. That helper takes
 * the first reported cell, and getRsrp and getSinr then branch on its NR or LTE type.
 */
package com.android.tencent.mna.common;

import android.content.Context;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.P)
public class HighVersionSDK extends TCBaseTelephonyManager {
    private static final String TAG = "HighVersionSDK";

    public HighVersionSDK(Context context) {
        super(context);
        Log.d(TAG, "HighVersionSDK init");
        // On API 29 and above, the preferred subscription wins when isUsableSubscriptionId accepts
        // it, otherwise the data subscription is used; below 29, mTm stays as the base constructor
        // left it.
        if (Build.VERSION.SDK_INT >= 29) {
            if (isUsableSubscriptionId(mPreferSubId)) {
                mTm = mTm.createForSubscriptionId(mPreferSubId);
            } else {
                mTm = mTm.createForSubscriptionId(mDataSubId);
            }
        }
    }

    /**
     * Reads only the first reported cell, so when several are listed the list order decides which
     * one is measured. Returns null below API 29, when the OS gives no SignalStrength, or when the
     * list is empty.
     */
    private CellSignalStrength getSignalStrength() {
        SignalStrength ss = mTm.getSignalStrength();
        if (Build.VERSION.SDK_INT >= 29 && ss != null) {
            List<CellSignalStrength> css = ss.getCellSignalStrengths();
            if (css != null && css.size() >= 1) {
                return css.get(0);
            }
        }
        return null;
    }



    @Override
    public int getRsrp() {
        CellSignalStrength css = getSignalStrength();
        if (css != null) {
            if (Build.VERSION.SDK_INT >= 29 && css instanceof CellSignalStrengthNr) {
                return ((CellSignalStrengthNr)css).getSsRsrp();
            } else if (css instanceof CellSignalStrengthLte) {
                return ((CellSignalStrengthLte)css).getRsrp();
            }
        }
        // 0 doubles as the no-data value, covering a missing cell and any cell that is neither NR
        // nor LTE.
        return 0;
    }

    @Override
    public String getVendor() {
        return mTm.getNetworkOperatorName();
    }

    @Override
    public int getSinr() {
        CellSignalStrength css = getSignalStrength();
        if (css != null) {
            if (css instanceof CellSignalStrengthLte) {
                // LTE reports RSSNR as its SINR figure, while NR reports the SS-SINR value.
                return ((CellSignalStrengthLte)css).getRssnr();
            } else if (Build.VERSION.SDK_INT >= 29 && css instanceof CellSignalStrengthNr) {
                return ((CellSignalStrengthNr)css).getSsSinr();
            }
        }
        return 0;
    }

    @Override
    public TelephonyManager getTelephonyManager() {
        return mTm;
    }
}

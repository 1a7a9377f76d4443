/*
 * Wraps another TCTelephonyInterface and forwards each call to it unchanged, adding no caching,
 * checks or conversion. MnaHandle builds one around a TCBaseTelephonyManager and reads the source
 * addresses, provider code and token through it. Because every method delegates, results and
 * exceptions come straight from the wrapped object.
 */
package com.android.tencent.mna.common;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class TCTelephonyProxy implements TCTelephonyInterface {
    /**
     * Package-private and never reassigned after construction. If it is null, every forwarded call
     * throws NullPointerException.
     */
    TCTelephonyInterface mTCTelephonyInterface;

    /**
     * Keeps the given implementation as is; it does not check it or copy it.
     */
    public TCTelephonyProxy(TCTelephonyInterface telephonyInterface) {
        mTCTelephonyInterface = telephonyInterface;
    }

    @Override
    public String getSrcIpv4() {
        return mTCTelephonyInterface.getSrcIpv4();
    }

    @Override
    public String getPublicIpv4() {
        return mTCTelephonyInterface.getPublicIpv4();
    }

    @Override
    public String getSrcIpv6() {
        return mTCTelephonyInterface.getSrcIpv6();
    }

    @Override
    public String getVendor() {
        return mTCTelephonyInterface.getVendor();
    }

    @Override
    public int getRsrp() {
        return mTCTelephonyInterface.getRsrp();
    }

    @Override
    public int getSinr() {
        return mTCTelephonyInterface.getSinr();
    }

    @Override
    public int getNetWorkType() {
        return mTCTelephonyInterface.getNetWorkType();
    }

    /**
     * 获取运营商名称, 区分电信/联通/移动
     */
    @Override
    public int getProvidersName() {
        // Returns an int code, not a text name. MnaHandle compares this code with 2 to decide
        // whether to attach the carrier token.
        return mTCTelephonyInterface.getProvidersName();
    }

    @Override
    public TelephonyManager getTelephonyManager() {
        return mTCTelephonyInterface.getTelephonyManager();
    }

    @Override
    public String getCTToken() {
        return mTCTelephonyInterface.getCTToken();
    }

    @Override
    public String getNetworkOperator() {
        return mTCTelephonyInterface.getNetworkOperator();
    }

    @Override
    public String getSimOperator() {
        return mTCTelephonyInterface.getSimOperator();
    }

    @Override
    public List<CellInfo> getAllCellInfo() {
        return mTCTelephonyInterface.getAllCellInfo();
    }
}

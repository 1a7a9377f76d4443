/*
 * Declares the queries that fill acceleration requests: local and public IPv4, IPv6, vendor,
 * signal readings, network type, operator codes, a carrier token and cell info.
 */
package com.android.tencent.mna.common;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public interface TCTelephonyInterface {
    String getSrcIpv4();

    String getPublicIpv4();

    String getSrcIpv6();

    String getVendor();

    int getRsrp();

    int getSinr();

    int getNetWorkType();

    int getProvidersName();

    TelephonyManager getTelephonyManager();

    String getCTToken();

    String getNetworkOperator();

    String getSimOperator();

    List<CellInfo> getAllCellInfo();
}

package com.android.tencent.mna.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.CellInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

/**
 * Reads the cellular side of the device: the addresses of the mobile-data network, the carrier and
 * the default subscriptions. Signal readings depend on the API level and are left to HighVersionSDK
 * and LowVersionSDK, so this base reports 0 for them.
 */
public class TCBaseTelephonyManager implements TCTelephonyInterface {
    protected final Context mContext;
    protected TelephonyManager mTm;
    protected int mDataSubId;
    protected int mPreferSubId;

    public TCBaseTelephonyManager(Context context) {
        mContext = context;
        mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mDataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
        mPreferSubId = SubscriptionManager.getDefaultSubscriptionId();
    }

    protected boolean isUsableSubscriptionId(int subId) {
        return subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID && subId >= 0;
    }

    /**
     * The first address of the given family on the mobile-data network, or null without one.
     */
    private InetAddress cellularAddress(Class<? extends InetAddress> family) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) continue;
            LinkProperties lp = cm.getLinkProperties(network);
            if (lp == null) continue;
            for (LinkAddress la : lp.getLinkAddresses()) {
                InetAddress address = la.getAddress();
                if (family.isInstance(address) && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                    return address;
                }
            }
        }
        return null;
    }

    @Override
    public String getSrcIpv4() {
        InetAddress address = cellularAddress(Inet4Address.class);
        return address == null ? null : address.getHostAddress();
    }

    /**
     * The cellular IPv4 when the carrier hands out a public address; null behind carrier NAT.
     */
    @Override
    public String getPublicIpv4() {
        InetAddress address = cellularAddress(Inet4Address.class);
        if (address == null || address.isSiteLocalAddress()) return null;
        byte[] b = address.getAddress();
        // 100.64.0.0/10 is carrier-grade NAT space.
        if ((b[0] & 0xff) == 100 && (b[1] & 0xc0) == 64) return null;
        return address.getHostAddress();
    }

    @Override
    public String getSrcIpv6() {
        InetAddress address = cellularAddress(Inet6Address.class);
        return address == null ? null : address.getHostAddress();
    }

    @Override
    public String getVendor() {
        return mTm.getNetworkOperatorName();
    }

    @Override
    public int getRsrp() {
        return 0;
    }

    @Override
    public int getSinr() {
        return 0;
    }

    @Override
    public int getNetWorkType() {
        try {
            return mTm.getDataNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * 1 China Mobile, 2 China Telecom, 3 China Unicom, 0 other or no SIM; read from the SIM's
     * MCC+MNC.
     */
    @Override
    public int getProvidersName() {
        String op = getSimOperator();
        if (op == null) return 0;
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46003":
            case "46005":
            case "46011":
                return 2;
            case "46001":
            case "46006":
            case "46009":
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public TelephonyManager getTelephonyManager() {
        return mTm;
    }

    /**
     * The China Telecom capability token comes from the carrier's own SDK, which this app does not
     * include, so there is none to pass on.
     */
    @Override
    public String getCTToken() {
        return null;
    }

    @Override
    public String getNetworkOperator() {
        return mTm.getNetworkOperator();
    }

    @Override
    public String getSimOperator() {
        return mTm.getSimOperator();
    }

    @Override
    public List<CellInfo> getAllCellInfo() {
        try {
            List<CellInfo> cells = mTm.getAllCellInfo();
            return cells == null ? Collections.<CellInfo>emptyList() : cells;
        } catch (SecurityException e) {
            return Collections.emptyList();
        }
    }
}

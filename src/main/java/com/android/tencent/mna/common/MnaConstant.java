/*
 * Holds the runtime permission list for reading cell info, which contains only fine location.
 */
package com.android.tencent.mna.common;

import android.Manifest;

public class MnaConstant {
    /**
     * 申请的运行时权限
     */
    public final static String[] CELL_INFO_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };
}

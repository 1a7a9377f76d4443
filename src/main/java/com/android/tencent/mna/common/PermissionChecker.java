/*
 * Checks runtime permissions with ContextCompat and declares an empty callback interface.
 */
package com.android.tencent.mna.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class PermissionChecker {
    /**
     * 权限授权回调接口
     */
    public interface VerifyPermissionsCallback {
    }

    /**
     * Returns false at the first permission not granted. It returns true for an empty array,
     * because the loop never runs.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        for (String permission: permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }
}

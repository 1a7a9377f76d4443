/*
 * Implements vx with platform permission calls. One method stores a callback and requests
 * permissions with request code 1. Another checks one permission for the current process. The
 * result handler looks only at the first grant result and reports it to the stored callback.
 */
package com.ss.android.download.api.zw;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.config.ib;
import com.ss.android.download.api.config.vx;

public class wc implements vx {

    private ib zw;

    @Override
    public void zw(@NonNull Activity activity, @NonNull String[] permissions, ib callback) {
        // A later request replaces the stored callback, so only the newest one hears the result.
        this.zw = callback;
        activity.requestPermissions(permissions, 1);
    }

    @Override
    public boolean zw(@Nullable Context context, @NonNull String permission) {
        if (context != null && permission != null) {
            // The permission is checked against this process's own pid and uid. A null context or
            // permission returns false.
            if (context.checkPermission(permission, android.os.Process.myPid(),
                    android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void zw(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && zw != null) {
            // Only index 0 is read. Denied calls zw with that permission name, and granted calls
            // zw with no argument. Empty results, or no stored callback, do nothing.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                zw.zw(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                zw.zw();
            }
        }
    }
}

/*
 * Checks runtime permissions for an activity, then runs the granted callback, runs the rationale
 * callback, or asks the system for the permissions.
 */
package com.talnono.gamevpn.game.utils

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionUtils(private val context: Activity) {

    /**
     * Request results reach the activity's onRequestPermissionsResult.
     */
    private var REQUEST_CODE_PERMISSION = 1000

    //已授权则执行 hasPermissionDo
    //需要向用户说明权限时执行 noPermission，否则发起权限请求
    fun checkPermission(permissions: Array<String>, hasPermissionDo: Runnable, noPermission: Runnable) {
        if (isPermissionsGranted(permissions)) {
            hasPermissionDo.run()
        } else {
            // Only the first permission decides whether rationale is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    permissions[0]
                )
            ) {
                noPermission.run()
            } else {
                ActivityCompat.requestPermissions(context, permissions, REQUEST_CODE_PERMISSION)
            }
        }
    }

    fun isPermissionsGranted(permissions: Array<String>): Boolean {
        // An empty array counts as granted, so permissions[0] is never read for it.
        return permissions.none {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) != PackageManager.PERMISSION_GRANTED
        }
    }

}

/*
 * Checks for and obtains storage access before a game's translated data is handled, then updates
 * the game's record through transGameDao. transGame and transBackGame skip records in state 1 or 2
 * and otherwise call requestTranslateNecessaryPermission. That method asks isGrantAndroidData
 * whether a persisted tree grant already covers Android/data, or the package's subfolder on
 * Android 13 and later. With that grant it requests read and write storage permissions and runs
 * the callback only if both are granted; without it, it opens the system folder picker, and the
 * callback does not run until a later call.
 */
package com.talnono.gamevpn.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.FileUtils
import com.permissionx.guolindev.PermissionX
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity

object TransBallUtil {

    /**
     * 权限检查入口
     */
    fun requestTranslateNecessaryPermission(activity: FragmentActivity, packageName: String?, function: (() -> Unit)? = null) {
        val grantAndroidData = isGrantAndroidData(activity, packageName)
        if (grantAndroidData) {
            requestPermisstionAndDownload(activity, {
                function?.invoke()
            }, {
                "存储权限获取失败".toast(true)
            })
        } else {
            "无权限".logD()
            // The picker's result comes back to the activity's onActivityResult with request code
            // 6666, and this method does not read it.
            try {
                //请求Android/data目录（Android 13及以上为其下的应用子目录）的访问授权
                var uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // EXTRA_INITIAL_URI only sets where the picker opens; for packageName
                    // com.example.game it is the folder Android/data/com.example.game, and a null
                    // packageName becomes the literal text null in the URI.
                    Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2F$packageName")
                } else {
                    Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata")
                }
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                )
                activity.startActivityForResult(intent, 6666)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 申请读写存储权限，全部授予时回调function，否则回调function1
     */
    fun requestPermisstionAndDownload(activity: FragmentActivity,
                                      function: (() -> Unit)? = null,
                                      function1: (() -> Unit)? = null) {
        PermissionX.init(activity)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,            //读写权限，申请外部存储空间
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onForwardToSettings { _, _ ->
                "您需要去应用程序设置当中手动开启读写权限".toast()
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    function?.invoke()
                } else {
                    function1?.invoke()
                }
            }
    }

    /**
     * 是否已持久授权Android/data目录的访问
     */
    fun isGrantAndroidData(context: Context, packageName: String?): Boolean {
        //只要URI通过了授权申请，那么其下级目录的读写就不需要再申请授权。
        ("context.contentResolver.persistedUriPermissions ： " + context.contentResolver.persistedUriPermissions).logD()
        // Grants from the tree picker are listed as tree URIs, so the checks compare against tree
        // forms rather than the document forms used as picker hints, and each match must be exact
        // text.
        context.contentResolver.persistedUriPermissions.forEach { persistedUriPermission ->
            ("persistedUriPermission.uri.toString() : " + persistedUriPermission.uri).logD()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (persistedUriPermission.uri.toString() == "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F$packageName") {
                    return true
                }
            } else {
                if (persistedUriPermission.uri.toString() == "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")
                    return true
                if (persistedUriPermission.uri.toString() == "content://com.android.externalstorage.documents/tree/primary%3A")
                    return true
            }
        }

        // An empty grant list also ends here, so it yields false.
        return false
    }

    //转区主页面--转区按钮
    fun transGame(game_id: String, app_name: String) {
        // If transGameDao is null or has no record, localTransData is null and the state test
        // passes, so the permission flow still runs but the let block updates nothing.
        val localTransData = transGameDao?.getTransDataById(game_id)
        if (localTransData?.state != 1 &&
            localTransData?.state != 2) {

            // app_name is used as the package name in the folder URI and in the check, and
            // mainActivity!! throws if no main activity is set.
            requestTranslateNecessaryPermission(MainActivity.mainActivity!!,app_name){
                localTransData?.let {
                    // The game's folder under filesDir/trans is emptied before state 1 and
                    // progress 0 are saved, so the record starts clean.
                    FileUtils.deleteAllInDir(App.CONTEXT.filesDir.absolutePath+"/trans/${it.game_id}")
                    //获取成功后更新状态并重置进度
                    it.state = 1
                    it.progress = 0
                    transGameDao?.update(it)
                }
            }
        }
    }

    fun transBackGame(game_id: String, app_name: String) {
        val localTransData = transGameDao?.getTransDataById(game_id)
        if (localTransData?.state != 1 &&
            localTransData?.state != 2) {

            requestTranslateNecessaryPermission(MainActivity.mainActivity!!,app_name){
                localTransData?.let {
                    FileUtils.deleteAllInDir(App.CONTEXT.filesDir.absolutePath+"/trans/${it.game_id}")
                    //获取成功后更新状态
                    it.state = 2
                    transGameDao?.update(it)
                }
            }
        }
    }




}

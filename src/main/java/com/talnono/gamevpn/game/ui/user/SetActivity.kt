/*
 * Runs a settings screen whose rows lead to an account page or the login screen, the system
 * notification settings, and a logout dialog, with two switches bound directly to UserInfo flags.
 * Logout calls mViewModel.logOut and, in its callback, stops ConnectionManager, clears every
 * stored user field in UserInfo and posts false to the login and status LiveData before finishing.
 * onResume refreshes the push hint from the system notification state each time the screen returns
 * to front. A one-time guide overlay around the push row is shown only while UserInfo.guideSetGame
 * is true, and dismissing it clears that flag.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.showCommonDialog
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.startLoginActivity
import com.talnono.gamevpn.widget.guideview.ConfirmComponent
import com.talnono.gamevpn.widget.guideview.GuideBuilder
import com.talnono.gamevpn.widget.guideview.SetGameComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设置页
 */
class SetActivity : BaseGameVMActivity<UserViewModel>(true) {
    /**
     * The logout handler reaches UserViewModel through mViewModel, whose type is given here.
     */
    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    // 请求码
    private val RC_PHOTO = 121
    /**
     * Each code is used both as an activity-result code and as a permission request code, so
     * onActivityResult and onRequestPermissionsResult both dispatch on these values.
     */
    private val RC_ALBUMS = 122


    override fun initDatas() {
    }

    override fun startObserve() {
        super.startObserve()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A throwable with a null message produces no toast, only the base handling.
        e.message?.showRoundToast(this)
    }


    override fun initViews() {
        setToolBarTitle("设置")
        setProgressTitle("退出登录...")

        // Without a login, a tap goes to the login screen instead of AccountDestoryActivity.
        findViewById<LinearLayout>(R.id.layoutAccountDestiory).click {
            if (!UserInfo.isLogin) {
                startLoginActivity()
                return@click
            }
            startActivity(Intent(this, AccountDestoryActivity::class.java))
            overridePendingTransition(R.anim.activity_open, R.anim.activity_close)
        }
        findViewById<LinearLayout>(R.id.layoutAccountDestiory).click {
            if (!UserInfo.isLogin) {
                startLoginActivity()
                return@click
            }
            startActivity(Intent(this, AccountDestoryActivity::class.java))
            overridePendingTransition(R.anim.activity_open, R.anim.activity_close)
        }


        findViewById<TextView>(R.id.tvLogout).click {
            showCommonDialog {
                // The prompt depends on HomeLiveData.connectionState, so a Connected session gets
                // the warning that acceleration will be interrupted.
                content = if (HomeLiveData.connectionState != ConnectionManager.ConnectionState.Connected) "是否退出登录？" else "退出登录将会中断正在加速的游戏，是否确认退出？"
                positiveText = " 退出登录"
                showNegative = true
                positiveBtn = {
                    setProgressVisible(true)
                    mViewModel.logOut {
                        // Launching on Dispatchers.Main queues this block, so the UserInfo reset
                        // below runs first in the callback and the progress is hidden and the
                        // service stopped afterwards.
                        CoroutineScope(Dispatchers.Main).launch {
                            setProgressVisible(false)
                            ConnectionManager.stopService()
                        }
                        // Strings go back to empty, counters and status to 0 and flags to false;
                        // postValue lets observers elsewhere see the logout even when the callback
                        // runs off the main thread.
                        UserInfo.token = ""
                        UserInfo.userPic = ""
                        UserInfo.phone = ""
                        UserInfo.pcTime = 0
                        UserInfo.phoneTime = 0
                        UserInfo.userStatus = 0
                        UserInfo.userId = ""
                        UserInfo.isLogin = false
                        UserInfo.isVip = false
                        UserInfo.isSVip = false
                        LoginLiveData.isLoginLiveData.postValue(false)
                        UserLiveData.statusData.postValue(false)
                        // The screen closes once logout has succeeded, without waiting for the
                        // queued service stop.
                        finish()
                    }
                }
            }
        }


        // 跳转推送设置
        findViewById<LinearLayout>(R.id.layoutPush).click {
            val intent = Intent()
            // From Android 8.0 the public action and extra are used, from 5.0 to 7.x the raw
            // action string with app_package and app_uid extras, and older versions fall back to
            // the app details page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Android 5.0
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            } else {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", packageName, null)
            }
            // NEW_TASK is set on every branch before the settings screen is started.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        // Both switches are set from UserInfo before their listeners are attached, so this initial
        // setting does not write the values back.
        findViewById<Switch>(R.id.switchStartGame).isChecked = UserInfo.startGameImmediately
        findViewById<Switch>(R.id.btnGexinghua).isChecked = UserInfo.btnGeXingHua

        findViewById<Switch>(R.id.btnGexinghua).setOnCheckedChangeListener { _, b ->
            UserInfo.btnGeXingHua = b
        }
        findViewById<Switch>(R.id.switchStartGame).setOnCheckedChangeListener { _, b ->
            UserInfo.startGameImmediately = b
            // A hint toast appears only when the switch is turned off; turning it on just stores
            // the flag.
            if (!b) {
                "关闭后，加速游戏不自动开启游戏".showToast(this)
            }


        }

        showModeFirst()

    }

    override fun getLayoutRes(): Int = R.layout.activity_set

    /**
     * The check repeats on every resume, so a change made in system settings shows up on return;
     * any exception from the query counts as disabled.
     */
    override fun onResume() {
        super.onResume()
        var isNotification: Boolean
        try {
            val manager = NotificationManagerCompat.from(this)
            isNotification = manager.areNotificationsEnabled()
        } catch (e: Exception) {
            logD("isNotificationEnable: e:$e")
            isNotification = false
        }
        if (isNotification.and(true)) {
            findViewById<TextView>(R.id.tvPushHint).text = "已开启"
        } else {
            findViewById<TextView>(R.id.tvPushHint).text = "未开启，去\"设置\"修改"
        }
    }

    // 打开相册或拍照返回回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RC_PHOTO -> {
            }
            RC_ALBUMS -> {
                // A missing intent or URI leaves the cursor null, and the safe calls then skip the
                // move, the column lookup, the read and the close.
                val uri = data?.data
                val column = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = uri?.let { contentResolver.query(it, column, null, null, null) }
                cursor?.moveToFirst()
                val columnIndex = cursor?.getColumnIndex(column[0])
                columnIndex?.let {
                    cursor?.getString(it)
                }
                cursor?.close()
            }
        }

    }

    // 选择相册
    private fun chooseAlbum() {
        val intent = Intent(Intent.ACTION_PICK, null)
        // 开启Pictures画面Type设置为image
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, RC_ALBUMS)
    }

    // 调用照相机拍照
    private fun takePhoto() {
        // The capture intent carries no output URI, and its result comes back under RC_PHOTO.
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        startActivityForResult(intent, RC_PHOTO)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RC_ALBUMS -> {
                // The album needs exactly one granted result and the camera exactly two, both
                // granted; any other size or a denial leaves the request without effect.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseAlbum()
                }
            }
            RC_PHOTO -> {
                if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                }
            }

        }
    }

    override fun finish() {
        super.finish()
    }

    private fun showModeFirst() {
        // With guideSetGame false the guide is skipped entirely.
        if (!UserInfo.guideSetGame) {
            return
        }
        lifecycleScope.launch {
            // The guide is built 50 ms after initViews calls this, inside lifecycleScope so it is
            // cancelled if the activity is destroyed first.
            delay(50)

            val confirmComponent = ConfirmComponent()
            withContext(Dispatchers.Main) {
                val builder = GuideBuilder()
                // The highlight surrounds the push settings row, with 20 of rounding and 20 of
                // padding on the left and right only.
                builder.setTargetView(findViewById<LinearLayout>(R.id.layoutPush))
                builder.setHighTargetCorner(20)
                builder.setHighTargetPadding(0)
                builder.setHighTargetPaddingLeft(20)
                builder.setHighTargetPaddingRight(20)
                builder.setAlpha(153)
                builder.setAutoDismiss(false)
                builder.setIsDismissClickTarget(false)
                builder.setmOnGuideClickListener { }
                builder.addComponent(SetGameComponent())
                builder.addComponent(confirmComponent)
                builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {
                    }

                    override fun onDismiss() {
                        // Clearing the flag here keeps the guide from appearing again, and the
                        // red-dot LiveData is told to hide.
                        UserInfo.guideSetGame = false
                        HomeLiveData.showUpdateRedNodeLiveData.postValue(false)
                    }
                })
                val controller = builder.createGuide()
                controller.show(this@SetActivity)
                // The callback is assigned after show and reaches the controller that show
                // displayed, so tapping the confirm component dismisses the guide and triggers
                // onDismiss.
                confirmComponent.clickDismiss = {
                    controller?.dismiss()
                }
            }
        }
    }


}

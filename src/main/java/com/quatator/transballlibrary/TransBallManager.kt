/*
 * Holds the app-wide state for a floating screen-translation ball and drives its start-up chain.
 * init must run first: it stores the activity, registers the screen-capture result launcher and
 * requests an access token in the background. checkPermissionAndShowDialog checks the overlay
 * permission. checkAppUsePermission and checkAppUse then check usage-stats access, and
 * startTransService checks record permission before it asks the user for screen capture. A granted
 * capture result starts the overlay services and ScreenRecordService. The LiveData and StateFlow
 * fields are shared flags that this object sets for other code to read, and stopTransService
 * resets them.
 */
package com.quatator.transballlibrary

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Process
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import com.quatator.transballlibrary.base.AppClient
import com.quatator.transballlibrary.base.YResult
import com.quatator.transballlibrary.net.HomeRepsitory
import com.quatator.transballlibrary.net.ResponseBaiduAccessToken
import com.quatator.transballlibrary.net.TransBallConfigResp
import com.quatator.transballlibrary.utils.Utils
import com.quatator.transballlibrary.utils.checkRecordPermission
import com.quatator.transballlibrary.utils.checkSuspendedWindowPermission
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

object TransBallManager {
    private var reqRecordService: ActivityResultLauncher<Intent>? = null
    /**
     * True once showTransBtn has started the floating buttons and false again after
     * stopTransService. It is set through value, so the change is visible at once, unlike the
     * posted LiveData fields.
     */
    var transOpen = MutableStateFlow<Boolean>(false)
    internal var isVisible = MutableLiveData<Boolean>()
    internal var updateTextData = MutableLiveData<List<ScreenRecordTextData>>()
    internal var transSuccess: () -> Unit = {}
    private var mMediaProjectionManager: MediaProjectionManager? = null
    internal var baiduToken: String = ""
    internal var transConfig: TransBallConfigResp? = null

    internal var transBallTimes: Int = 0
    /**
     * Must be called before the activity reaches STARTED, because registerForActivityResult throws
     * after that. Calling it again with another activity replaces mainActivity, the launcher and
     * transSuccess.
     */
    fun init(activity: FragmentActivity, ctx: Context, onSuccess: () -> Unit = {}) {
        AppClient.CONTEXT = ctx.applicationContext
        mainActivity = activity
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && mainActivity === activity) {
                mainActivity = null
                reqRecordService = null
            }
        })

       transSuccess = onSuccess

        reqRecordService = mainActivity?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {

            it.apply {
                Utils.logD("it.resultCode == " + resultCode)
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Skips a second start when the user approves capture again while
                        // recording is already running.
                        if (!Utils.isServiceRunning(ScreenRecordService::class.java)) {
                            showTransBtn(activity)
                            it.let {
                                val intent =
                                    Intent(activity, ScreenRecordService::class.java)
                                // The service receives the consent resultCode and data Intent
                                // under these extra keys. A MediaProjection can only be obtained
                                // from that pair.
                                intent.putExtra("resultCode", it.resultCode)
                                intent.putExtra("data", it.data)
                                intent.action = "start_record_service"
                                activity.startService(intent)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }
            }

        }
        val scope = MainScope()
        // init returns before the request finishes, so baiduToken keeps its initial value until a
        // Success arrives. An Error only logs, and any exception is swallowed here.
        scope.launch {
            try {
                val resData = HomeRepsitory().getBaiduAcToken()
                resData?.apply {
                    when (this) {

                        is YResult.Error -> {
                            Utils.logD("getBaiduAcToken error: " + exception.message)
                        }

                        is YResult.Success<*> -> {
                            baiduToken = (this.data as ResponseBaiduAccessToken?)?.access_token.toString()
                        }
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Re-runs the whole app-use check after the overlay dialog. If overlay permission is still
     * missing, the empty denieBlock means nothing further happens.
     */
    fun drawOverAgree() {
        checkAppUsePermission()
    }

    fun checkPermissionAndShowDialog(
        mShowDrawOverDialog: () -> Unit,
        mShowAppUseDialog: () -> Unit
    ) {
        // The callbacks are stored before the check so that checkAppUsePermission and
        // drawOverAgree can call them later. Until this runs, both are empty lambdas.
        showAppUseDialog = mShowAppUseDialog
        showDrawOverDialog = mShowDrawOverDialog
        checkSuspendedWindowPermission(allGrantedBlock = {
            // 创建悬浮窗
            checkAppUsePermission()
        }, denieBlock = {
            //没开通的话去开
            showDrawOverDialog.invoke()
        })
    }

    /**
     * app使用权限确认
     */
    fun checkAppUsePermission() {
        checkSuspendedWindowPermission(allGrantedBlock = {
            if (Settings.canDrawOverlays(mainActivity)) {
                //获取权限成功则启动悬浮球服务
                isShowSuspendWindow.postValue(true)
            }

            //是否开启应用使用权限
            checkAppUse(function = {
                showAppUseDialog.invoke()
            })
        }, denieBlock = {

        })
    }

    /**
     * 是否开启使用应用权限
     */
    fun checkAppUse(function: () -> Unit) {
        //获取 AppOpsManager 实例
        var appOpsManager: AppOpsManager =
            AppClient.CONTEXT.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, goes to the dialog callback
        // instead of starting the service.
        val mode = appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            AppClient.CONTEXT.packageName
        )
        if (mode == AppOpsManager.MODE_ALLOWED) {
            // 已经开启
            // 启动record服务
            startTransService()
        } else {
            //调起应用使用授权
            // 没有授权
            function.invoke()
            Utils.logD("未开启")

        }

    }

    /**
     * 启动应用使用开启
     */
    private var showAppUseDialog: () -> Unit = {}
    private var showDrawOverDialog: () -> Unit = {}


    /**
     * 设置翻译配置
     *
     * @param from 输入框语种
     * @param to 输出语种
     */
    fun setTransConfig(
        from: String = "kor",
        to: String = "zh",
        packageName: String = "",
        transBallTimes: Int = 0
    ) {
        // lastRemindCount is always 1 here. The caller's count is kept separately in transBallTimes.
        transConfig = TransBallConfigResp(
            0,
            1,
            init_language = from,
            target_language = to,
            lastRemindCount = 1
        )
        currentAccGamePackageName = packageName
        this.transBallTimes = transBallTimes
    }

    /**
     * 更新次数
     */
    fun updateTransNum(transBallTimes: Int) {
        this.transBallTimes = transBallTimes
    }


    /**
     * 停止翻译服务
     */
    fun stopTransService() {
        // Hide flags are posted first and transOpen is cleared. The service is then stopped only
        // if it is running, so repeated calls are harmless.
        isVisible.postValue(false)
        hideTransLiveData.postValue(true)
        transOpen.value = false
        if (Utils.isServiceRunning(ScreenRecordService::class.java)) {
            Utils.stopService(ScreenRecordService::class.java)
        }
    }

    fun startTransService() {
        Utils.logD("mainActivity : " + mainActivity)
        mainActivity?.let {
            checkRecordPermission(it, allGrantedBlock = {
                Utils.logD("allGrantedBlock")
                //判断录屏服务是否启动
                if (!Utils.isServiceRunning(ScreenRecordService::class.java)) {
                    //这里请求录屏权限,并在 onActivityResult 回调中接收录屏权限dataIntent
                    Utils.logD("reqRecordService : " + reqRecordService)
                    // This step is reached only with a live mainActivity and record permission
                    // granted. If init was never called or its activity was destroyed,
                    // reqRecordService is null and the capture request is silently skipped.
                    mMediaProjectionManager =
                        it.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    // 需要用户点击确认才会继续下面的方法，这里可以点击之后回调去启动下面的方法
                    val captureIntent = mMediaProjectionManager!!.createScreenCaptureIntent()
                    reqRecordService?.launch(captureIntent)
                }
            }, notAllGrantedBlock = {
                Utils.logD("allGrantedBlock not")
                Utils.toastSafe("未开启权限，请开启后再试")
            })
        }
    }

    /**
     * Starts both overlay services and raises the visibility flags. This is called from the
     * capture result before ScreenRecordService starts, so the buttons appear first.
     */
    fun showTransBtn(activity: FragmentActivity) {
        activity.startService(Intent(activity, ScreenRecordSuspendwindowService::class.java))
        activity.startService(Intent(activity, StartRecordBtnSuspendwindowService::class.java))
        transOpen.value = true
        isShowSuspendWindow.postValue(true)
        isVisible.postValue(true)
    }

    /**
     * Sends the record_video action to ScreenRecordService. This does nothing once mainActivity
     * has been cleared by its destroy.
     */
    internal fun startTrans() {
        mainActivity?.let {
            val intent = Intent(it, ScreenRecordService::class.java)
            intent.action = "record_video"
            it.startService(intent)
        }
    }

    internal var currentAccGamePackageName = ""
    internal var mainActivity: FragmentActivity? = null
    internal var isShowWindow = MutableLiveData<Boolean>()
    internal var isShowSuspendWindow = MutableLiveData<Boolean>()
    /**
     * These start as false and 0, while isShowWindow and isShowSuspendWindow hold no value until
     * something posts to them.
     */
    internal var hideTransLiveData = MutableLiveData<Boolean>(false)
    internal var showBtnAnimateLiveData = MutableLiveData<Int>(0)
}

/*
 * Drives a screen recording and floating-ball flow from one singleton. init binds an activity,
 * registers the screen-capture result launcher and fetches an access token in the background, and
 * configure sets the languages, target package and ball style. Permission checks run as a chain,
 * overlay then usage access then storage, and end in the system capture prompt; an accepted prompt
 * starts the two overlay services and the record service. Progress is published through the
 * LiveData fields and the recordingState flow, and init must run before any permission request,
 * since the launcher only exists after it.
 */
package floatball

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import app.repository.AppContextHolder
import com.quatator.transballlibrary.ScreenRecordService
import com.quatator.transballlibrary.ScreenRecordSuspendwindowService
import com.quatator.transballlibrary.ScreenRecordTextData
import com.quatator.transballlibrary.StartRecordBtnSuspendwindowService
import com.quatator.transballlibrary.base.AppClient
import com.quatator.transballlibrary.base.YResult
import com.quatator.transballlibrary.net.HomeRepsitory
import com.quatator.transballlibrary.net.ResponseBaiduAccessToken
import com.quatator.transballlibrary.net.TransBallConfigResp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.util.DeviceUtils
import app.util.PermissionHelper

/**
 * Keeps the activity given to init until that activity is destroyed. Permission requests do
 * nothing while it is null.
 */
@SuppressLint("StaticFieldLeak")
object ScreenRecordManager {
    // The singleton under the name its Java and Kotlin callers use.
    @JvmField
    val instance: ScreenRecordManager = this

    var activity: FragmentActivity? = null
    var configResp: TransBallConfigResp? = null
    var targetPackage: String = ""
    /**
     * Registered in init and cleared when that activity is destroyed; while it is null, the
     * capture prompt is never launched.
     */
    private var projectionLauncher: ActivityResultLauncher<Intent>? = null
    var onSuccessCallback: () -> Unit = {}
    /**
     * Set synchronously, unlike the LiveData fields below, which are posted and reach observers
     * later on the main thread.
     */
    var recordingState = MutableStateFlow(false)
    var ballStyle: Int = 0
    private var projectionManager: MediaProjectionManager? = null
    /**
     * Stays empty until the token request started in init succeeds.
     */
    var accessToken: String = ""
    var overlayPermission = MutableLiveData<Boolean>()
    var serviceRunning = MutableLiveData<Boolean>()
    var projectionReady = MutableLiveData<Boolean>()
    var textDataList = MutableLiveData<List<ScreenRecordTextData>>()
    var recordingStopped = MutableLiveData(false)
    var statusCode = MutableLiveData(0)
    private var drawOverDialogCallback: () -> Unit = {}
    private var appUseDialogCallback: () -> Unit = {}

    /**
     * Initializes the manager with an activity and context.
     */
    fun init(activity: FragmentActivity, ctx: Context, onSuccess: () -> Unit = {}) {
        // Initialize the context holder
        AppContextHolder.init(ctx)
        // The translate-ball client keeps its response cache in this context.
        AppClient.CONTEXT = ctx.applicationContext

        this.activity = activity
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && this.activity === activity) {
                // The identity check keeps a destroyed older activity from clearing one bound by a
                // later init call.
                this.activity = null
                projectionLauncher = null
            }
        })
        onSuccessCallback = onSuccess
        // Register for the screen capture permission result
        activity?.apply {
            // AndroidX only allows this registration before the activity is started, so init has
            // to be called early, such as in onCreate.
            projectionLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                handleProjectionResult(activity, this, it)
            }

            // The request runs in a new main-thread scope not tied to the activity; a null
            // response is ignored and an exception is printed.
            MainScope().launch {
                try {
                    // Fetch the access token
                    val tokenResponse = HomeRepsitory().getBaiduAcToken()
                    tokenResponse?.let {
                        when (it) {
                            is YResult.Success<*> -> {
                                // String interpolation turns a null body or token into the text
                                // "null" rather than leaving the field empty.
                                val data = it.data as ResponseBaiduAccessToken?
                                accessToken = "${data?.access_token}"
                            }

                            is YResult.Error -> {
                                DeviceUtils.log("getBaiduAcToken error: ${it.exception.message}")
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setDialogCallbacks(
        mShowDrawOverDialog: () -> Unit,
        mShowAppUseDialog: () -> Unit
    ) {
        appUseDialogCallback = mShowAppUseDialog
        drawOverDialogCallback = mShowDrawOverDialog
        // Stores the dialog callbacks first because the chain reads them later. When the overlay
        // check succeeds, the whole chain runs again through checkOverlayPermission; otherwise the
        // draw-over dialog is shown.
        PermissionHelper.checkOverlayPermission(
            {
                checkOverlayPermission()
            }, {
                // Permission not granted, prompt the user
                drawOverDialogCallback()
            }
        )
    }


    /**
     * Called by the launcher with the activity as both arguments. A cancelled prompt or an already
     * running record service does nothing. Otherwise the overlay services start before the record
     * service, which gets the result code and capture data under the start_record_service action.
     */
    private fun handleProjectionResult(activity: FragmentActivity, context: Context, result: ActivityResult) {
        //开启录像和浮窗
        DeviceUtils.log("it.resultCode == ${result.resultCode}")
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                if (!DeviceUtils.isClassServiceRunning(ScreenRecordService::class.java)) {
                    startOverlayServices(activity)
                    context.startService(
                        Intent(context, ScreenRecordService::class.java).apply {
                            putExtra("resultCode", result.resultCode)
                            putExtra("data", result.data)
                            action = "start_record_service"
                        }
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Configures translation and package settings.
     */
    fun configure(
        from: String = "kor",
        to: String = "zh",
        packageName: String = "",
        style: Int = 0,
    ) {
        // Only the two language fields vary; the other constructor values are fixed.
        configResp = TransBallConfigResp(0, 1, from, to, 1)
        targetPackage = packageName
        ballStyle = style
    }

    private fun startOverlayServices(activity: FragmentActivity) {
        activity.startService(Intent(activity, ScreenRecordSuspendwindowService::class.java))
        activity.startService(Intent(activity, StartRecordBtnSuspendwindowService::class.java))
        // Marks recording as active as soon as the services are requested, before they report
        // anything back.
        recordingState.value = true
        serviceRunning.postValue(true)
        projectionReady.postValue(true)
    }


    /**
     * Starts recording screen.
     */
    fun startRecording() {
        // The ball is tapped over the game, so the app context is used: the activity may be gone.
        val context = AppContextHolder.context
        // Goes to the same service as the capture start, selected by the record_video action.
        val startRecordIntent = Intent(context, ScreenRecordService::class.java)
        startRecordIntent.action = "record_video"
        context.startService(startRecordIntent)
    }

    /**
     * Requests screen recording permission.
     */
    fun requestRecordPermission() {
        DeviceUtils.log("mainActivity : $activity")
        // Does nothing without a bound activity. After storage is granted, the capture prompt is
        // launched only when the record service is not already running, and its answer comes back
        // through handleProjectionResult.
        activity?.let {
            PermissionHelper.requestStoragePermission(it,
                success = {
                    DeviceUtils.log("allGrantedBlock")
                    if (!DeviceUtils.isClassServiceRunning(ScreenRecordService::class.java)) {
                        DeviceUtils.log("reqRecordService : $projectionLauncher")
                        projectionManager =
                            it.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                        val captureIntent = projectionManager!!.createScreenCaptureIntent()
                        projectionLauncher?.launch(captureIntent)
                    }
                }, fun() {
                    //被拒绝
                    DeviceUtils.log("allGrantedBlock not")
                    DeviceUtils.showToast("未开启权限，请开启后再试")
                }
            )
        }
    }

    /**
     * Stops screen recording.
     */
    fun stopRecording() {
        // serviceRunning is left as it is; only the capture and recording flags change, and the
        // service is stopped only if it is running.
        projectionReady.postValue(false)
        recordingStopped.postValue(true)
        recordingState.value = false
        if (DeviceUtils.isClassServiceRunning(ScreenRecordService::class.java)) {
            DeviceUtils.stopService(ScreenRecordService::class.java)
        }
    }

    fun resetBallStyle(style: Int) {
        ballStyle = style
    }

    private fun checkUsageAccess(onNotGranted: () -> Unit) {
        val context = AppContextHolder.context
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // The check is made for this app's own uid. Any mode other than MODE_ALLOWED, including
        // the default mode, counts as not granted and calls onNotGranted.
        val mode = appOpsManager.checkOpNoThrow(
            android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), context.packageName
        )
        if (mode == AppOpsManager.MODE_ALLOWED) {
            // 已开启使用情况访问权限
            requestRecordPermission()
        } else {
            // 未开启使用情况访问权限
            onNotGranted()
            DeviceUtils.log("未开启")
        }
    }

    private fun checkOverlayPermission() {
        PermissionHelper.checkOverlayPermission(
            {
                // The usage check below runs whether or not canDrawOverlays is true, and the
                // failure branch given to the helper does nothing.
                if (Settings.canDrawOverlays(activity)) {
                    serviceRunning.postValue(true)
                }
                //申请开启应用使用权限
                checkUsageAccess {
                    appUseDialogCallback()
                }
            }, {}
        )

    }

    /**
     * Restarts the chain with the callbacks last given to setDialogCallbacks, or with the empty
     * defaults if it was never called.
     */
    fun startPermissionCheck() {
        checkOverlayPermission()
    }
}

/*
 * Base activity that builds a screen around a ViewModel, a loading overlay and a network-error
 * view. onCreate runs a fixed sequence: density setup, ViewModel creation, LiveData observers, the
 * error view, then either the subclass layout alone or that layout placed below a shared toolbar,
 * then the overlay, and finally the subclass hooks initViews and initDatas. The ViewModel's
 * exception and loading LiveData drive setProgressVisible, onError and onUnKnowError. A counter
 * shared by every instance tracks how many of these activities are started, so that onStop and
 * onStart can measure time spent in the background and may send the user back to LaunchActivity.
 */
package com.talnono.gamevpn.game.base

import android.content.Intent
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.BarUtils
import com.cc.ktx_ext_base.ext.loge
import com.umeng.message.PushAgent
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.main.LaunchActivity
import com.talnono.gamevpn.game.utils.DensityUtil
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.widget.LoadingView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When asChildView is true, the subclass layout is inflated into R.layout.activity_main under its
 * toolbar; otherwise the subclass layout becomes the whole content view.
 */
abstract class BaseGameVMActivity<VM : BaseGameViewModel>(private val asChildView: Boolean = false) : AppCompatActivity(), LifecycleObserver {
    lateinit var mViewModel: VM
    private var netErrorLayout: View? = null
    lateinit var progressView: LoadingView
    private var mainLayout: View? = null
    abstract fun getLayoutRes(): Int
    abstract fun initViews()
    abstract fun initDatas()
    private var rootView: ViewGroup? = null
    /**
     * Pending timer started by showProgressErrorVisible to hide the overlay; it is cancelled when
     * a new error is shown, when loading starts, or when the activity is destroyed.
     */
    private var hideErrorJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        PushAgent.getInstance(this).onAppStart()
        logD("BaseGameVMActivity:reInitApp ${App.APP_STATUS}")
        if (App.APP_STATUS != App.APP_STATUS_NORMAL) {
            logD("BaseGameVMActivity:reInitApp")
        }
        // Density is applied before super.onCreate so that views inflated during creation already
        // use the adjusted metrics.
        DensityUtil.setDensity(application, this)
        super.onCreate(savedInstanceState)
        // initVM must run before startObserve, because the observers read mViewModel.
        initVM()
        startObserve()
        // The error view is inflated before addView, which attaches it to rlRoot.
        initNetErrorLayout()
        if (!asChildView) {
            setContentView(getLayoutRes())
        } else {//子view
            setContentView(com.talnono.gamevpn.R.layout.activity_main)
            addView()
        }
        // rootView must be assigned before initProgressLayout, which adds the overlay to it.
        rootView = window.decorView as ViewGroup
        initProgressLayout()
        initViews()
        initDatas()
        BarUtils.setStatusBarLightMode(this, App.IS_LIGHT_MODE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    open fun setToolBarTitle(title: String) {
        // Only the child-view path calls setSupportActionBar, so only then does a title apply.
        if (asChildView)
            supportActionBar?.title = title
    }

    open fun setProgressTitle(title: String) {
        progressView.setContentTitle(title)
    }

    private fun initNetErrorLayout() {
        netErrorLayout = layoutInflater.inflate(com.talnono.gamevpn.R.layout.error_layout_net_error, null)
        netErrorLayout?.apply {
            findViewById<TextView>(com.talnono.gamevpn.R.id.text_reloading)?.apply {
                val ss = SpannableString("刷新重试")
                // The span covers indexes 0 to 4, which is all four characters of the text.
                ss.setSpan(UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = ss
                movementMethod = LinkMovementMethod.getInstance()
                click {
                    // Tapping the retry text reruns the subclass's data loading.
                    initDatas()
                }
            }
        }
    }

    open fun setRootViewBackgroundColor(color: Int) {
        findViewById<RelativeLayout>(com.talnono.gamevpn.R.id.rlRoot).setBackgroundColor(color)
    }

    open fun setToolBarTextColor(color: Int) {
        findViewById<Toolbar>(com.talnono.gamevpn.R.id.main_toolbar).setTitleTextColor(color)
        setToolbarDarkColor(color)
    }

    private fun setToolbarDarkColor(color: Int) {
        // The back-arrow drawable is tinted with the given color so that it matches the toolbar
        // title.
        val upArrow: Drawable = ContextCompat.getDrawable(
            this,
            com.kwad.sdk.R.drawable.abc_ic_ab_back_material
        )!!
        upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }
    }

    override fun onStop() {
        super.onStop()
        // acPage is shared by every instance, so reaching 0 means none of these activities is
        // still started and the app has gone to the background.
        acPage--
        logD("appStopTime onStop ${acPage}:${System.currentTimeMillis() - UserInfo.appStopTime} ")
        if (acPage == 0) {//离开app
            logD("appStopTime app退到后台 ${acPage}")
            UserInfo.appStopTime = System.currentTimeMillis()
        }
    }

    override fun onStart() {
        super.onStart()
        acPage++
        logD("appStopTime onStart ${acPage} ")
        // after more than five minutes in the background, show the launch screen again
        if (UserInfo.appStopTime > 0 && System.currentTimeMillis() - UserInfo.appStopTime > 300000) {
            // If no ad ID of any kind is set, the timestamp is cleared and the launch screen is
            // skipped.
            if (UserInfo.adIDTT.isEmpty() && UserInfo.adIDGDT.isEmpty() && UserInfo.adIDKS.isEmpty()) {
                UserInfo.appStopTime = -1L
                return
            } else {
                // Users who are logged in and VIP stay on this page without a transition
                // animation; everyone else is sent to LaunchActivity.
                if (!UserInfo.isLogin || !UserInfo.isVip) {
                    startActivity(Intent(this@BaseGameVMActivity, LaunchActivity::class.java))
                    overridePendingTransition(R.anim.act_none, R.anim.act_finish)
                } else {
                    overridePendingTransition(0, 0)
                }
            }
        }
        // The timestamp is reset after each start, so one background period triggers the check at
        // most once.
        UserInfo.appStopTime = -1L
    }

    private fun initVM() {
        providerVMClass()?.let {
            // The ViewModel is also registered as a lifecycle observer so it receives this
            // activity's lifecycle events; onDestroy removes it.
            mViewModel = ViewModelProvider(this).get(it)
            lifecycle.addObserver(mViewModel)
        }
    }

    /**
     * Subclasses return their ViewModel class here. With the default null, mViewModel is never
     * assigned.
     */
    open fun providerVMClass(): Class<VM>? = null

    private fun initProgressLayout() {
        // Keeps any overlay already assigned and creates a LoadingView only when none exists.
        if (!this::progressView.isInitialized)
            progressView = LoadingView(this)
        setProgressVisible(false)
        rootView?.addView(progressView)
    }

    private fun addView() {
        // The layout is inflated without a parent, so its size comes from the RelativeLayout
        // params set below.
        mainLayout = layoutInflater.inflate(getLayoutRes(), null)
        findViewById<RelativeLayout>(com.talnono.gamevpn.R.id.rlRoot).addView(mainLayout)
        // The error view fills rlRoot and starts hidden; showNetError swaps it with the main
        // layout.
        findViewById<RelativeLayout>(com.talnono.gamevpn.R.id.rlRoot).addView(netErrorLayout)
        netErrorLayout?.hide()
        netErrorLayout?.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        (mainLayout)?.apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                if (asChildView)
                    addRule(RelativeLayout.BELOW, com.talnono.gamevpn.R.id.main_toolbar)
                else
                    this@BaseGameVMActivity.findViewById<Toolbar>(com.talnono.gamevpn.R.id.main_toolbar).hide()

            }
        }
        findViewById<Toolbar>(com.talnono.gamevpn.R.id.main_toolbar).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Top padding equal to the status-bar height keeps the toolbar content below the
            // status bar.
            setPadding(0, Util.statusBarHeight, 0, 0)

            setSupportActionBar(this)
            // The navigation (back) button closes this activity.
            setNavigationOnClickListener {
                finish()
            }

            val upArrow: Drawable = ContextCompat.getDrawable(
                this@BaseGameVMActivity,
                com.kwad.sdk.R.drawable.abc_ic_ab_back_material
            )!!
            upArrow.setColorFilter(this@BaseGameVMActivity.resources.getColor(com.talnono.gamevpn.R.color.colorTitleText), PorterDuff.Mode.SRC_ATOP)
            supportActionBar?.apply {
                setHomeAsUpIndicator(upArrow)
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    open fun startObserve() {
        mViewModel.mException.observe(this, Observer {
            it?.let {
                setProgressVisible(false)
                // The overlay is hidden before the error hook runs, so a failed request does not
                // leave the spinner showing.
                onError(it)
            }
        })
        mViewModel.unKnowException.observe(this, Observer {
            it?.let {
                setProgressVisible(false)
                onUnKnowError(it)
            }
        })

        mViewModel.showLoadingData.observe(this, Observer {
            it?.let {
                setProgressVisible(it)
            }
        })
    }

    open fun onError(mException: Throwable) {
    }

    open fun onUnKnowError(unKnowException: Throwable) {

    }

    override fun getResources(): Resources {
        // Density is reapplied on every getResources call, so any caller of this method gets
        // adjusted metrics, including calls made before onCreate.
        val res = super.getResources()
        DensityUtil.setDensity(res)
        return res
    }

    open fun showNetError(isError: Boolean) {
        if (isError) {
            // Only one of the two views is shown at a time: the error view replaces the main
            // content, or the main content replaces it.
            mainLayout?.hide()
            netErrorLayout?.show()
        } else {
            mainLayout?.show()
            netErrorLayout?.hide()
        }
    }

    companion object {
        private var acPage = 0
    }

    override fun onDestroy() {
        try {
            // Errors thrown by removeObserver, such as reading mViewModel before it was assigned,
            // are caught and logged so that destruction still completes.
            lifecycle.removeObserver(mViewModel)
        } catch (e: Exception) {
            loge(e.toString())
        }
        hideErrorJob?.cancel()
        super.onDestroy()
    }

    open fun setProgressVisible(show: Boolean) {
        // The overlay is brought to the front first so it covers views that subclasses added after
        // it.
        progressView.bringToFront()
        // If an error message is waiting on its timed hide, the timer is cancelled and the overlay
        // is set to GONE, so the next branch restarts it as a loading spinner.
        if (show && hideErrorJob?.isActive == true) {
            hideErrorJob?.cancel()
            progressView.visibility = View.GONE
        }
        if ((progressView.visibility == View.VISIBLE) && !show) {//表示还在显示，但是需要关闭
            progressView.stopLoading()
            progressView.hide()
        }
        // Only the GONE and VISIBLE states are handled; an INVISIBLE overlay is left unchanged.
        if (progressView.visibility == View.GONE && show) {
            progressView.startLoading()
            progressView.show()
        }
    }

    /**
     * Shows the overlay in its error state, with the given text or the default text, then hides it
     * after 2000 ms.
     */
    open fun showProgressErrorVisible(content: String? = null) {
        progressView.bringToFront()
        progressView.visibility = View.VISIBLE
        if (content != null)
            progressView.showError(content)
        else
            progressView.showError()
        // Cancelling the previous timer means only the most recent error sets the hide time.
        hideErrorJob?.cancel()
        hideErrorJob = GlobalScope.launch(Dispatchers.IO) {
            delay(2000)
            // The delay runs on the IO dispatcher, but the view change is switched to Main because
            // views must be changed on the UI thread.
            withContext(Dispatchers.Main) {
                progressView.visibility = View.GONE
            }
        }
    }
}

/*
 * Shows a web page in a WebView, with the title, URL and share flag taken from the launching
 * Intent. initDatas loads url, which is only set in initViews, so initViews must have run first;
 * initViews also sets up the toolbar, the progress bar and both WebView clients. The WebViewClient
 * records main-frame load failures in isNetError and clears it when a link is followed. When a
 * page finishes, it passes the flag to showNetError. The back key steps through WebView history,
 * except on the three agreement pages, which close at once; closing those pages also records a
 * tracking event.
 */
package com.talnono.gamevpn.game.ui.user

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.Util

import kotlinx.android.synthetic.main.activity_web.*

/**
 *  activity for web
 */
class WebTextActivity : BaseGameVMActivity<BaseGameViewModel>(false) {

    private val mMainHandler = Handler(Looper.getMainLooper())
    override fun getLayoutRes(): Int = R.layout.activity_web

    // Set when a main-frame request fails and cleared when shouldOverrideUrlLoading follows a
    // link. It is read in onPageFinished to decide whether the error view shows.
    var isNetError = false

    override fun providerVMClass(): Class<BaseGameViewModel> {
        return BaseGameViewModel::class.java
    }

    // Filled from Intent extras in initViews. The title also selects how the back key behaves and
    // which event is recorded on destroy, and share controls the share menu item.
    private var title: String = ""
    private var menu: Menu? = null
    private var share: Boolean = false
    private var url = ""

    override fun initDatas() {
        // Loads the url read in initViews; no other code assigns it.
        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initViews() {
        // Missing extras fall back to an empty title and url, with share off.
        title = intent.getStringExtra("title") ?: ""
        share = intent.getBooleanExtra("share", false)
        url = intent.getStringExtra("url") ?: ""
        toolbar.show()
        toolbar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The top margin equals the status bar height, so the toolbar starts below the status
            // bar.
            topMargin = Util.getStatusBarHeight()
        }
        toolbar.title = title
        setSupportActionBar(toolbar)
        // Set after setSupportActionBar, which installs its own navigation listener and would
        // otherwise replace this one.
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)!!
        // Tints the back arrow with colorAccent; SRC_ATOP keeps the arrow's shape and replaces its
        // colour.
        upArrow.setColorFilter(resources.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)


        supportActionBar?.apply {
            upArrow?.let {
                setHomeAsUpIndicator(it)
            }
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (progressBar != null) {
                    // At 100 the bar is hidden. Any lower value shows it again if hidden and sets
                    // its progress, e.g. 40 makes the bar visible at 40.
                    if (newProgress == 100) {
                        progressBar?.visibility = View.GONE
                    } else {
                        if (View.GONE == progressBar?.visibility) {
                            progressBar?.visibility = View.VISIBLE
                        }
                        progressBar?.progress = newProgress
                    }
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Returning true marks console messages as handled, so the default console logging
                // is skipped.
                return true
            }
        }


        webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            allowFileAccess = true // 允许访问文件数据
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true  // 支持自动加载图片
            setDisplayZoomControls(false)
            defaultTextEncodingName = "utf-8"
            setPluginState(WebSettings.PluginState.ON)
            // Keeps the platform user agent and appends the app marker after it rather than
            // replacing it.
            userAgentString = userAgentString + ";talnono-app"
        }
        webView.addJavascriptInterface(this, "yebaoapp")

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hides the bar even if progress never reached 100, then reports isNetError, so a
                // main-frame failure during this load shows the error view.
                if (progressBar != null)
                    progressBar.visibility = View.GONE
                showNetError(isNetError)
            }

            override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures set the flag; errors for images, scripts or subframes
                // leave it unchanged.
                if (request?.isForMainFrame == true) isNetError = true
                "onReceivedError: ${error?.errorCode}   ${error?.description}".logD()
            }

            override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                println("onReceivedHttpError code = " + errorResponse!!.statusCode)
            }


            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // Cleared before each new navigation, so an earlier failure does not carry over to
                // the next page.
                isNetError = false

                ("url : " + url).logD()
                // mqqopensdkapi links are parsed as intent URIs and handed to another app.
                // Component and selector are cleared, so the Intent resolves by its action and
                // data only. Parse failures and a missing target app are caught and printed.
                if (url.startsWith("mqqopensdkapi")) {
                    // 处理intent协议
                    try {
                        val intent: Intent? = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent?.component = null
                        intent?.selector = null
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Every other URL loads in this same WebView; returning true stops the WebView
                    // from also handling it.
                    view.loadUrl(url)
                }
                return true
            }


        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_webview, menu)
        this.menu = menu
        // The share item is visible only when the launching Intent set share to true.
        menu?.findItem(R.id.menu_share)?.isVisible = share
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_share) {
            // Shares the page URL as plain text through a system chooser.
            val intent = Intent()
            intent.apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, url)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(intent, "分享链接"))
        }

        return true
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        // Shows the error's message as a toast; an error without a message shows nothing.
        error.message?.let { it.showToast(this) }
    }

    override fun onKeyDown( keyCode: Int, event: KeyEvent?): Boolean {
        // For the three agreement titles the back key skips WebView history and closes the page at
        // once.
        when (title) {
            "使用条款" -> return super.onKeyDown(keyCode, event)
            "用户协议" -> return super.onKeyDown(keyCode, event)
            "隐私政策" -> return super.onKeyDown(keyCode, event)
        }
        // Otherwise back steps through WebView history until none is left, then falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy. The terms and user agreement pages
        // share one event name, and the privacy page has its own.
        if (webView != null) {
            webView.destroy()
        }

        when (title) {
            "使用条款" -> this@WebTextActivity.addBuriedPointEvent("protocol_terms_click_back")
            "用户协议" -> this@WebTextActivity.addBuriedPointEvent("protocol_terms_click_back")
            "隐私政策" -> this@WebTextActivity.addBuriedPointEvent("protocol_privacy_click_back")
        }
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so every close, including the toolbar arrow, uses the push-up
        // animations.
        overridePendingTransition(R.anim.mvp_push_in_up, R.anim.mvp_push_out_up)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}

/*
 * Shows a web page in a WebView under a toolbar and lets the page call into the app through a
 * JavaScript bridge named "yebaoapp". initViews reads the intent extras and sets up the toolbar,
 * WebView settings and both clients. initDatas then adds the login token to the URL and loads it.
 * Pages send commands through invokedNativeFunc, which hands most of them to WebViewModel. Payment
 * results come back through productResult and reach the page through invokedWebCallback, and
 * isNetError carries error state from the client callbacks to showNetError once a page finishes.
 */
package com.talnono.gamevpn.game.ui.user

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.ChannelData
import com.talnono.gamevpn.game.model.GameAc
import com.talnono.gamevpn.game.model.GameDetailId
import com.talnono.gamevpn.game.model.WebProduct
import com.talnono.gamevpn.game.model.const_.WebDataConst
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.user.charge.ChargeActivity
import com.talnono.gamevpn.game.ui.user.charge.ChargeData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.addChannelActive
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.widget.ChargeAdDialog

import kotlinx.android.synthetic.main.activity_web_view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewActivity : BaseGameVMActivity<WebViewModel>(false) {

    private var menu: Menu? = null

    override fun providerVMClass(): Class<WebViewModel>? = WebViewModel::class.java

    /**
     * Bridge calls arrive off the UI thread while WebView must be used on it, so script callbacks
     * into the page are posted through this main-looper handler.
     */
    private val mHanlder = Handler(Looper.getMainLooper())

    /**
     * Holds the starting address from the "url" extra, later with mobile_token added by
     * getLoginUrl. It is not updated as the user follows links, yet back-key handling and both
     * share paths read it.
     */
    var url = ""
        private set
    var pageTitle = ""
        private set
    /**
     * Comes from the "is_login" extra and defaults to WebDataConst.NEED_LOGIN_NOT; it is logged
     * and passed to getLoginUrl.
     */
    private var is_login = WebDataConst.NEED_LOGIN_NOT
    /**
     * Any value other than SHARE_NOT shows the share menu item; SHARE_BYCODE makes sharing go
     * through a server-made share code instead of the plain URL.
     */
    private var share = WebDataConst.SHARE_NOT
    /**
     * Stays -1 when there is no "id" extra; it is passed to createShareCode.
     */
    private var activityId = -1

    override fun getLayoutRes(): Int {
        return R.layout.activity_web_view
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initViews() {
        // Missing string extras become empty strings, and a title that is the literal text "null"
        // is treated as absent further down.
        pageTitle = intent.getStringExtra("title") ?: ""
        share = intent.getIntExtra("share", WebDataConst.SHARE_NOT)
        activityId = intent.getIntExtra("id", -1)
        url = intent.getStringExtra("url") ?: ""
        is_login = intent.getIntExtra("is_login", WebDataConst.NEED_LOGIN_NOT)
        showSetBtn = intent.getBooleanExtra("showSetBtn", false)

        toolbar.also {
            it.show()
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Keeps the toolbar below the status bar by a margin equal to its height.
                topMargin = Util.statusBarHeight
            }
        }

        if (showSetBtn) {
            tvSetBtn.show()
            tvSetBtn.click {
                // If the battery saver settings screen can't be started, this falls back to asking
                // that this package be exempted from battery optimizations; an exception from the
                // second start is not caught.
                try {
                    val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
                    startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${packageName}"))
                    startActivity(intent)
                }
            }
        } else {
            tvSetBtn.hide()
        }

        if (pageTitle.isNotEmpty() && pageTitle != "null") {
            toolbar.title = pageTitle
        }

        // The toolbar becomes the action bar so onCreateOptionsMenu can place the share item on
        // it; its navigation icon closes the screen.
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // The back arrow comes from the resources of an imported SDK package and is tinted with
        // transparent_black20; the !! throws if that drawable can't be loaded.
        val drawable = ContextCompat.getDrawable(this, com.kwad.sdk.R.drawable.abc_ic_ab_back_material)!!
        drawable.setColorFilter(resources.getColor(R.color.transparent_black20), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.run {
            setHomeAsUpIndicator(drawable)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        webView.setWebChromeClient(object : WebChromeClient() {
            // The bar is hidden at 100% and shown again when a later load reports progress below
            // 100.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.visibility = View.GONE
                    } else {
                        if (View.GONE == progressBar.visibility) {
                            progressBar.visibility = View.VISIBLE
                        }
                        progressBar.progress = newProgress
                    }
                }
                super.onProgressChanged(view, newProgress)
            }

            // A title from the page replaces the intent title; a null or empty title keeps the one
            // already shown.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (title == null || title.isEmpty()) return
                toolbar.title = title
            }

            // Returning true marks console messages as handled, so the default logging does not
            // get them.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return true
            }
        })

        // Pages are always fetched without cache, run JavaScript with DOM storage, zoom by gesture
        // without on-screen controls, and see a user agent ending in ";talnono-app".
        webView.settings.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE  //不使用缓存
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true//设置可以缩放
            allowFileAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true//设置自动加载图片
            displayZoomControls = false
            defaultTextEncodingName = "utf-8"
            pluginState = WebSettings.PluginState.ON
            userAgentString += ";talnono-app"
        }

        // This covers the first page; the WebViewClient below adds or removes the interface again
        // on each followed link, and such a change applies from the next page load.
        webView.addJavascriptInterface(this, "yebaoapp")

        webView.webViewClient = object : WebViewClient() {
            // The host of the page the app opened, read from the page shown when a link is first followed.
            private var openedHost: String? = null

            // After each load this calls the page's invokedWebFunc(), then shows or hides the
            // error view from the isNetError that the error callbacks set during this load.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // 页面加载完成后注入JS
                view.evaluateJavascript("invokedWebFunc()") { }
                if (progressBar != null) {
                    progressBar.visibility = View.GONE
                }
                showNetError(isNetError)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                ("onReceivedError: " + error?.errorCode + "   " + error?.description).logD()
                // Only these three network error codes set the flag; other errors leave it alone,
                // so the page is still shown.
                if ((error?.errorCode == -2) || (error?.errorCode == -6) || (error?.errorCode == -8)) {
                    isNetError = true
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                val statusCode = errorResponse!!.statusCode
                println("onReceivedHttpError code = $statusCode")
                // Only 404 and 500 count as a network error; other HTTP error codes leave the flag
                // unchanged.
                if (404 == statusCode || 500 == statusCode) {
                    isNetError = true
                }
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Clears the flag so an error from the previous page does not show the error view
                // over the new one.
                isNetError = false
                "url : $url".logD()
                if (url.startsWith("mqqopensdkapi")) {
                    try {
                        // The URL is parsed as an intent URI; component and selector are cleared
                        // so the intent cannot name a specific component itself. Parse or start
                        // failures are only printed, and the navigation is consumed either way.
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                } else if (url.startsWith("https://wx.tenpay")) {
                    //微信支付：添加Referer后再加载
                    val extraHeaders = HashMap<String, String>()
                    // Loading the URL here with the extra Referer header and returning true
                    // replaces the WebView's own navigation, which would not carry the header.
                    extraHeaders["Referer"] = "https://speedup.example"
                    view.loadUrl(url, extraHeaders)
                    return true
                } else if (url.startsWith("weixin://")) { //微信支付：跳转到微信app进行支付
                    // Hands the scheme to an external app; if none can take it, returning false
                    // lets the WebView try to load the URL itself.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        return false
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // For these schemes a missing app shows a toast instead, and the navigation is
                    // consumed in both cases.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        this@WebViewActivity.toastSafe("未检测到支付宝客户端，请安装后重试。")
                    }
                    return true
                } else {
                    // The bridge is for the site the app opened: a page of another host loads
                    // without it.
                    val opened = openedHost ?: Uri.parse(view.url ?: url).host.also { openedHost = it }
                    if (Uri.parse(url).host == opened) view.addJavascriptInterface(this@WebViewActivity, "yebaoapp")
                    else view.removeJavascriptInterface("yebaoapp")
                    // Loading here and returning true keeps every such link inside this WebView.
                    view.loadUrl(url)
                }
                return true
            }
        }

    }

    /**
     * Set by the error callbacks, cleared before each navigation and each reload, and read in
     * onPageFinished.
     */
    var isNetError = false

    /**
     * Returns url_current unchanged when it already has a non-empty mobile_token; otherwise
     * appends the current UserInfo.token. Example: with token T, "a.html?x=1" becomes
     * "a.html?x=1&mobile_token=T".
     */
    private fun getLoginUrl(url_current: String, login_state: Int): String {
        var url_result = url_current
        val url_parsed = Uri.parse(url_current)
        url_parsed?.let {
            if (!it.getQueryParameter("mobile_token").isNullOrEmpty()) {
                return url_current
            }
            val urlBuild = Uri.parse(url_current).buildUpon()
            urlBuild.appendQueryParameter("mobile_token", UserInfo.token)
            url_result = urlBuild.toString()
        }
        return url_result
    }

    /**
     * Set from the "showSetBtn" extra; when true, a button opening the battery settings is shown.
     */
    private var showSetBtn: Boolean = false

    /**
     * Needs url and is_login set by initViews first. It hides the error view, clears the flag and
     * loads the URL with the token added.
     */
    override fun initDatas() {
        showNetError(false)
        "is_login ： $is_login".logD()
        this.isNetError=false

        "initDatas  url ： $url".logD()
        this.url = getLoginUrl(this.url, is_login)
        ("initDatas share：" + (share) + "  is_login ：" + is_login + "  url ： $url").logD()
        webView.loadUrl(url)
    }

    @JavascriptInterface
    fun sendUrl(url: String) {

    }

    /**
     * Pages call this as yebaoapp.invokedNativeFunc(name, params, callback). The name picks the
     * action and unknown names do nothing; the JSON params are read only by the actions that need
     * them.
     */
    @JavascriptInterface
    fun invokedNativeFunc(funName: String, params: String, callBackName: String?) {
        "网站调用客户端的方法 $funName $params $callBackName".logD()
        //网站自定义 定义由js调用客户端的方法
        when (funName) {
            "toastMsg" -> {
                mViewModel.toastMsg(params)
            }
            "speedupGame" -> {
                // A parse failure leaves data null, and speedupGame is still called, with the text
                // "null" as the game id.
                val data = try { Gson().fromJson(params, GameAc::class.java) } catch (e: Exception) { "$e".logD(); null }
                mViewModel.speedupGame("${data?.gameId}", this)
            }
            "sendGameProductInfo" -> {
                mViewModel.sendGameProductInfo(this, params, callBackName)
            }
            "sendProductInfo" -> {
                sendProductInfo(params, callBackName)
            }
            "contactKefu" -> {
                mViewModel.contactKefu(this, params)
            }
            "gotoLogin" -> {
                mViewModel.gotoLogin(this)
            }
            "shareTo" -> {
                shareTo()
            }
            else -> {
            }
        }
    }

    /**
     * Opens the accelerate screen for the game the page asked to speed up.
     */
    fun speedupGame(gameDetail: GameDetailId?) {
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed; the
        // coroutine scope itself is passed to the handler.
        lifecycleScope.launch { WebSpeedupGameDetailHandler(WebSpeedupGameTarget(this@WebViewActivity)).invoke(this, gameDetail) }
    }

    /**
     * Called after the member data was refreshed following a payment.
     */
    fun refreshUserInfo() {
        setProgressVisible(false)
    }

    /**
     * Product name of the last order placed with payWay "wx_mobile", reported with the success
     * event in onResume; an order paid another way does not reset it.
     */
    private var wxExt1 = ""

    /**
     * Parses the page's JSON into WebProduct, keeps it on the view model and its id in ChargeData,
     * and starts an order only for "wx_mobile" or "ali_mobile". The result hook below is installed
     * even when parsing fails.
     */
    fun sendProductInfo(params: String, callBackName: String?) {
        val product = try { Gson().fromJson(params, WebProduct::class.java) } catch (e: Exception) { "$e".logD(); null }
        if (product != null) {
            mViewModel.webProduct = product
            ChargeData.productId = product.id?.toInt()
            when (product.payWay) {
                "wx_mobile" -> {
                    wxExt1 = product.productName.toString()
                    mViewModel.createWechatpayOrder(product, this)
                }
                "ali_mobile" -> {
                    mViewModel.createAliPayOrder(product, this)
                }
            }
        }
        // Called with 1 and the order number when onResume confirms payment, and with 0 on cancel
        // or failure in startObserve. callBackName only decides whether to answer; the reply
        // always goes to nativePayResult. Example: success for order S sends
        // {"payResult":1,"orderSn":"S"}.
        mViewModel.productResult = { i, s ->
            if (callBackName != null) {
                invokedWebCallback("nativePayResult", "{\"payResult\":$i,\"orderSn\":\"$s\"}")
            }
        }
    }

    @JavascriptInterface
    fun invokedNativeCallback(funName: String, params: String) {
        "网站回调客户端 $funName $params".logD()
    }

    /**
     * Can be called from any thread, because the script is run from the main-looper handler.
     */
    fun invokedWebCallback(funName: String, params: String) {
        "回调网站的方法  $funName $params".logD()
        "javascript:invokedWebCallback('$funName','$params')".logD()
        mHanlder.post(object : Runnable {
            override fun run() {
                //转义反斜杠和单引号，避免参数破坏脚本
                val safeFunName = funName.replace("\\", "\\\\").replace("'", "\\'")
                val safeParams = params.replace("\\", "\\\\").replace("'", "\\'")
                findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:invokedWebCallback('$safeFunName','$safeParams')", null)
            }
        })
    }

    /**
     * On each resume the view model is asked to verify the pending order. On success it reports 1
     * to the page, reloads config for the product, logs the channel and event data and refreshes
     * the user.
     */
    override fun onResume() {
        super.onResume()

        mViewModel.verifyOrder {
            " mViewModel.verifyOrder 支付成功，已查询到订单号".logD()
            mViewModel.productResult?.invoke(1, mViewModel.productOrder)
            toastSafe("支付成功！")
            mViewModel.getConfigData(mViewModel.webProduct?.id?.toInt())
            addChannelActive(ChannelData.TYPE_PAY, "1")
            addBuriedPointEvent("store_click_buy_result", wxExt1)
            mViewModel.refresh(this)
        }
        mViewModel.setCountVerify(0)
        // On a verified game order the page is replaced by the order page for verifyGameOrderSn,
        // with the token in its query.
        mViewModel.verifyGameOrder {
            this.isNetError = false
            mViewModel.getNoticeStatus()
            webView.loadUrl("https://www.speedup.example/act/2021/20210922/order.html?order_sn=${mViewModel.verifyGameOrderSn}&mobile_token=${UserInfo.token}")
            "webView.url:${webView.url}".logD()
            // History is cleared after 1000 ms, on the main thread, so the new page is already in
            // it and back cannot return to the earlier pages.
            GlobalScope.launch {
                delay(1000)
                GlobalScope.launch(Dispatchers.Main) {
                    findViewById<WebView>(R.id.webView).clearHistory()
                }
            }
        }
    }

    override fun startObserve() {
        super.startObserve()
        mViewModel.chargeAdLiveData.observe(this, Observer {

            // Every value on this LiveData opens a dialog. Confirming loads its ad_link with
            // token, product id and order number appended after '?', then restores the intent
            // title.
            val dialog = ChargeAdDialog(this)
            dialog.show()
            dialog.initData(it, true)
            dialog.confirmClick = {
                //通知H5 存储用户行为
                val mobileToken = UserInfo.token
                webView?.run {
                    loadUrl(it.ad_link + "?mobile_token=" + mobileToken + "&product_id=" + ChargeData.productId + "&orderNum=" + ChargeData.orderSn)
                }
                toolbar?.run {
                    title = pageTitle
                }
            }

        })

        ChargeActivity.payResultData.observeInActivity(this, Observer {
            // -2 counts as a cancel and any other non-zero value as a failure, while 0 does
            // nothing here. Both failure paths send 0 to the page and clear verifyGameOrderSn.
            if (-2 == it) {
                toastSafe("您取消了支付")
                addBuriedPointEvent("store_click_buy_result", "取消了支付")
                mViewModel.productResult?.invoke(0, mViewModel.productOrder)
                mViewModel.verifyGameOrderSn = ""
            } else if (it != 0) {
                mViewModel.productResult?.invoke(0, mViewModel.productOrder)
                addBuriedPointEvent("store_click_buy_result", "支付失败")
                toastSafe("支付失败！")
                mViewModel.verifyGameOrderSn = ""
            }


        })
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A null message shows no toast.
        e.message?.let {
            it.showToast(this)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        "keyCode 4".logD()
        "webView.canGoBack() ${webView.canGoBack()}".logD()
        // For these three titles every key goes to default handling, so back closes the screen
        // even when the page has history.
        when (pageTitle) {
            "用户协议", "隐私政策", "使用条款" -> {
                return super.onKeyDown(keyCode, event)
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { //表示按返回键 时的操作
            // Back steps through WebView history unless the starting url contains the home page
            // address, in which case the default handling runs.
            if (url.contains("https://www.speedup.example/mobile/index.html")) return super.onKeyDown(keyCode, event)
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 在销毁时,销毁WebView
     */
    override fun onDestroy() {
        if (webView != null) {
            webView.destroy()
        }
        // Tracking events for the agreement titles are sent on destroy; two of the titles send the
        // same event name.
        when (pageTitle) {
            "用户协议" -> {
                addBuriedPointEvent("protocol_terms_click_back")
            }
            "隐私政策" -> {
                addBuriedPointEvent("protocol_privacy_click_back")
            }
            "使用条款" -> {
                addBuriedPointEvent("protocol_terms_click_back")
            }
        }
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Runs after finish so the closing transition uses the app's own animations.
        overridePendingTransition(R.anim.anim_activity_close_out, R.anim.anim_activity_close_in)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After login returns, url and is_login are read again from the starting intent and the
        // page reloads with the new token. History is cleared after 1000 ms so back does not
        // return to the page loaded before login.
        if (requestCode == mViewModel.REQ_LOGIN) {
            this.isNetError = false
            this.url = intent.getStringExtra("url") ?: ""
            this.is_login = intent.getIntExtra("is_login", WebDataConst.NEED_LOGIN_NOT)
            this.url = getLoginUrl(this.url, is_login)
            "onActivityResult is_login ： $is_login url ： $url".logD()
            webView.loadUrl(url)
            GlobalScope.launch {
                delay(1000)
                GlobalScope.launch(Dispatchers.Main) {
                    findViewById<WebView>(R.id.webView).clearHistory()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_webview, menu)
        this.menu = menu
        menu?.findItem(R.id.action_share)?.run {
            // The share item is visible for every share mode except SHARE_NOT.
            isVisible = (share != WebDataConst.SHARE_NOT)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                if (share == WebDataConst.SHARE_BYCODE) {
                    // For code-based sharing, a logged-out user is first sent to login with
                    // request code 91.
                    if (!UserInfo.isLogin) {
                        startActivityForResult(
                            Intent(this, LoginActivity::class.java),
                            91
                        )
                    } else {
                        shareTo()
                    }
                } else {
                    // Other share modes share the starting url with its mobile_token cut out by
                    // removeParam.
                    val shareUrl = removeParam(url, "mobile_token").toString()
                    val shareIntent = Intent()
                    shareIntent.setAction(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, shareUrl)
                        .setType("text/plain")
                    startActivity(Intent.createChooser(shareIntent, "分享链接"))
                }
            }
        }
        return true
    }

    /**
     * Asks the view model for a share code for activityId. The callback rebuilds url with every
     * query parameter replaced by shareCode and useName, so a.html?mobile_token=T becomes
     * a.html?shareCode=C&useName=N.
     */
    private fun shareTo() {
        mViewModel.createShareCode(activityId) {
            val urlBuild = Uri.parse(url).buildUpon()
            urlBuild.clearQuery()
            urlBuild.appendQueryParameter("shareCode", it)
            urlBuild.appendQueryParameter("useName", UserInfo.userNick)
            val shareUrl = urlBuild.toString()
            val shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, shareUrl)
                .setType("text/plain")
            startActivity(Intent.createChooser(shareIntent, "分享链接"))
        }
    }

    /**
     * Works on plain text rather than a parsed URI. For each name it finds the first "name=" and
     * cuts it out with its value and the following '&'; when it is the last parameter, it cuts
     * from the character before it. Example: removing mobile_token from a.html?mobile_token=T&x=1
     * or from a.html?x=1&mobile_token=T gives a.html?x=1 in both cases.
     */
    fun removeParam(url: String, vararg name: String): String {
        var result = url
        "removeParam before $url".logD()
        // An exception stops the loop and returns the text with the names handled so far already
        // removed.
        try {
            name.forEach {
                val part = "${it}="
                if (result.contains(part)) {
                    val preStr = result.substring(result.indexOf(part) + part.length, result.length)
                    if (preStr.contains("&")) {
                        result =
                            "${result.substring(0, result.indexOf(part))}${preStr.substring(preStr.indexOf("&") + 1, preStr.length)}"
                    } else {
                        result = result.substring(0, result.indexOf(part) - 1)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            "remove e:$e".logD()
        }
        "removeParam $result".logD()
        return result
    }
}

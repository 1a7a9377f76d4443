/*
 * Shows a web page inside a Compose screen, with a bottom sheet that copies the address, reloads
 * the page or opens it in a browser. It also decides where each link the page follows should go.
 * WebViewPage keeps progress and title state and passes it to WebViewContent, whose WebView writes
 * load progress and page titles back into it; the page uses that state to draw a progress bar and
 * an app bar. The WebView it creates is kept in the top-level mWebView so the sheet and the app
 * bar can reach it. A file request from the page waits in fileCallback until the picker result
 * comes back through onMediaPicked.
 */
package com.talnono.gamevpn.ui.screen

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.google.accompanist.insets.imePadding
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R
import com.talnono.gamevpn.util.copyToClipboard
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.observeAsState
import com.talnono.gamevpn.util.openUrl
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.util.reportEvent
import app.accelerator.BottomSheet
import app.accelerator.WebAppBar
import app.download2.AppSettings
import app.download2.JsBridge
import com.talnono.gamevpn.util.toJsonString
import app.repository.suspend.refreshHeartBeat
import theme.AppTheme
import github.leavesczy.matisse.CoilImageEngine
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.MediaType
import kotlinx.coroutines.launch
import java.net.URISyntaxException

/**
 * Answers the page's waiting file request with the URIs of the picked items. A null or empty list
 * is answered with null, so the page's chooser still gets a reply. If no request is stored,
 * nothing happens.
 */
fun onMediaPicked(mediaResourceList: List<MediaResource>?) {
    if (mediaResourceList.isNullOrEmpty()) fileCallback?.onReceiveValue(null)
    else {
        fileCallback?.onReceiveValue(mediaResourceList.map { it.uri }.toTypedArray())
    }
}

/**
 * Builds the WebView once, in the AndroidView factory, and starts loading mUrl. Callers may leave
 * progress and title null to ignore them; appendUserInfo only has an effect when the user is
 * logged in.
 */
@Composable
fun WebViewContent(
    mUrl: String,
    progress: MutableState<Float>? = null,
    title: MutableState<String>? = null,
    appendUserInfo: Boolean = false
) {
    // The launcher is registered during composition and captured by the chrome client, so a file
    // chooser opened later can launch it.
    val mediaPicker1Launcher = rememberLauncherForActivityResult(
        contract = MatisseContract(),
        onResult = ::onMediaPicked
    )
    AndroidView(
        factory = {
            WebView(MainActivity.context!!).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                configureWebView()
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        progress?.let {
                            // WebView reports progress from 0 to 100, and dividing by 100f gives
                            // the 0..1 fraction the indicator expects. For example, 45 becomes
                            // 0.45, and 100 becomes 1f, which hides the bar in WebViewPage.
                            it.value = newProgress / 100f
                        }
                        super.onProgressChanged(view, newProgress)
                    }

                    override fun onReceivedTitle(view: WebView?, newTitle: String?) {
                        super.onReceivedTitle(view, newTitle)
                        // Null or empty titles are skipped, so the last real title stays shown.
                        if (!newTitle.isNullOrEmpty()) {
                            title?.let { it.value = newTitle }
                        }
                    }

                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean {
                        // The callback is stored before the picker is launched, so onMediaPicked
                        // can answer it. Because the method returns true, the page waits for this
                        // callback. If launching fails, the stored callback is dropped and the
                        // page is answered with null at once.
                        kotlin.runCatching {
                            fileCallback = filePathCallback
                            mediaPicker1Launcher.launch(
                                Matisse(
                                    3,
                                    CoilImageEngine(),
                                    MediaType.ImageOnly
                                )
                            )
                        }.onFailure {
                            "onFailure : ${it.message}".logDebug()
                            fileCallback = null
                            filePathCallback?.onReceiveValue(null)
                        }
                        return true
                    }

                    // Returning true marks every console message as handled, so none reaches the
                    // default console logging.
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                        return true
                    }
                }
                // History and cache are cleared before the first load; true also removes cached
                // files on disk.
                clearHistory()
                clearCache(true)

                // If parsing throws, the raw string becomes the path of an empty builder. Either
                // way, query parameters can then be appended.
                var afterUri: Uri.Builder
                try {
                    var oldUri = Uri.parse(mUrl)
                    afterUri = oldUri.buildUpon()
                } catch (ex: Exception) {
                    afterUri = Uri.Builder().path(mUrl)
                }
                AppSettings.instance.let {
                    if (it.isLogin() && appendUserInfo) {
                        afterUri.appendQueryParameter("userId", it.getUserId().toString())
                        afterUri.appendQueryParameter("mobile_token", it.getToken())
                    }
                }
                loadUrl(afterUri.build().toString())
                // The view is published only after loading starts; onRelease clears it again when
                // this view is disposed.
                mWebView = this
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        // Destroys the view this call created. The global is cleared only while it still points
        // to that view, because the next web page may already have set its own.
        onRelease = {
            it.destroy()
            if (mWebView === it) mWebView = null
        }
    ) {
    }
}

/**
 * Holds the page's file request between onShowFileChooser and onMediaPicked. Only one request is
 * held, so a new chooser overwrites the previous one.
 */
var fileCallback: ValueCallback<Array<Uri>>? = null
/**
 * The most recently created WebView, read by the sheet's reload action and passed to the app bar.
 */
var mWebView: WebView? = null

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WebViewPage(mUrl: String, refresh: Boolean, appendUserInfo: Boolean) {
    val orientation = LocalConfiguration.current.orientation
    val lifecycleEvent = LocalLifecycleOwner.current.lifecycle.observeAsState().value
    // The effect is keyed on the lifecycle event, so it restarts on each change. Only ON_RESUME
    // with a logged-in user calls the suspend refreshHeartBeat, inside the effect's coroutine.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            "refreshHeartBeat".logDebug()
            if (AppSettings.instance.isLogin()) refreshHeartBeat()
        }
    }

    // Starts at 0f, so the progress bar shows until the WebView reports 100.
    val progress = remember {
        mutableStateOf(0f)
    }
    val title = remember {
        mutableStateOf("")
    }
    // Click handlers are not coroutines, so each action hides the sheet by launching bs.hide in
    // this scope.
    val scope = rememberCoroutineScope()
    BottomSheet(sheetContent = { bs ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 43.dp, bottom = 66.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.padding(bottom = 12.dp).background(
                        color = Color(0xFF323B5A), shape = RoundedCornerShape(15.dp)
                    ).size(52.dp).clickable {
                        // Copies mUrl, the starting address, not the page currently shown. It then
                        // shows a toast and hides the sheet.
                        copyToClipboard(mUrl)
                        "复制成功".showToast()
                        scope.launch { bs.hide() }
                    }, contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.F),
                        contentDescription = "",
                        modifier = Modifier.size(31.dp)
                    )
                }
                Text(
                    text = "复制链接",
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    color = AppTheme.textColor,
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.padding(bottom = 12.dp).background(
                        color = Color(0xFF323B5A), shape = RoundedCornerShape(15.dp)
                    ).size(52.dp).clickable {
                        // Reloads whatever view the global holds, and does nothing if it is null.
                        mWebView?.reload()
                        scope.launch { bs.hide() }
                    }, contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.r2),
                        contentDescription = "",
                        modifier = Modifier.size(31.dp)
                    )
                }
                Text(
                    text = "刷新",
                    fontSize = 15.sp,
                    fontWeight = FontWeight(400),
                    color = AppTheme.textColor,
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.padding(bottom = 12.dp).background(
                        color = Color(0xFF323B5A), shape = RoundedCornerShape(15.dp)
                    ).size(52.dp).clickable {
                        // Opens the starting address mUrl through openUrl, even if the user has
                        // navigated elsewhere inside the WebView.
                        openUrl(mUrl)
                        scope.launch { bs.hide() }
                    }, contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.i1),
                        contentDescription = "",
                        modifier = Modifier.size(31.dp)
                    )
                }
                // The fixed 90dp width with centred text wraps this longer label beneath its icon.
                Text(
                    text = "在默认浏览器中打开",
                    modifier = Modifier.width(90.dp),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight(400),
                    color = AppTheme.textColor,
                )
            }
        }
    }) { bs ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.backgroundColor),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 2 is Configuration.ORIENTATION_LANDSCAPE, so the app bar is left out in landscape.
            if (orientation != 2) {
                // mWebView is not Compose state. The app bar gets the current view only when
                // something else, such as the title or progress, causes recomposition.
                WebAppBar(
                    title = title.value,
                    webView = mWebView,
                    actions = {}
                )
            }
            // The bar disappears once progress reaches 1f and comes back when a new load reports a
            // lower value.
            if (progress.value < 1f) {
                LinearProgressIndicator(
                    progress = progress.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp),
                    color = AppTheme.progressColor,
                    backgroundColor = AppTheme.progressTrackColor
                )
            }
            WebViewContent(mUrl, progress, title, appendUserInfo)
        }
    }
}

@SuppressLint("JavascriptInterface")
fun WebView.configureWebView(birdge: JsBridge = JsBridge()) {
    settings.apply {
        cacheMode = WebSettings.LOAD_DEFAULT
        javaScriptEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportZoom(true)
        builtInZoomControls = true
        allowFileAccess = true
        domStorageEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        loadsImagesAutomatically = true
        displayZoomControls = false
        defaultTextEncodingName = "utf-8"
        pluginState = WebSettings.PluginState.ON
        // Appends a marker to the existing agent, so servers see the default agent followed by
        // ;talnono-app.
        userAgentString += ";talnono-app"
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    // Exposes the bridge to page scripts under the name yebaoapp.
    addJavascriptInterface(birdge, "yebaoapp")
    webViewClient = object : WebViewClient() {
        // The host of the page the app opened, read from the page shown when a link is first followed.
        private var openedHost: String? = null

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // After each page finishes, calls the page's invokedWebFunc and hands the JSON-encoded
            // result to onJsResult. If the function is missing, the page's script error is not
            // raised here.
            view?.evaluateJavascript("invokedWebFunc()") {
                onJsResult(it)
            }
            // Reports a successful load event when the finished URL contains the verification
            // marker; onReceivedError reports the failing case under the same event name.
            if (url?.contains("tencent-verification") == true) {
                reportEvent("Captcha_load", mapOf<String, Any?>("isSuccess" to true).toJsonString())
            }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (failingUrl?.contains("tencent-verification") == true) {
                reportEvent(
                    "Captcha_load",
                    mapOf<String, Any?>("isSuccess" to false).toJsonString()
                )
            }
        }

        // Returning true means the app handled the URL itself; false lets the WebView load it
        // normally. A null URL takes the false path.
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            "shouldOverrideUrlLoading url : $url".logDebug()
            return when {
                url == null -> false
                // Adding BROWSABLE and clearing component and selector means only an activity that
                // accepts browsable links can receive the intent, not one named in the URL. A
                // failure is printed and the URL is still consumed.
                url.startsWith("mqqopensdkapi") -> {
                    try {
                        val intent: Intent = Intent.parseUri(
                            url,
                            Intent.URI_INTENT_SCHEME
                        )
                        intent.addCategory("android.intent.category.BROWSABLE")
                        intent.component = null
                        intent.selector = null
                        ActivityUtils.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }

                // Loads the page with a fixed Referer header. Returning true stops the WebView
                // from also loading it without the header.
                url.startsWith("https://wx.tenpay") -> {
                    val extraHeaders = hashMapOf<String, String>()
                    extraHeaders.put("Referer", "https://app-site.example")
                    view.loadUrl(url, extraHeaders)
                    true
                }

                // If starting the activity throws, for example when no app handles the scheme,
                // false hands the URL back to the WebView.
                url.startsWith("weixin://") -> {
                    try {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        ActivityUtils.startActivity(intent)
                        true
                    } catch (e: Exception) {
                        false
                    }
                }

                // Start failures are ignored, and the URL is consumed either way.
                url.startsWith("alipays:") || url.startsWith("alipay") -> {
                    try {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        ActivityUtils.startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                    true
                }

                // Launches the intent only if at least one activity resolves it; otherwise the URL
                // is consumed without effect. Only URISyntaxException is caught here.
                url.startsWith("intent://") -> {
                    try {
                        val intent = Intent.parseUri(
                            url,
                            Intent.URI_INTENT_SCHEME
                        )
                        intent.addCategory("android.intent.category.BROWSABLE")
                        intent.component = null
                        intent.selector = null
                        val resolves =
                            this@configureWebView.context.packageManager.queryIntentActivities(
                                intent,
                                0
                            )
                        "resolves.size : ${resolves.size}".logDebug()
                        if (resolves.size > 0) {
                            ActivityUtils.startActivity(intent)
                        }
                    } catch (e: URISyntaxException) {
                        "url error ${e.message}".logDebug()
                        e.printStackTrace()
                    }
                    true
                }

                else -> {
                    // The bridge is for the site the app opened: a page of another host loads
                    // without it.
                    val opened = openedHost ?: Uri.parse(view.url ?: url).host.also { openedHost = it }
                    // For example, if the opened host is a.example, a link to a.example/x keeps
                    // the bridge and a link to b.example/y removes it. Adding or removing an
                    // interface takes effect on the next page load, which is why it happens just
                    // before loadUrl.
                    if (Uri.parse(url).host == opened) addJavascriptInterface(birdge, "yebaoapp")
                    else removeJavascriptInterface("yebaoapp")
                    // The WebView loads the URL itself and the method returns true, so it is not
                    // loaded a second time.
                    view.loadUrl(url)
                    true
                }
            }
        }
    }
}

fun onJsResult(it: String?) {

}

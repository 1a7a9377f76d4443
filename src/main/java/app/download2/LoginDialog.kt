/*
 * Builds the customised ShanYanUIConfig for the one-tap phone login screen and wires its buttons.
 * buildLoginDialog turns the screen height into dp and scales the vertical offsets from it. It
 * inflates a top bar and a row of WeChat/QQ buttons, attaches their click handlers, and returns
 * the finished config. The handlers share privacyAgreed: the WeChat and QQ paths stop with a toast
 * while it is false. The back, login and phone paths clear SessionHolder.session, and the login
 * and phone paths also navigate to the "login" route.
 */
package app.download2

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.CENTER_HORIZONTAL
import android.widget.TextView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import app.util.PermissionHelper
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.kwad.sdk.R
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.onClick
import com.talnono.gamevpn.util.showToast
import com.talnono.gamevpn.util.trackClick
import com.talnono.gamevpn.util.trackEvent
import com.talnono.gamevpn.viewmodel.LoginViewModel
import session.SessionHolder

object LoginDialog {
    /**
     * Starts false, and the WeChat and QQ handlers refuse to start a login until it is true.
     */
    var privacyAgreed = false

    /**
     * This only clears the shared session; the top bar's back arrow calls it.
     */
    fun onBackClick(v: View) {
        SessionHolder.session.clear()
    }

    /**
     * With launchSingleTop, a login destination already on top is reused rather than stacked
     * again; the session is cleared after the navigation is requested.
     */
    fun onLoginClick(v: View) {
        MainActivity.navController?.navigate("login") { launchSingleTop = true }
        SessionHolder.session.clear()
    }

    /**
     * Callback for the whole union-button view. It clears the session before navigating, the
     * reverse of onLoginClick's order, then records the click; neither parameter is read.
     */
    fun onPhoneClick(context: Context?, v: View?) {
        SessionHolder.session.clear()
        MainActivity.navController?.navigate("login") { launchSingleTop = true }
        trackClick("ClickPhoneNumber")
    }

    /**
     * When privacyAgreed is false it returns after a centred toast, so no event is tracked and no
     * login starts; otherwise it creates a fresh LoginViewModel for each tap.
     */
    private fun onWechatLoginClick(v: View) {
        if (!privacyAgreed) {
            "请阅读并同意《用户协议》及《隐私政策》".showToast(needCenter = true)
            return
        }
        trackEvent("oneclick_login_click_wx")
        LoginViewModel().loginWithWeChat()
    }

    /**
     * Same gate as the WeChat path, then tracks the QQ event and starts the QQ login on a new
     * LoginViewModel.
     */
    private fun onQqLoginClick(v: View) {
        if (!privacyAgreed) {
            "请阅读并同意《用户协议》及《隐私政策》".showToast(needCenter = true)
            return
        }
        trackEvent("oneclick_login_click_QQ")
        LoginViewModel().loginWithQq()
    }

    /**
     * Every proportional offset is screenH times a fixed ratio, truncated by toInt. For an 800 dp
     * screen the number field sits at 202 dp and the login button at 260 dp. The privacy text sits
     * 319 dp from the bottom and the slogan at 483 dp.
     */
    fun buildLoginDialog(context: Context): ShanYanUIConfig? {
        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material)
        // The tint changes this drawable in place, and the same object is later given to both the
        // top bar's image and setNavReturnImgPath.
        drawable!!.setColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
        val otherLoginIcon = context.resources.getDrawable(com.talnono.gamevpn.R.drawable.b)
        val wxIcon = context.resources.getDrawable(com.talnono.gamevpn.R.drawable.g)
        val qq = context.resources.getDrawable(com.talnono.gamevpn.R.mipmap.W0)
        val wechat = context.resources.getDrawable(com.talnono.gamevpn.R.mipmap.X0)
        val tips = "其他方式登录"
        // 以屏幕高度按比例计算各控件位置
        val screenH: Float = PermissionHelper.pxToDp(ScreenUtils.getScreenHeight()).toFloat()

        "screenHeight:$screenH".logDebug()

        val tvOtherLogin = TextView(context).also {
            it.text = tips
            it.setTextColor(Color.parseColor("#FFFFFFFF"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            it.gravity = Gravity.CENTER
            it.layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The margin is worked out in dp and converted back to pixels; an 800 dp screen
                // gives 333 dp before dpToPx.
                setMargins(
                    0,
                    PermissionHelper.dpToPx((screenH * 0.41625616f).toInt()),
                    0,
                    0
                )
                addRule(CENTER_HORIZONTAL)
            }
        }
        // It is inflated without a parent, so the RelativeLayout params set next decide its size:
        // full width and 141 dp tall.
        val layout_top = LayoutInflater.from(context).inflate(com.talnono.gamevpn.R.layout.d, null) as LinearLayout
        layout_top.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, PermissionHelper.dpToPx(141)).apply {
            setMargins(
                0, 0, 0, 0
            )
        }
        layout_top.findViewById<ImageView>(com.talnono.gamevpn.R.id.b).apply {
            setImageDrawable(drawable)
            onClick { v -> onBackClick(v) }
        }
        layout_top.findViewById<View>(com.talnono.gamevpn.R.id.i).apply {
            onClick { v -> onLoginClick(v) }
        }
        // The labelled run only scopes the union button; the return inside it exits
        // buildLoginDialog with the built config.
        unionclick@ run {
            val layout_union_button =
                LayoutInflater.from(context).inflate(com.talnono.gamevpn.R.layout.e, null) as RelativeLayout
            layout_union_button.layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The row is anchored bottom-centre with 84 dp beneath it and 14 dp above it.
                setMargins(0, PermissionHelper.dpToPx(14), 0, PermissionHelper.dpToPx(84))
                addRule(CENTER_HORIZONTAL)
                addRule(ALIGN_PARENT_BOTTOM)
            };
            // This attaches the WeChat and QQ child listeners before the view is handed to the
            // builder, which gets its own whole-view callback below.
            bindClickListeners(context, layout_union_button)
            return ShanYanUIConfig.Builder().apply {
                setAuthNavHidden(true)
                setAuthBGImgPath(wxIcon)
                setNavColor(Color.parseColor("#FF181E34"))
                //返回按钮
                setNavReturnImgPath(drawable)
                setNavReturnBtnHeight(20)
                setNavReturnBtnWidth(20)
                setNavTextSize(20)
                setNavText("")
                setLightColor(true)
                //设置导航栏的颜色
                setStatusBarColor(Color.parseColor("#FF181E34"))
                setVirtualKeyTransparent(true)
                // A null callback is passed here, so taps on the top bar rely on the onClick
                // listeners set on its back and login views.
                addCustomView(layout_top, false, false, null)
                setNumberColor(Color.parseColor("#FFFFFFFF"))
                setLogoHidden(true)
                //设置手机号的位置
                setNumFieldOffsetY((screenH * 0.2536946F).toInt())
                setNumberBold(true)
                setNumberSize(25)
                // 设置一键登录的位置
                setLogBtnOffsetY((screenH * 0.32512316F).toInt())
                setLogBtnWidth(310)
                setLogBtnHeight(50)
                setLogBtnText("本机号码一键登录")
                setLogBtnTextSize(16)
                setLogBtnImgPath(otherLoginIcon)
                // A tap on the union view itself goes to onPhoneClick, apart from the WeChat and
                // QQ child listeners.
                addCustomView(layout_union_button, false, false) { context, view ->
                    onPhoneClick(context, view)
                }
                setSloganHidden(true)
                setSloganTextColor(Color.parseColor("#ff999999"))
                setSloganOffsetY((screenH * 0.6046798F).toInt())
                setSloganTextSize(9)
                setSloganOffsetX(20)
                setCheckedImgPath(qq)
                setUncheckedImgPath(wechat)
                setCheckBoxWH(16, 16)
                setcheckBoxOffsetXY(12, 6)
                setPrivacyState(false)
                setCheckBoxMargin(12, 12, 12, 12)
                setShanYanSloganHidden(true)
                setPrivacyOffsetX(20)
                setPrivacyOffsetBottomY((screenH * 0.39901477F).toInt())
                setPrivacyOffsetGravityLeft(true)
                setPrivacyTextSize(12)
                setOperatorPrivacyAtLast(true)
                setPrivacySmhHidden(false)
                setAppPrivacyColor(Color.parseColor("#FFFFFF"), Color.parseColor("#5AA4FF"))
                setAppPrivacyOne("用户协议", "https://www.accel-app.example/html/service-agreement.html")
                setAppPrivacyTwo("隐私政策", "https://www.accel-app.example/mobile/privacy-agreement.html")
                setPrivacyText(
                    "我已阅读并同意:",
                    "、",
                    "和",
                    "",
                    "并授权示例应用获得本机号码，首次登录将自动注册"
                )
            }.build()

        }

    }

    /**
     * Expects the layout to hold both ids, and each tap then passes through the privacyAgreed
     * check in its handler.
     */
    fun bindClickListeners(context: Context, layout: RelativeLayout) {
        val wechatButton = layout.findViewById<RelativeLayout>(com.talnono.gamevpn.R.id.f)
        val qqButton = layout.findViewById<RelativeLayout>(com.talnono.gamevpn.R.id.c)
        wechatButton.onClick { v -> onWechatLoginClick(v) }
        qqButton.onClick { v -> onQqLoginClick(v) }
    }

}

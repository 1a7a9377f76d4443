/*
 * Builds the one-key login authorization page for the ShanYan SDK. getHConfig loads drawables and
 * creates custom views, then positions them with vertical offsets that scale with screen height in
 * dp. It attaches them to a ShanYanUIConfig.Builder and returns the built config. Two fields on
 * the object are shared by the click handlers: loginLauncher, a one-shot launcher that is cleared
 * after first use, and check, which gates the third-party buttons. Each login entry point sends a
 * string tag through loginLauncher when one is set, and otherwise starts an activity directly.
 */
package com.talnono.gamevpn.game.utils

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.px2dp
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.login.LoginActivity
import com.talnono.gamevpn.game.ui.login.OtherLoginLodingActivity
import com.talnono.gamevpn.widget.LoadingView

object ConfigUtils {

    /**
     * Every view is created anew on each call and bound to the given context, so views from one
     * call are never reused in another config.
     */
    fun getHConfig(context: Context): ShanYanUIConfig? {

        // The back arrow is tinted white with SRC_ATOP, which keeps the arrow's own alpha shape.
        // The same drawable serves both the custom header icon and the SDK return image. The `!!`
        // throws if the resource cannot be loaded.
        val drawable = ContextCompat.getDrawable(
            context, com.kwad.sdk.R.drawable.abc_ic_ab_back_material
        )
        drawable!!.setColorFilter(
            context.getColor(R.color.white),
            PorterDuff.Mode.SRC_ATOP
        )
        // Several drawables and layouts here are loaded by raw numeric ids rather than R
        // constants, so renaming or removing resources will not flag these lines at compile time.
        val mOtherLogin1 = context.resources.getDrawable(2131230847)
        val mOtherLogin2 =
            context.resources.getDrawable(R.drawable.login_btn_bg_corners)
        val authPageBg = context.resources.getDrawable(2131230918)
        val checkedImgPath =
            context.resources.getDrawable(2131689542)
        val uncheckedImgPath =
            context.resources.getDrawable(2131689684)
        // Height is taken in dp because every vertical offset below is computed in dp. Custom
        // views then pass it through dp2px, while the SDK setters receive it unconverted.
        val screenHeight = context.px2dp(ScreenUtils.getScreenHeight())
        ScreenUtils.getScreenWidth()

        ("screenHeight:" + screenHeight).logD()

        // 纵向位置按 812 高度的设计稿比例换算

        /**
         * 自定义控件1：第三方登录按钮
         */
        val mLayoutInflater1 = LayoutInflater.from(context)
        // Inflated with a null parent, so the layout root's own params are dropped and only the
        // params built below apply.
        val mRl1 = mLayoutInflater1.inflate(2131558814, null)
        val nativeReg = mRl1 as RelativeLayout
        val mlayoutParams1 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // This row sits 84 dp above the bottom, centered, and does not follow the screen-height
        // scaling.
        mlayoutParams1.setMargins(0, 0, 0, context.dp2px(84))
        mlayoutParams1.addRule(
            RelativeLayout.CENTER_HORIZONTAL,
            RelativeLayout.TRUE
        )
        mlayoutParams1.addRule(
            RelativeLayout.ALIGN_PARENT_BOTTOM,
            RelativeLayout.TRUE
        )
        nativeReg.layoutParams = mlayoutParams1
        // The three third-party click handlers are wired before the row is added to the config.
        thirdLogin(context, nativeReg)

        val tvLay1 = TextView(context)
        tvLay1.text = "其他手机号登录"
        tvLay1.setTextColor(Color.parseColor("#FBAD2B"))
        tvLay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tvLay1.gravity=Gravity.CENTER
        tvLay1.background = mOtherLogin1
        // At 286 x 45 dp it matches the SDK login button size set later. Example: on a 720 dp
        // screen the top margin is 720 * 431 / 812 = 382.17, truncated to 382 dp, then converted
        // to px.
        val layoutParams1 = RelativeLayout.LayoutParams(dp2px(286), dp2px(45))
        layoutParams1.setMargins(
            0,
            dp2px((screenHeight * (431.0f / 812.0f)).toInt()),
            0,
            0
        )
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        tvLay1.layoutParams = layoutParams1

        // Header band height is the 263 dp design value minus the status bar height in dp, scaled
        // by screenHeight / 812. Example: with a 24 dp status bar on a 720 dp screen, (263 - 24) /
        // 812 * 720 = 211.9, truncated to 211 dp.
        val v8 = mLayoutInflater1.inflate(R.layout.fast_return, null)
        val layoutLogin = v8 as RelativeLayout
        val heightRe = (263 - context.px2dp(Util.getStatusBarHeight())) / 812f * screenHeight
        val layoutParams8 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            dp2px(heightRe.toInt())
        )
        layoutParams8.setMargins(0, 0, 0, 0)
        layoutLogin.layoutParams = layoutParams8
        val ivReturn = layoutLogin.findViewById<ImageView>(R.id.iv_return_bg)
        ivReturn.setImageDrawable(drawable)
        // The back icon closes the SDK's authorization activity rather than any activity of the
        // app.
        ivReturn.click {

            OneKeyLoginManager.getInstance()
                .finishAuthActivity()
        }

        // Label with a fixed 176 dp left margin. Its top, at 328/812 of screen height, falls
        // between the number field offset (298/812) and the SDK login button offset (366/812).
        val v3 = mLayoutInflater1.inflate(2131558815, null)
        val v3login = v3 as TextView
        val layoutParams3 = RelativeLayout.LayoutParams(
            context.dp2px(153), context.dp2px(44)
        )
        layoutParams3.setMargins(
            context.dp2px(176),
            dp2px((screenHeight * (328.0f / 812.0f)).toInt()),
            0,
            0
        )
        v3login.layoutParams = layoutParams3


        // The same layout id is inflated a second time to get a separate TextView instance, since
        // one view cannot be added to the page twice.
        val v4 = mLayoutInflater1.inflate(2131558815, null)
        val v4Tip= v4 as TextView
        val layoutParams4 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // tipOffsetY stays in dp and is used twice: converted with dp2px for this hint's margin,
        // and passed unconverted to setSloganOffsetY.
        val tipOffsetY = (screenHeight * (491.0f / 812.0f)).toInt()
        layoutParams4.setMargins(
            0,
            dp2px(tipOffsetY),
            0,
            0
        )
        layoutParams4.addRule(
            RelativeLayout.CENTER_HORIZONTAL,
            RelativeLayout.TRUE
        )
        v4Tip.setBackgroundResource(2131099678)
        v4Tip.text = "温馨提示：未注册飞鹰账号的手机号，登录时将自动注册"
        v4Tip.setTextColor(Color.parseColor("#B3B3B3"))

        v4Tip.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            11f
        )
        v4Tip.layoutParams = layoutParams4

        // The animation starts immediately. The view is centered in its parent and handed to the
        // SDK through setLoadingView.
        val loadingView = LoadingView(context)
        loadingView.setContentTitle("正在登录")
        loadingView.startLoading()
        val layoutParams2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        layoutParams2.setMargins(0, 0, 0, 0)
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        loadingView.layoutParams = layoutParams2

        // The number field and login button offsets use the same 812-based fractions but go to the
        // SDK without dp2px, unlike the custom views' margins.
        val uiConfig = ShanYanUIConfig.Builder()
        uiConfig.setAuthNavHidden(true)
        uiConfig.setAuthBGImgPath(authPageBg)
        uiConfig.setNavColor(Color.parseColor("#faf3e1"))
        uiConfig.setNavReturnImgPath(drawable)
        uiConfig.setNavReturnBtnHeight(20)
        uiConfig.setNavReturnBtnWidth(20)
        uiConfig.setNavTextSize(20)
        uiConfig.setNavText("")
        uiConfig.setLightColor(true)
        uiConfig.setStatusBarColor(Color.parseColor("#faf3e1"))
        uiConfig.setVirtualKeyTransparent(true)
        // Custom views are added in this order: header, label, other-number button, hint,
        // third-party row. Only the other-number button gets a click callback here; the header and
        // third-party row handle their own clicks.
        uiConfig.addCustomView(
            layoutLogin,
            false,
            false,
            null
        )
        uiConfig.setNumberColor(Color.parseColor("#000000"))
        uiConfig.setLogoHidden(true)
        uiConfig.setNumFieldOffsetY((screenHeight * (298.0f / 812.0f)).toInt())
        uiConfig.setNumberBold(true)
        uiConfig.setNumberColor(context.getResources().getColor(R.color.white))
        uiConfig.setNumberSize(25)
        uiConfig.addCustomView(
            v3login,
            false,
            false,
            null

        )

        uiConfig.setLogBtnOffsetY((screenHeight * (366.0f / 812.0f)).toInt())
        uiConfig.setLogBtnWidth(286)
        uiConfig.setLogBtnHeight(45)
        uiConfig.setLogBtnText("本机号码一键登录")
        uiConfig.setLogBtnTextSize(18)
        uiConfig.setLogBtnImgPath(mOtherLogin2)

        // Tapping with a launcher pending sends an empty string tag and clears the launcher, so a
        // second tap falls back to starting LoginActivity.
        uiConfig.addCustomView(tvLay1, false, false,  object : ShanYanCustomInterface {
            override fun onClick(
                ctx: Context,
                view: View
            ) {

                if (loginLauncher != null) {
                    loginLauncher!!.launch("")
                    loginLauncher = null
                } else {
                    context.startActivity<LoginActivity>()
                }
            }
        })

        // The slogan is hidden, so its color, offset and size settings take no visible effect
        // while it stays hidden.
        uiConfig.setSloganHidden(true)
        uiConfig.setSloganTextColor(Color.parseColor("#ff999999"))
        uiConfig.setSloganOffsetY(tipOffsetY)

        uiConfig.setSloganTextSize(9)
        uiConfig.setSloganOffsetX(20)
        uiConfig.addCustomView(
            v4Tip,
            false,
            false,

            null

        )

        //已读选择框
        uiConfig.setCheckedImgPath(checkedImgPath)
        uiConfig.setUncheckedImgPath(uncheckedImgPath)
        uiConfig.setCheckBoxWH(14, 14)
        uiConfig.setcheckBoxOffsetXY(20, 2)
        // The privacy checkbox starts unchecked, using the two drawables loaded above for its
        // states.
        uiConfig.setPrivacyState(false)
        uiConfig.setCheckBoxMargin(12, 12, 12, 12)
        uiConfig.setShanYanSloganHidden(true)

        //协议相关
        uiConfig.setPrivacyOffsetX(20)
        uiConfig.setPrivacyOffsetBottomY(20)
        uiConfig.setPrivacyOffsetGravityLeft(true)
        uiConfig.setPrivacyTextSize( 12)
        // The operator's agreement is listed after the two app agreements. setPrivacyText supplies
        // the prefix and the separators placed between the entries.
        uiConfig.setOperatorPrivacyAtLast(true)
        uiConfig.setPrivacySmhHidden(false)

        uiConfig.setAppPrivacyColor(
            Color.parseColor("#999999"),
            Color.parseColor("#FBAD2B")
        )
        uiConfig.setAppPrivacyOne(
            "用户协议",
            "https://www.speedapp.example/html/service-agreement.html"
        )
        uiConfig.setAppPrivacyTwo(
            "隐私政策",
            "https://www.speedapp.example/mobile/privacy-agreement.html"
        )
        uiConfig.setPrivacyText("同意以下内容:","、","和","","")
        // The third-party row is added last, after all privacy settings.
        uiConfig.addCustomView(nativeReg, false, false, null)

        //自定义加载动画
        uiConfig.setLoadingView(loadingView)

        // Setter order mostly does not matter to the builder here, but setNumberColor is called
        // twice and the later white value is the one set last.
        return uiConfig.build()
    }

    /**
     * A one-shot route: every handler that launches it sets it back to null. A caller must assign
     * it again before each login flow whose result it wants to receive.
     */
    var loginLauncher: ActivityResultLauncher<String>? = null
    /**
     * While false, the three third-party handlers show a toast and return without recording an
     * event or navigating.
     */
    var check = false

    /**
     * Each of the three buttons follows the same sequence. It first gates on check, then calls
     * addBuriedPointEvent with its event name. Finally it either launches "OtherLogin_<type>"
     * through loginLauncher or starts OtherLoginLodingActivity with a "type" extra of wx, qq or
     * ali.
     */
    private fun thirdLogin(context: Context, view: RelativeLayout) {
        val rll = view.findViewById<RelativeLayout>(R.id.login_wx)
        val rlr = view.findViewById<RelativeLayout>(R.id.login_qq)
        val rlc = view.findViewById<RelativeLayout>(R.id.login_ali)

        rll.click {
            if (!check){
                "请阅读并同意《用户协议》及《隐私政策》".showRoundToast(context)

                return@click

            }
            addBuriedPointEvent("oneclick_login_click_wx")
            // Example: tapping login_wx with a launcher set sends "OtherLogin_wx" and nulls the
            // launcher. A second tap then starts OtherLoginLodingActivity with type "wx".
            if (loginLauncher != null) {
                loginLauncher!!.launch("OtherLogin_wx")
                loginLauncher = null
            } else {
                context.startActivity<OtherLoginLodingActivity>(Bundle().apply {
                    putString("type", "wx")
                })
            }
        }
        // Same flow as login_wx, with the QQ event name, tag "OtherLogin_qq" and type "qq".
        rlr.click {
            if (!check){
                "请阅读并同意《用户协议》及《隐私政策》".showRoundToast(context)

                return@click
            }
            addBuriedPointEvent("oneclick_login_click_QQ")
            if (loginLauncher != null) {
                loginLauncher!!.launch("OtherLogin_qq")
                loginLauncher = null
            } else {
                context.startActivity<OtherLoginLodingActivity>(Bundle().apply {
                    putString("type", "qq")
                })
            }
        }
        // Same flow again, with the ali event name, tag "OtherLogin_ali" and type "ali".
        rlc.click {
            if (!check){
                "请阅读并同意《用户协议》及《隐私政策》".showRoundToast(context)
                return@click
            }
            addBuriedPointEvent("oneclick_login_click_ali")

            if (loginLauncher != null) {
                loginLauncher!!.launch("OtherLogin_ali")
                loginLauncher = null
            } else {
                context.startActivity<OtherLoginLodingActivity>(Bundle().apply {
                    putString("type", "ali")
                })
            }
        }
    }
}

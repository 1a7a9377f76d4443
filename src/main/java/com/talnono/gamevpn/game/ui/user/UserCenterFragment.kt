/*
 * Builds the user-center screen: a column of icon rows created at runtime, a profile header whose
 * name and VIP lines follow the login state, and red-dot badges driven by shared LiveData.
 * initView builds the rows and buttons and starts a looping highlight, while initData and onResume
 * ask the view model for the QQ group every time and for real-name status, a profile refresh and
 * notice status only when UserInfo reports a logged-in user. A login change arrives through
 * LoginLiveData, recaches userNick and re-runs initUserView. The download and update badge views
 * are kept as fields so that onResume and the update observer can toggle them after the rows
 * exist.
 */
package com.talnono.gamevpn.game.ui.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMFragment
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.login.LoginLiveData
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.ui.user.charge.ChargeActivity
import com.talnono.gamevpn.game.ui.user.help.CustomerServiceHelper
import com.talnono.gamevpn.game.ui.user.message.MessageActivity
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.invisible
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.startLoginActivity
import com.talnono.gamevpn.game.utils.transToTimeMin
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each row handler and header button either opens another screen or sends a logged-out user to
 * login instead.
 */
class UserCenterFragment : BaseGameVMFragment<UserViewModel>() {

    /**
     * Read once when the fragment is constructed and again on every login event, so the header
     * shows the nickname from the most recent of those two moments.
     */
    private var userNick: String? = UserInfo.userNick
    /**
     * Null until initView builds the download row, so the safe calls in onResume do nothing before
     * that.
     */
    private var redNodeDownload: ImageView? = null
    /**
     * Set from the about row in initView and toggled only by the update observer in startObserve.
     */
    private var redNodeUpdate: ImageView? = null

    /**
     * Inflates with no parent, so the item layout's own layout_* attributes are dropped and
     * llContent.addView applies LinearLayout default params instead; the returned row runs the
     * given lambda on click.
     */
    private fun getItemView(drawable: Int, title: String, click: () -> Unit): View {
        val view = layoutInflater.inflate(R.layout.layout_user_center_item, null)
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        ivIcon.load(drawable)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title
        view.click { click() }
        return view
    }

    // The rows' click handlers
    private fun freeTimeClick() = InitViewLoginAction(this)()
    private fun helpClick() = InitViewHelpAction(this)()
    private fun onlineServiceClick() = InitViewCustomerServiceAction(this)()
    private fun reservationClick() = UserCenterFragmentSettingClick(this)()
    private fun downloadClick() = UserCenterFragmentDownloadClick(this)()
    private fun exchangeClick() = UserCenterLoginClick(this)()
    private fun aboutClick() = UserCenterAboutClick(this)()
    private fun shareClick() = UserCenterShareClick(this)()

    override fun getLayoutResId(): Int = R.layout.fragment_user_center

    override fun providerVMClass(): Class<UserViewModel>? = UserViewModel::class.java

    override fun initData() {
        // The callback sets the QQ group text and passes null through when the response or its qq
        // part is missing.
        mViewModel.getQQInfo {
            requireView().findViewById<TextView>(R.id.tvQQGroup).text = it?.qq?.qq_group
        }
        // Only checked for a logged-in user; any result other than 0 hides imgRNIcon and 0 shows
        // it, so a logged-out user keeps the icon's layout default.
        if (UserInfo.isLogin) mViewModel.checkNameAuth {
            if (it != 0) {
                requireView().findViewById<ImageView>(R.id.imgRNIcon).hide()
            } else {
                requireView().findViewById<ImageView>(R.id.imgRNIcon).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh and notice status are fetched on every resume, but only when logged in; the
        // analytics event below fires either way.
        if (UserInfo.isLogin) {
            mViewModel.refresh()
            mViewModel.getNoticeStatus()
        }
        addBuriedPointEvent("mine_show")
        // Recomputed on every resume so the badge follows download tasks started or finished
        // elsewhere.
        if (DownloadUtil.hasDownLoadTask()) {
            redNodeDownload?.show()
        } else {
            redNodeDownload?.hide()
        }
    }

    @SuppressLint("CutPasteId", "ClickableViewAccessibility")
    override fun initView() {
        "token:${UserInfo.token}".logD()
        val llContent = requireView().findViewById<LinearLayout>(R.id.llContent)
        // The free-time row exists only when the main activity's incentive-ad flag is on at build
        // time; rows are added in this fixed order, so turning the flag on later does not add it.
        if (GameMainVpActivity.isOpenIncentiveAd) {
            llContent.addView(getItemView(R.mipmap.ic_player_left_time, "免费时长") {
                freeTimeClick()
            })
        }
        llContent.addView(getItemView(R.mipmap.ic_user_sos, "帮助中心") {
            helpClick()
        })
        llContent.addView(getItemView(R.mipmap.ic_user_reservation, "在线客服") {
            onlineServiceClick()
        })
        llContent.addView(getItemView(R.mipmap.ic_user_yuyue, "我的预约") {
            reservationClick()
        })
        val downloadView = getItemView(R.mipmap.ic_my_download, "我的下载") {
            downloadClick()
        }
        // The badge is looked up before the row is added so the field points at this row's own
        // redNode; the about row's lookup below works the same way.
        redNodeDownload = downloadView.findViewById(R.id.redNode)
        llContent.addView(downloadView)
        llContent.addView(getItemView(R.mipmap.ic_user_change, "会员兑换") {
            exchangeClick()
        })
        val aboutView = getItemView(R.mipmap.ic_player_left_time, "关于我们") {
            aboutClick()
        }
        redNodeUpdate = aboutView.findViewById(R.id.redNode)
        llContent.addView(aboutView)
        llContent.addView(getItemView(R.mipmap.ic_user_share, "分享野貂给好友") {
            shareClick()
        })

        // The settings and message buttons log their event, then open their screen with a fade
        // transition only for a logged-in user and open login otherwise.
        requireView().findViewById<ImageView>(R.id.ivSetting).click {
            addBuriedPointEvent("mine_click_setting")
            if (!UserInfo.isLogin) {
                startLoginActivity()
            } else {
                startActivity(Intent(requireActivity(), SetActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivMessage).click {
            addBuriedPointEvent("mine_click_message")
            if (!UserInfo.isLogin) {
                startLoginActivity()
            } else {
                startActivity(Intent(requireActivity(), MessageActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivKefu).click {
            CustomerServiceHelper.startHelperPage(requireActivity())
        }
        requireView().findViewById<TextView>(R.id.tvChargeBtn).click {
            addBuriedPointEvent("mine_click_Svip")
            startActivity(Intent(requireActivity(), ChargeActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        // For a logged-in user this only logs the event; it does nothing else.
        requireView().findViewById<TextView>(R.id.tvName).click {
            addBuriedPointEvent("mine_click_login")
            if (!UserInfo.isLogin) {
                startLoginActivity()
            }
        }

        requireView().findViewById<ImageView>(R.id.btnJoin).click {
            // Uses whatever qqInfo the view model holds at click time, which may still be null if
            // getQQInfo has not answered yet.
            Util.joinQQGroup(requireActivity(), mViewModel.qqInfo?.qq?.qq_server)
        }

        // Alternate the highlight every two seconds
        viewLifecycleOwner.lifecycleScope.launch {
            // Cycles every four seconds: ll1 is full opacity for two seconds, then ll2, while ll3
            // stays at half opacity. The loop ends only when the view's lifecycleScope is cancelled.
            while (true) {
                withContext(Dispatchers.Main) {
                    requireView().findViewById<LinearLayout>(R.id.ll1).alpha = 1f
                    requireView().findViewById<LinearLayout>(R.id.ll2).alpha = 0.5f
                    requireView().findViewById<LinearLayout>(R.id.ll3).alpha = 0.5f
                }
                delay(2000)
                withContext(Dispatchers.Main) {
                    requireView().findViewById<LinearLayout>(R.id.ll2).alpha = 1f
                    requireView().findViewById<LinearLayout>(R.id.ll1).alpha = 0.5f
                    requireView().findViewById<LinearLayout>(R.id.ll3).alpha = 0.5f
                }
                delay(2000)
            }
        }
        initUserView()
        // Gated on a non-empty token rather than isLogin, unlike onResume.
        if (UserInfo.token.isNotEmpty()) {
            mViewModel.getNoticeStatus()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A toast is shown only when the error carries a message.
        e.message?.let { it.showRoundToast(requireContext()) }
    }

    override fun startObserve() {
        super.startObserve()
        // On each login change the cached nickname is refreshed before the header is rebuilt,
        // because initViewFree reads userNick rather than UserInfo.
        LoginLiveData.isLoginLiveData.observeInFragment(this, {
            "LoginLiveData".logD()
            userNick = UserInfo.userNick
            initUserView()
        })
        UserLiveData.statusData.observeInFragment(this, {
            // A null status leaves the message badge as it is; true shows it and false hides it.
            if (it != null) {
                if (it) {
                    requireView().findViewById<ImageView>(R.id.ivRedNodeMessage).show()
                } else {
                    requireView().findViewById<ImageView>(R.id.ivRedNodeMessage).hide()
                }
            }
        })
        // Observed with the fragment as owner, not viewLifecycleOwner; both badges need the
        // emitted true plus their own UserInfo flag.
        HomeLiveData.showUpdateRedNodeLiveData.observe(this, {
            "showUpdateRedNodeLiveData : $it".logD()
            " UserInfo.showSetUpdateRed : ${UserInfo.showSetUpdateRed}".logD()
            // When this check fails the update badge keeps its space in the layout, because
            // invisible is used here, not hide.
            if (it && UserInfo.showSetUpdateRed) {
                redNodeUpdate?.show()
            } else {
                " redNodeUpdate?.invisible() ".logD()
                redNodeUpdate?.invisible()
            }

            if (it && UserInfo.guideSetGame) {
                requireView().findViewById<ImageView>(R.id.ivRedNodeSet).show()
            } else {
                requireView().findViewById<ImageView>(R.id.ivRedNodeSet).hide()
            }
        })
    }

    /**
     * With mSize true the name is set as plain text; otherwise name must be non-null and at least
     * five characters long, because the first five characters get 15dp and the rest 11dp. For the
     * logged-out text "注册/登录\n体验极速流畅", that gives 15dp to characters 0–5 and 11dp to characters
     * 5–12.
     */
    private fun setNameText(view: TextView, name: String?, mSize: Boolean = true) {
        if (mSize) {
            view.text = name
        } else {
            val content: SpannableString = SpannableString(name)
            val span1 = AbsoluteSizeSpan(15, true)
            content.setSpan(span1, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            val span = AbsoluteSizeSpan(11, true)
            content.setSpan(span, 5, name!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            view.text = content
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun initUserView() {
        val imgUser = requireView().findViewById<ImageView>(R.id.imgUser)
        // Coil shows default_head both while loading and on failure, and crops the avatar to a
        // circle.
        imgUser.load(UserInfo.userPic) {
            placeholder(R.mipmap.default_head)
            error(R.mipmap.default_head)
            transformations(CircleCropTransformation())
        }
        initViewFree()
    }

    private fun initViewFree() {
        // Hidden first so that it shows only when one of the VIP branches below turns it back on.
        requireView().findViewById<ImageView>(R.id.imgVipIcon).hide()
        if (!UserInfo.isLogin) {
            val tvName = requireView().findViewById<TextView>(R.id.tvName)
            setNameText(tvName, "注册/登录\n体验极速流畅", false)
            requireView().findViewById<TextView>(R.id.tvName).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            requireView().findViewById<TextView>(R.id.tvPhoneVip).text = "手机端  --"
            requireView().findViewById<TextView>(R.id.tvWindowsVip).text = "电脑端  --"
        } else {
            val tvName = requireView().findViewById<TextView>(R.id.tvName)
            setNameText(tvName, userNick)
            requireView().findViewById<TextView>(R.id.tvName).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Defaults written first and then overwritten by the VIP and SVIP branches, so a
            // member without a matching flag keeps the default line.
            requireView().findViewById<TextView>(R.id.tvPhoneVip).text = "手机端  未购买VIP"
            requireView().findViewById<TextView>(R.id.tvWindowsVip).text = "电脑端  未购买SVIP"

            if (UserInfo.isVip) {
                requireView().findViewById<ImageView>(R.id.imgVipIcon).show()
                requireView().findViewById<ImageView>(R.id.imgVipIcon).load(R.mipmap.ic_vip_icon)
                // A nowStartTime of 0 falls back to the device clock. phoneTime is treated as
                // minutes: with phoneTime 90 the end time is nowTime + 90 × 60 × 1000 = nowTime +
                // 5,400,000 ms.
                val nowTime = when (UserInfo.nowStartTime == 0L) {
                    true -> {
                        System.currentTimeMillis()
                    }
                    else -> {
                        UserInfo.nowStartTime
                    }
                }
                requireView().findViewById<TextView>(R.id.tvPhoneVip).text =
                        "手机端 ${transToTimeMin(nowTime + UserInfo.phoneTime * 60 * 1000L)}"
            }

            // Runs after the VIP branch, so a user with both flags ends up with the SVIP icon; the
            // PC line adds pcTime minutes in the same way.
            if (UserInfo.isSVip) {
                requireView().findViewById<ImageView>(R.id.imgVipIcon).show()
                requireView().findViewById<ImageView>(R.id.imgVipIcon).load(R.mipmap.ic_svip_icon)
                val nowTime = when (UserInfo.nowStartTime == 0L) {
                    true -> {
                        System.currentTimeMillis()
                    }
                    else -> {
                        UserInfo.nowStartTime
                    }
                }
                requireView().findViewById<TextView>(R.id.tvWindowsVip).text =
                        "电脑端 ${transToTimeMin(nowTime + UserInfo.pcTime * 60 * 1000L)}"
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to request code 111 with RESULT_OK; the cast below needs the host activity
        // to be GameMainVpActivity.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            (requireActivity() as GameMainVpActivity).goChooseGame()
        }
    }

}

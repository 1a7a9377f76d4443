/*
 * A bottom sheet that lets the user pick one of four acceleration modes and reports the choice
 * back to the caller. The caller passes in the current mode label, the game's turbo mode, whether
 * mobile and WiFi networks are available, a home type, and a callback, all through the secondary
 * constructor. When the view is created, the current label's check icon is lit, then initView
 * greys out rows the game or network cannot use. Clicking a row checks the same conditions again;
 * if they pass, it stores the label, invokes the callback, updates the icons and dismisses.
 */
package com.talnono.gamevpn.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import coil.load
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.accelerate.AcModeUtil
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.accelerate.ModeAboutActivity
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showToast

class BottomAcModeDialog: BottomSheetDialogFragment {
    /**
     * The framework recreates fragments through this no-arg constructor, which leaves every field
     * at its default: an empty label, a no-op callback, both network flags false, and a null turbo
     * mode and home type.
     */
    constructor(): super()

    /**
     * The label of the selected mode. It is matched literally against the four labels in
     * checkSelectStrMode, so any other value, including the empty default, leaves every check icon
     * untouched.
     */
    var selectStr = ""
    /**
     * Receives the chosen label after each successful row click. The default does nothing.
     */
    private var onSelect: (selectStr: String) -> Unit = {}
    /**
     * Both network flags are fixed when the dialog is built and never refreshed. The dual-channel
     * row needs both of them true.
     */
    private var isMobileAvailable = false
    private var isWifiAvailable = false
    /**
     * Passed unchanged to AcModeUtil to decide which modes the current game supports.
     */
    private var turboMode: String? = null
    /**
     * A value of 1 hides the second base-mode row. Any other value, or null, shows it.
     */
    private var homeType: Int? = null

    fun getOnSelect(): (selectStr: String) -> Unit{
        return onSelect
    }
    fun getTurboMode(): String? {
        return turboMode
    }

    constructor(
        str: String,
        turboMode: String?,
        isMobileAvailable: Boolean,
        isWifiAvailable: Boolean,
        homeType: Int?,
        onSelect: (selectStr: String) -> Unit
    ) : super() {
        this.onSelect = onSelect
        this.selectStr = str
        this.isMobileAvailable = isMobileAvailable
        this.isWifiAvailable = isWifiAvailable
        this.turboMode = turboMode
        this.homeType = homeType
    }

    /**
     * If the fragment has no context yet, the default dialog is returned. Otherwise a
     * BottomSheetDialog with the app's bottom-sheet style is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        return BottomSheetDialog(
            requireContext(),
            R.style.BaseBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null container the attach flag has no effect, and the inflated layout itself is
        // returned.
        return inflater.inflate(R.layout.dialog_accelerate_mode, container, true)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The current selection is marked before initView runs, so initView's disabled icon is
        // applied afterwards. For example, a saved QoS selection while not on mobile data ends up
        // showing the disabled icon.
        super.onViewCreated(view, savedInstanceState)
        // 选中当前模式
        checkSelectStrMode(selectStr)
        // 加速模式相关选项初始化
        initView()
        // 基站加速模式
        requireView().findViewById<RelativeLayout>(R.id.layout_mode_qos)?.click {
            // The QoS row has two gates: the game must support the mode, and mobile data is
            // checked live at click time rather than taken from isMobileAvailable.
            if(!AcModeUtil.isModeSupport(AccelerateActivity.MODE_QOS, turboMode)){
                "此游戏不支持该加速模式".showToast(App.CONTEXT)
                return@click
            }
            if (!NetworkUtils.isMobileData()) {
                "基站VIP模式仅在手机网络下才可使用，请重新设置网络".showToast(App.CONTEXT)
                return@click
            }
            // The field is updated before the callback runs, so the caller and later icon
            // refreshes see the new label.
            selectStr = "基站VIP模式"
            onSelect(selectStr)
            checkSelectStrMode(selectStr)
            // Dismissing right after the icon refresh means the refreshed state is only seen if
            // the dialog is shown again on the same view.
            dismiss()
        }
        // 基础模式1
        requireView().findViewById<RelativeLayout>(R.id.layout_mode_base)?.click {
            // A failed support check shows a toast and returns early, so neither the label nor the
            // callback changes.
            if(!AcModeUtil.isModeSupport(AccelerateActivity.MODE_BASE, turboMode)){
                "此游戏不支持该加速模式".showToast(App.CONTEXT)
                return@click
            }
            selectStr = "基础模式1"
            onSelect(selectStr)
            checkSelectStrMode(selectStr)
            dismiss()
        }
        // 基础模式2
        requireView().findViewById<RelativeLayout>(R.id.layout_mode_base2)?.click {
            if(!AcModeUtil.isModeSupport(AccelerateActivity.MODE_BASE2, turboMode)){
                "此游戏不支持该加速模式".showToast(App.CONTEXT)
                return@click
            }
            selectStr = "基础模式2"
            onSelect(selectStr)
            checkSelectStrMode(selectStr)
            dismiss()
        }
        // 智能双通道
        requireView().findViewById<RelativeLayout>(R.id.layout_mode_double)?.click {
            if(!AcModeUtil.isModeSupport(AccelerateActivity.MODE_DOUBLE, turboMode)){
                "此游戏不支持该加速模式".showToast(App.CONTEXT)
                return@click
            }
            // Unlike the QoS row, this gate uses the network flags captured at construction. If
            // WiFi is toggled on after the dialog opens, the row stays blocked.
            if (isMobileAvailable && isWifiAvailable) {
                selectStr = "智能双通道模式"
                onSelect(selectStr)
                checkSelectStrMode(selectStr)
                dismiss()
            } else {
                "请检查当前是否同时开启WiFi和移动网络".showToast(App.CONTEXT)
            }

        }
        // 智能双通道说明
        requireView().findViewById<ImageView>(R.id.ivAboutDouble)?.click {
            // The info icons do not change the selection. They only open ModeAboutActivity with a
            // title extra naming the mode to describe.
            val bundle = Bundle()
            bundle.putString("title", "智能双通道模式")
            val intent = Intent(App.CONTEXT, ModeAboutActivity::class.java)
            // The activity is started from the application context rather than an activity, which
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            App.CONTEXT.startActivity(intent)
        }

        // QoS
        requireView().findViewById<ImageView>(R.id.ivAboutQos)?.click {
            val bundle = Bundle()
            bundle.putString("title", "基站VIP模式")
            val intent = Intent(App.CONTEXT, ModeAboutActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            App.CONTEXT.startActivity(intent)
        }
    }

    // 根据当前选择的加速模式设置UI
    fun checkSelectStrMode(selectStr: String) {

        // Each branch sets the selected image on one row and the default image on the other three.
        // There is no else branch, so an unrecognised label changes nothing.
        when (selectStr) {
            "基础模式1" -> {
                // 基础模式
                requireView().findViewById<ImageView>(R.id.iv_mode_check_base)?.load(R.mipmap.mode_sel_en)
                // 基站VIP模式
                requireView().findViewById<ImageView>(R.id.iv_mode_check_qos)?.load(R.mipmap.mode_sel_def)
                // 智能双通道模式
                requireView().findViewById<ImageView>(R.id.iv_mode_check_double)?.load(R.mipmap.mode_sel_def)
                // 基础模式2
                requireView().findViewById<ImageView>(R.id.iv_mode_check_base2).load(R.mipmap.mode_sel_def)
            }
            "基础模式2" -> {
                // 基础模式
                requireView().findViewById<ImageView>(R.id.iv_mode_check_base)?.load(R.mipmap.mode_sel_def)
                // 基站VIP模式
                requireView().findViewById<ImageView>(R.id.iv_mode_check_qos)?.load(R.mipmap.mode_sel_def)
                // 智能双通道模式
                requireView().findViewById<ImageView>(R.id.iv_mode_check_double)?.load(R.mipmap.mode_sel_def)
                // 基础模式2
                requireView().findViewById<ImageView>(R.id.iv_mode_check_base2).load(R.mipmap.mode_sel_en)
            }
            "基站VIP模式" -> {
                requireView().findViewById<ImageView>(R.id.iv_mode_check_base)?.load(R.mipmap.mode_sel_def)
                requireView().findViewById<ImageView>(R.id.iv_mode_check_qos)?.load(R.mipmap.mode_sel_en)
                requireView().findViewById<ImageView>(R.id.iv_mode_check_double)?.load(R.mipmap.mode_sel_def)
                requireView().findViewById<ImageView>(R.id.iv_mode_check_base2).load(R.mipmap.mode_sel_def)
            }
            "智能双通道模式" -> {
                requireView().findViewById<ImageView>(R.id.iv_mode_check_base)?.load(R.mipmap.mode_sel_def)
                requireView().findViewById<ImageView>(R.id.iv_mode_check_qos)?.load(R.mipmap.mode_sel_def)
                requireView().findViewById<ImageView>(R.id.iv_mode_check_double)?.load(R.mipmap.mode_sel_en)
                requireView().findViewById<ImageView>(R.id.iv_mode_check_base2).load(R.mipmap.mode_sel_def)
            }
        }
    }

    // 初始化加速模式弹窗
    fun initView() {
        // 基础模式2 根据 homeType 显示或隐藏
        homeType?.let {
            // Hiding this row also keeps it from being clicked. Its support styling below is still
            // applied to the hidden view.
            if(it == 1){
                requireView().findViewById<RelativeLayout>(R.id.layout_mode_base2).hide()
            }else{
                requireView().findViewById<RelativeLayout>(R.id.layout_mode_base2).show()
            }
        }?:kotlin.run {
            requireView().findViewById<RelativeLayout>(R.id.layout_mode_base2).show()
        }

        // 智能双通道和qos均需判断
        if (!AcModeUtil.isModeSupportAll(turboMode) && !AcModeUtil.isModeSupport(AccelerateActivity.MODE_BASE, turboMode)) {
            requireView().findViewById<RelativeLayout>(R.id.layout_mode_base).setBackgroundColor(
                Color.parseColor("#F5F5F5")
            )
            requireView().findViewById<TextView>(R.id.t2).setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<ImageView>(R.id.iv_mode_check_base)
                ?.load(R.mipmap.mode_sel_dis)
        }
        // The second base-mode row uses its own text view, t22, in place of t2. Otherwise the
        // styling matches the first base row.
        if (!AcModeUtil.isModeSupportAll(turboMode) && !AcModeUtil.isModeSupport(AccelerateActivity.MODE_BASE2, turboMode)) {
            requireView().findViewById<RelativeLayout>(R.id.layout_mode_base2).setBackgroundColor(
                Color.parseColor("#F5F5F5")
            )
            requireView().findViewById<TextView>(R.id.t22).setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<ImageView>(R.id.iv_mode_check_base2)
                ?.load(R.mipmap.mode_sel_dis)
        }
        // The QoS and dual-channel rows have two title texts and two tip labels each. The tips get
        // a lighter colour and a rounded grey background.
        if (!AcModeUtil.isModeSupportAll(turboMode) && !AcModeUtil.isModeSupport(AccelerateActivity.MODE_QOS, turboMode)) {
            requireView().findViewById<RelativeLayout>(R.id.layout_mode_qos).setBackgroundColor(
                Color.parseColor("#F5F5F5")
            )
            requireView().findViewById<TextView>(R.id.qos_t1)
                .setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<TextView>(R.id.qos_t2)
                .setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<TextView>(R.id.qos_tip1)
                .setTextColor(Color.parseColor("#CCCCCC"))
            requireView().findViewById<TextView>(R.id.qos_tip2)
                .setTextColor(Color.parseColor("#CCCCCC"))
            requireView().findViewById<TextView>(R.id.qos_tip1).background =
                requireContext().getDrawable(R.mipmap.round_f2f2f2_4)
            requireView().findViewById<TextView>(R.id.qos_tip2).background =
                requireContext().getDrawable(R.mipmap.round_f2f2f2_4)
            requireView().findViewById<ImageView>(R.id.iv_mode_check_qos)
                ?.load(R.mipmap.mode_sel_dis)
        }
        if (!AcModeUtil.isModeSupportAll(turboMode) && !AcModeUtil.isModeSupport(AccelerateActivity.MODE_DOUBLE, turboMode)) {
            requireView().findViewById<RelativeLayout>(R.id.layout_mode_double)
                .setBackgroundColor(
                    Color.parseColor("#F5F5F5")
                )
            requireView().findViewById<TextView>(R.id.double_t1)
                .setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<TextView>(R.id.double_t2)
                .setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<TextView>(R.id.double_tip1)
                .setTextColor(Color.parseColor("#CCCCCC"))
            requireView().findViewById<TextView>(R.id.double_tip2)
                .setTextColor(Color.parseColor("#CCCCCC"))
            requireView().findViewById<TextView>(R.id.double_tip1).background =
                requireContext().getDrawable(R.mipmap.round_f2f2f2_4)
            requireView().findViewById<TextView>(R.id.double_tip2).background =
                requireContext().getDrawable(R.mipmap.round_f2f2f2_4)
            requireView().findViewById<ImageView>(R.id.iv_mode_check_double)
                ?.load(R.mipmap.mode_sel_dis)
        }
        // This second QoS check depends only on the live mobile-data state. It can grey the row
        // even when the game supports QoS, and it repeats the same styling if the row was already
        // greyed above.
        if (!NetworkUtils.isMobileData()) {
            requireView().findViewById<RelativeLayout>(R.id.layout_mode_qos).setBackgroundColor(
                Color.parseColor("#F5F5F5")
            )
            requireView().findViewById<TextView>(R.id.qos_t1)
                .setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<TextView>(R.id.qos_t2)
                .setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<TextView>(R.id.qos_tip1)
                .setTextColor(Color.parseColor("#CCCCCC"))
            requireView().findViewById<TextView>(R.id.qos_tip2)
                .setTextColor(Color.parseColor("#CCCCCC"))
            requireView().findViewById<TextView>(R.id.qos_tip1).background =
                requireContext().getDrawable(R.mipmap.round_f2f2f2_4)
            requireView().findViewById<TextView>(R.id.qos_tip2).background =
                requireContext().getDrawable(R.mipmap.round_f2f2f2_4)
            requireView().findViewById<ImageView>(R.id.iv_mode_check_qos)
                ?.load(R.mipmap.mode_sel_dis)
        }
        // The dual-channel row is greyed when either network flag is false, matching the condition
        // its click handler rejects.
        if (!isMobileAvailable || !isWifiAvailable) {
            requireView().findViewById<RelativeLayout>(R.id.layout_mode_double)
                .setBackgroundColor(
                    Color.parseColor("#F5F5F5")
                )
            requireView().findViewById<TextView>(R.id.double_t1)
                .setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<TextView>(R.id.double_t2)
                .setTextColor(Color.parseColor("#B3B3B3"))
            requireView().findViewById<TextView>(R.id.double_tip1)
                .setTextColor(Color.parseColor("#CCCCCC"))
            requireView().findViewById<TextView>(R.id.double_tip2)
                .setTextColor(Color.parseColor("#CCCCCC"))
            requireView().findViewById<TextView>(R.id.double_tip1).background =
                requireContext().getDrawable(R.mipmap.round_f2f2f2_4)
            requireView().findViewById<TextView>(R.id.double_tip2).background =
                requireContext().getDrawable(R.mipmap.round_f2f2f2_4)
            requireView().findViewById<ImageView>(R.id.iv_mode_check_double)
                ?.load(R.mipmap.mode_sel_dis)
        }
    }


    /**
     * This override only delegates to the superclass and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

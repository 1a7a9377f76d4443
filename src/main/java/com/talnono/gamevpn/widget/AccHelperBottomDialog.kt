/*
 * Shows a bottom sheet of help shortcuts. Once the view exists, it asks AccelerateViewModel for
 * hot questions and fills the llAccContent column with tinted question rows. If the reply has no
 * list, it shows four fixed questions instead. The other controls close the sheet or open the
 * feedback screen, the help list or a web guide. Each of these logs a buried-point event first,
 * then slides the new screen in with the same right-enter/left-exit animation pair.
 */
package com.talnono.gamevpn.widget

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RomUtils
import com.cc.ktx_ext_base.ext.dp2px
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.HotQuestionRespData
import com.talnono.gamevpn.game.ui.accelerate.AccelerateViewModel
import com.talnono.gamevpn.game.ui.user.WebViewActivity
import com.talnono.gamevpn.game.ui.user.feedback.FeedBackActivity
import com.talnono.gamevpn.game.ui.user.HelpActivity
import com.talnono.gamevpn.game.ui.user.help.HotQuestionDetailActivity
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click

//加速助手按钮弹框
class AccHelperBottomDialog : BottomSheetDialogFragment() {


    /**
     * Set in onViewCreated, where the view model is also added as an observer of this fragment's
     * lifecycle.
     */
    private var mViewModel: AccelerateViewModel? = null
    /**
     * Last question list received from getHotQuestion; null or empty selects the fixed fallback
     * rows.
     */
    private var dataList: List<HotQuestionRespData.ListData>? = null
    /**
     * Background tints cycled over the fetched questions by index modulo the list size.
     */
    private val colorList: MutableList<String> =
        mutableListOf("#FCE3E3", "#F4E6FF", "#E6E8FF", "#FFF5E6")

    /**
     * Uses the custom bottom sheet style only when the fragment has a context; otherwise the base
     * class builds its default dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialog2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_acc_helper,
            container,
            true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a recreated view in the same fragment gets the same view
        // model instance.
        mViewModel = ViewModelProvider(this).get(AccelerateViewModel::class.java).also {
            lifecycle.addObserver(it)
                // The callback stores the reply's list, then appends one row per question to
                // llAccContent.
                it.getHotQuestion { it ->
                    this.dataList = it?.list

                    // True when the list is null or empty, because a null result is not equal to
                    // false. For example, a null reply shows the four fixed questions with the
                    // four tints in order.
                    if((dataList?.isEmpty()) != false){

                        var llView = requireView().findViewById<LinearLayout>(R.id.llAccContent)
                        llView.addView(this.getQuestionTextView("为什么我的加速器会闪退？","#FCE3E3"))
                        llView.addView(this.getQuestionTextView("怎么确认飞鱼助手是否在后台运行?","#F4E6FF"))
                        llView.addView(this.getQuestionTextView("加速卡在90%怎么办","#E6E8FF"))
                        llView.addView(this.getQuestionTextView("为什么我的加速器不能下载/更新游戏？","#FFF5E6"))

                    }else{
                        // Rows are appended in list order, so their order on screen follows the
                        // reply.
                        dataList?.forEachIndexed { index, data ->
                            var llView = requireView().findViewById<LinearLayout>(R.id.llAccContent)
                            // The tint wraps after four rows: index 5 gives 5 % 4 = 1, the second
                            // colour.
                            val questionTV = this.getQuestionTextView(data.title, colorList[index % colorList.size])
                            questionTV.click {
                                addBuriedPointEvent("helper_click_question")
                                // The detail screen receives the question's title and article as
                                // extras named title and content.
                                startActivity(Intent(this.requireActivity(),HotQuestionDetailActivity::class.java)
                                    .apply {
                                        putExtra("title",data.title)
                                        putExtra("content",data.article)
                                    })
                                this.requireActivity().overridePendingTransition(R.anim.anim_right_side_enter,
                                    R.anim.anim_left_side_exit)
                            }
                            llView.addView(questionTV)
                        }
                    }

                }
        }

        view.findViewById<ImageView>(R.id.ivBtnCloseDialog).click {
            this@AccHelperBottomDialog.dismiss()
        }

        // The feedback text and the iv2 image both log helper_click_feedback and open the feedback
        // screen the same way.
        view.findViewById<TextView>(R.id.tvFeedback).click {
            addBuriedPointEvent("helper_click_feedback")
            requireActivity().apply {
                startActivity(Intent(this,FeedBackActivity::class.java))
                // Called right after startActivity so the slide animation applies to that launch.
                overridePendingTransition(R.anim.anim_right_side_enter,
                    R.anim.anim_left_side_exit)
            }
        }

        view.findViewById<ImageView>(R.id.iv2).click {
            addBuriedPointEvent("helper_click_feedback")
            requireActivity().apply {
                startActivity(Intent(this,FeedBackActivity::class.java))
                overridePendingTransition(R.anim.anim_right_side_enter,
                    R.anim.anim_left_side_exit)
            }
        }

        // Opens the full help list screen.
        view.findViewById<LinearLayout>(R.id.llCheckMore).click {
            addBuriedPointEvent("helper_click_morequestion")
            startActivity(Intent(this.requireActivity(),HelpActivity::class.java))
            this.requireActivity().overridePendingTransition(R.anim.anim_right_side_enter,
                R.anim.anim_left_side_exit
            )
        }

        view.findViewById<TextView>(R.id.tvCheck1).click {
            addBuriedPointEvent("helper_click_dropped")
            startActivity(
                Intent(
                    this.requireActivity(),
                    WebViewActivity::class.java
                ).also {intent ->
                    intent.putExtra("title", "查看引导")
                    // The ROM name from RomUtils is sent as the brand query parameter. This guide
                    // is the only launch here that also sets showSetBtn.
                    var brand = RomUtils.getRomInfo().name
                    intent.putExtra("url", "https://www.app-host.example/mobile/guide/index.html?brand=${brand}")
                    intent.putExtra("showSetBtn", true)
                })
            this.requireActivity().overridePendingTransition(R.anim.anim_right_side_enter,
                R.anim.anim_left_side_exit)

        }

        // Opens the intercept page in the web view with only a url extra, unlike the guide, which
        // also sends a title and showSetBtn.
        view.findViewById<TextView>(R.id.tvCheck2).click {
            addBuriedPointEvent("helper_click_holdup")
            startActivity(
                Intent(
                    this.requireActivity(),
                    WebViewActivity::class.java
                ).also {intent ->
                    intent.putExtra("url", "https://www.app-host.example/mobile/html/intercept.html")
                })
            this.requireActivity().overridePendingTransition(R.anim.anim_right_side_enter,
                R.anim.anim_left_side_exit)

        }
    }


    /**
     * Builds one rounded, tinted question row. colorStr must be a string Color.parseColor accepts,
     * such as #RRGGBB, or the call throws.
     */
    private fun getQuestionTextView(text: String,colorStr:String): TextView {
        val textView = TextView(requireActivity()).apply {
            this.setGravity(Gravity.NO_GRAVITY)
            this.text = text
            // Wrap-content size with a weight of 1, and a 10 dp bottom margin that spaces
            // consecutive rows.
            val layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            layoutParams.bottomMargin = dp2px(10)
            this.layoutParams = layoutParams
            this.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE // 矩形
                // Corners of 4 dp converted to pixels via dp2px, filled with the given tint.
                cornerRadius = dp2px(4).toFloat()
                setColor(Color.parseColor(colorStr))
            }
            setPadding(dp2px(10), dp2px(3), dp2px(10), dp2px(3))
            this.setTextColor(this.resources.getColor(R.color.color_black))
            // Size is set in dp units rather than sp, so it does not follow the user's font scale.
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

            this.click {

            }
        }
        return textView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

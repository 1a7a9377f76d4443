/*
 * Builds a help screen with two collapsible sections: a feedback panel whose text has a tappable
 * span that copies a number to the clipboard, and a list of common questions whose answers open
 * one row at a time. initDatas asks the view model for problems. startObserve wraps each emitted
 * problem in a closed Question and hands the rows to questionAdapter. The row click handler flips
 * one row's flag and rebinds it. Each section keeps its open state in a Boolean field, and
 * setArrowSpin turns the matching arrow to 90 degrees when opening and back to 0 when closing.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.CommonProblemData
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.toString
import kotlinx.android.synthetic.main.activity_help.*

class HelpActivity : BaseGameVMActivity<UserViewModel>(true) {
    // True while the feedback view is attached to layoutFeedBackParent; the click handler adds or
    // removes that view based on this flag, so the two must stay in step.
    var isExpand_FeedBack = false

    // Pairs a problem with its own expand flag, which convert reads to show or hide the answer.
    class Question(val data: CommonProblemData.Problem, var expand: Boolean)

    override fun providerVMClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun initDatas() {
        // The first problem category, as the app's help centre numbers them from 1.
        mViewModel.commonProblem(1)
    }

    // Sent whenever the activity is destroyed, not only on a back press.
    override fun onDestroy() {
        addBuriedPointEvent("help_click_back")
        super.onDestroy()
    }

    override fun initViews() {
        setToolBarTitle("帮助与反馈")
        addBuriedPointEvent("help_show")
        //反馈
        var more = View.inflate(this, R.layout.layout_feed_back, null)
        more.findViewById<TextView>(R.id.tvQQ).run {
            text = specialText("请添加QQ 12345678 进行反馈", "12345678")
            // Without LinkMovementMethod the ClickableSpan from specialText gets no taps.
            movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight stops a tapped span from flashing a background colour.
            highlightColor = 0x00000000
        }

        layoutFeedBack.setOnClickListener {
            addBuriedPointEvent("help_click_feedback")
            // The arrow is turned using the state before the toggle: closed (false) rotates to 90,
            // open (true) rotates back to 0.
            imgArrowHelp.also { iv -> setArrowSpin(iv, isExpand_FeedBack) }
            if (isExpand_FeedBack) {
                layoutFeedBackParent.removeView(more)
                isExpand_FeedBack = false
            } else {
                layoutFeedBackParent.addView(more)
                isExpand_FeedBack = true
            }
        }

        layoutNormalQuestion.setOnClickListener {
            expandQuestion()
        }

        questionAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as Question).let { it.expand = !it.expand }
            addBuriedPointEvent("help_click_questions",(adapter.getItem(position) as Question).data.id.toString())
            adapter.notifyItemChanged(position)
        }

        rvQuestionList.run {
            adapter = questionAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
        }
    }

    private var localDatas = mutableListOf<Question>()
    override fun startObserve() {
        super.startObserve()
        // Each emission rebuilds every row with expand false, so answers that were open close when
        // new data arrives.
        mViewModel.problemListLiveData.observe(this, Observer {
            localDatas.clear()
            it.forEach { problem ->
                localDatas.add(Question(problem, false))
            }
            questionAdapter.setList(localDatas)
        })
    }

    fun expandQuestion() {
        imgIconQuestion.also { iv -> setArrowSpin(iv, isExpand_Question) }
        if (isExpand_Question) {
            rvQuestionList.hide()
            isExpand_Question = false
        } else {
            rvQuestionList.show()
            isExpand_Question = true
        }
    }

    private var isExpand_Question = false
    // Created with the activity, so it already exists when initViews attaches the click handler
    // and startObserve fills it.
    var questionAdapter: BaseQuickAdapter<Question, BaseViewHolder> =
        object : BaseQuickAdapter<Question, BaseViewHolder>(R.layout.item_question) {
            override fun convert(holder: BaseViewHolder, item: Question) {
                holder.getView<TextView>(R.id.tvItemTitle).apply {
                    text = item.data.title
                }
                holder.getView<TextView>(R.id.tvItemContext).apply {
                    text = item.data.article
                }
                holder.getView<ImageView>(R.id.tvItemArrow).also {
                    if (item.expand) {
                        holder.getView<TextView>(R.id.tvItemContext).show()
                    } else {
                        holder.getView<TextView>(R.id.tvItemContext).hide()
                    }
                    // Inverted because setArrowSpin takes the old state: an expanded row passes
                    // false and gets 90 degrees, and a collapsed row passes true and gets 0.
                    setArrowSpin(it, !item.expand)
                }

            }
        }
        private set

    // The rotation is absolute, so repeating a call leaves the arrow where it is; each turn lasts
    // 200 ms and slows toward its end.
    private fun setArrowSpin(view: ImageView, isExpand: Boolean) {
        if (isExpand) {
            ViewCompat.animate(view).apply {
                duration = 200
                interpolator = DecelerateInterpolator()
                rotation(0f)
                start()
            }
        } else {
            ViewCompat.animate(view).apply {
                duration = 200
                interpolator = DecelerateInterpolator()
                rotation(90f)
                start()
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_help
    }

    /**
     * 富文本
     * @param originText String
     * @param textSpecial String
     * @return SpannableString
     */
    private fun specialText(originText: String, textSpecial: String): SpannableString {
        val spannableString = SpannableString(originText)
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            //定义单击触发函数
            override fun onClick(view: View) {
                // Copies only textSpecial, not the whole sentence, then shows a toast.
                var clipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "Label",
                        textSpecial
                    )
                )
                "复制成功".showRoundToast(this@HelpActivity)
            }

        }

        // Only the first occurrence is marked; for originText "abcXYZ" and textSpecial "XYZ",
        // start is 3 and end is 6. If textSpecial is absent, indexOf gives -1 and setSpan rejects
        // the range.
        var start = originText.indexOf(textSpecial)
        var end = originText.indexOf(textSpecial) + textSpecial.length

        spannableString.setSpan(
            clickableSpan1, start,
            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Colours the same range as the clickable span.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFA200")), originText.indexOf(textSpecial),
            originText.indexOf(textSpecial) + textSpecial.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
}

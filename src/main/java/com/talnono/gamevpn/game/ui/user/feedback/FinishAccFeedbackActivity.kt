/*
 * Shows a feedback screen after a boost session: the session's time, delay and upload figures, a
 * five-star rating and six toggleable problem tags, and sends the result through
 * AccelerateViewModel.commitScore. initViews builds the tags and the star listeners, and initDatas
 * fills the three stat fields from HomeLiveData.timerCount and TestSpeedUtil. The click handlers
 * keep two pieces of shared state, currentStar and problemList, which are read whenever a score is
 * committed. startObserve closes the screen with a toast each time commitScoreLiveData emits.
 */
package com.talnono.gamevpn.game.ui.user.feedback

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import coil.load
import coil.transform.RoundedCornersTransformation
import com.cc.ktx_ext_base.ext.dp2px
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.ui.accelerate.AccelerateViewModel
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.TestSpeedUtil
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.totalTimerFormat

class FinishAccFeedbackActivity: BaseGameVMActivity<AccelerateViewModel>(true){
    override fun getLayoutRes(): Int = R.layout.activity_finish_acc_feedback
    /**
     * Formatted once, when the activity object is built, so it holds the timer count at that
     * moment and does not follow later changes to HomeLiveData.timerCount.
     */
    private val totalTime = totalTimerFormat(HomeLiveData.timerCount)
    /**
     * Zero means no star is chosen; setStarCount keeps it equal to the last star clicked, and
     * commitScore reads it.
     */
    private var currentStar = 0
    override fun providerVMClass(): Class<AccelerateViewModel>  = AccelerateViewModel::class.java

    override fun initViews() {
        addBuriedPointEvent("stopboost_show")
        val stringExtra = intent.getStringExtra("logo")
        val imageView = findViewById<ImageView>(R.id.ivLogo)
        // The logo extra is loaded with Coil and clipped with a 100dp corner radius.
        imageView.load(stringExtra) {
            transformations(RoundedCornersTransformation(dp2px(100).toFloat()))
        }
        // A missing title extra falls back to an empty toolbar title.
        setToolBarTitle(("${intent.getStringExtra("title") ?: ""}"))

        // Tags 0 to 2 go in the left column and 3 to 5 in the right; each index also picks that
        // tag's colours from colorList and strokeColorList.
        val startLayout = findViewById<LinearLayout>(R.id.llContentLeft)
         startLayout.addView(getQuestionTextView("游戏延迟高",0))
        startLayout.addView(getQuestionTextView("加速不稳定",1))
        startLayout.addView(getQuestionTextView("游戏无法更新",2))
        val endLayout = findViewById<LinearLayout>(R.id.llContentRight)
        endLayout.addView(getQuestionTextView("无法进入游戏",3))
        endLayout.addView(getQuestionTextView("游戏内卡顿",4))
        endLayout.addView(getQuestionTextView("其他",5))
        //星星反馈
        setStarCount(currentStar)
        findViewById<ImageView>(R.id.ivStar1).setOnClickListener {
          this.setStarCount(1)
        }
        findViewById<ImageView>(R.id.ivStar2).setOnClickListener {
           this.setStarCount(2)
        }
        findViewById<ImageView>(R.id.ivStar3).setOnClickListener {
            this.setStarCount(3)
        }
        findViewById<ImageView>(R.id.ivStar4).setOnClickListener {
            this.setStarCount(4)
            // Stars 4 and 5 submit at once, with no need for the commit button. setStarCount runs
            // first so that currentStar already holds the new value, and the id extra defaults to
            // -1 when it is absent.
            mViewModel.commitScore(intent.getIntExtra("id",-1),currentStar)
        }
        findViewById<ImageView>(R.id.ivStar5).setOnClickListener {
            this.setStarCount(5)
            mViewModel.commitScore(intent.getIntExtra("id",-1),currentStar)
        }
        // The button sends the current star value plus every selected tag label. The labels are
        // joined with commas for the analytics event and with semicolons for commitScore, so an
        // empty selection gives an empty string.
        findViewById<TextView>(R.id.tvCommit).click {
            addBuriedPointEvent("stopboost_question",problemList.joinToString(","))
            mViewModel.commitScore(intent.getIntExtra("id",-1),currentStar,problemList.joinToString(";"))
        }


    }
    /**
     * Each branch sets the caption and fills stars 1 to i. A rating of 1 to 3 shows the cvFeedback
     * card so problems can be picked, while 4, 5 or any other value hides it.
     */
    private fun setStarCount(i :Int){
        currentStar = i
        when(i){
            1->{
                findViewById<TextView>(R.id.tvStarText).text ="效果非常差！"
                findViewById<ImageView>(R.id.ivStar1).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar2).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar3).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar4).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar5).load(R.mipmap.icon_star_nor)
                findViewById<CardView>(R.id.cvFeedback).show()
            }
            2->{
                findViewById<TextView>(R.id.tvStarText).text ="不满意，效果比较差！"
                findViewById<ImageView>(R.id.ivStar1).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar2).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar3).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar4).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar5).load(R.mipmap.icon_star_nor)
                findViewById<CardView>(R.id.cvFeedback).show()
            }
            3->{
                findViewById<TextView>(R.id.tvStarText).text ="加速效果一般！"
                findViewById<ImageView>(R.id.ivStar1).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar2).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar3).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar4).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar5).load(R.mipmap.icon_star_nor)
                findViewById<CardView>(R.id.cvFeedback).show()
            }
            4->{
                findViewById<TextView>(R.id.tvStarText).text ="比较满意，继续改善！"
                findViewById<ImageView>(R.id.ivStar1).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar2).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar3).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar4).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar5).load(R.mipmap.icon_star_nor)
                findViewById<CardView>(R.id.cvFeedback).hide()
            }
            5->{
                findViewById<TextView>(R.id.tvStarText).text ="非常满意，五星好评！"
                findViewById<ImageView>(R.id.ivStar1).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar2).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar3).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar4).load(R.mipmap.icon_star_sel)
                findViewById<ImageView>(R.id.ivStar5).load(R.mipmap.icon_star_sel)
                findViewById<CardView>(R.id.cvFeedback).hide()
            }
            else->{
                findViewById<TextView>(R.id.tvStarText).text = ""
                findViewById<ImageView>(R.id.ivStar1).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar2).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar3).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar4).load(R.mipmap.icon_star_nor)
                findViewById<ImageView>(R.id.ivStar5).load(R.mipmap.icon_star_nor)
                findViewById<CardView>(R.id.cvFeedback).hide()
            }
        }
    }

    override fun initDatas() {
        val tvAccTime = findViewById<TextView>(R.id.tvAccTime)
        // When the formatted time contains "min", the last three characters are treated as the
        // unit; otherwise only the last one is.
        setPingText(tvAccTime,totalTime,if(totalTime.contains("min"))3 else 1)
        val tvAvDelay = findViewById<TextView>(R.id.tvAvDelay)
        // The last two characters of the average delay string are styled as its unit.
        setPingText(tvAvDelay,TestSpeedUtil.averageDelay,2)
        val tvAvUp = findViewById<TextView>(R.id.tvAvUp)
        setPingText(tvAvUp,TestSpeedUtil.averageUpStr,1)
        addBuriedPointEvent("stopboost_time",totalTime)
        addBuriedPointEvent("stopboost_delay",TestSpeedUtil.averageDelay)
    }

    /**
     * Splits text at length minus unitlen. The leading number is set at 30dp, bold and #333333,
     * and the trailing unit at 12dp. For a 5-character text with unitlen 3, characters 0 to 1 are
     * large and 2 to 4 small.
     */
    private  fun setPingText(textView: TextView, text: String, unitlen: Int) {
        textView.setTextColor(textView.resources.getColor(R.color.black_333));
        val ss = SpannableString(text);
        ss.setSpan( AbsoluteSizeSpan(30, true), 0, text.length - unitlen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(StyleSpan(Typeface.BOLD),0,text.length-unitlen,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan( ForegroundColorSpan(Color.parseColor("#333333")), 0, text.length - unitlen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan( AbsoluteSizeSpan(12, true),text.length - unitlen, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.text = ss;
        textView.movementMethod = LinkMovementMethod.getInstance();
    }
    /**
     * Parallel lists of fill and border colours, indexed by tag position 0 to 5; tags 0 and 1, and
     * tags 2 and 3, share a pair. An index past 5 would throw IndexOutOfBoundsException.
     */
    val colorList = mutableListOf("#FFF5E6","#FFF5E6","#FFE6E6","#FFE6E6","#E6F1FF","#EEE6FF")
    val strokeColorList = mutableListOf("#FBAD2B","#FBAD2B","#E77D7D","#E77D7D","#A5C8F2","#B99DF4")
    /**
     * Holds the labels of the currently selected tags, in the order they were selected, and
     * nothing else.
     */
    val problemList = mutableListOf<String>()

    private fun getQuestionTextView(text:String,index:Int):View{

        val textView = TextView(this)
        textView.gravity = Gravity.CENTER
        textView.text = text
        // 102dp by 30dp with weight 1, and a 15dp gap below each tag in its column.
        textView.layoutParams = LinearLayout.LayoutParams(textView.dp2px(102),textView.dp2px(30),1.0f).apply {
            bottomMargin = textView.dp2px(15)
        }
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = textView.dp2px(4).toFloat()
        gradientDrawable.setColor(Color.parseColor(colorList[index]))

        textView.background = gradientDrawable
        // isSelected holds the toggle state that the click handler reads on each tap.
        textView.isSelected = false
        textView.setTextColor(textView.resources.getColor(R.color.black_666))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13.0f)

        // Each tap flips the tag. Selecting redraws it with a 1dp border in its stroke colour and
        // adds its label to problemList; deselecting drops the border and removes the label. The
        // contains checks keep each label in the list at most once.
        textView.setOnClickListener {
          logD("this.isSelected : ${textView.isSelected}")
            if (textView.isSelected){
                textView.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = textView.dp2px(4).toFloat()
                    setColor(Color.parseColor(colorList[index]))
                }
                textView.isSelected = false
                if (problemList.contains(text)){
                    problemList.remove(text)
                }
            }else{
                textView.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = textView.dp2px(4).toFloat()
                    setColor(Color.parseColor(colorList[index]))
                    setStroke(textView.dp2px(1),Color.parseColor(strokeColorList[index]))
                }
                if (!problemList.contains(text)){
                    problemList.add(text)
                }
                textView.isSelected = true
            }
        }

        return textView
    }

    override fun startObserve() {
        super.startObserve()
        // Every emission, whatever its value, is treated as success: it shows a toast and closes
        // the activity.
        mViewModel.commitScoreLiveData.observe(this, Observer {
            toastSafe("提交成功!")
            finish()
        })
    }
}

/*
 * A feedback form screen. The user picks one problem type from a row of tags, picks a game on a
 * wheel inside an overlay, types a description and a contact, and may attach one image through the
 * picture selector. The chosen image comes back through onActivityResult with request code 188,
 * which fills imageAdapter and pathImg. Deletions made on the preview screen arrive through a
 * local broadcast; the receiver is registered in initViews and unregistered in onDestroy. On
 * submit, the code checks whether the image list is empty: if so it sends plain feedback through
 * the view model, otherwise it uploads pathImg first.
 */
package com.talnono.gamevpn.game.ui.user.feedback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.broadcast.BroadcastManager
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.tools.ScreenUtils
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.ui.user.UserViewModel
import com.talnono.gamevpn.game.utils.SpaceItemDecorationAll
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.showAnimate
import com.talnono.gamevpn.game.utils.showRoundToast
import com.zyyoona7.wheel.WheelView
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedBackActivity : BaseGameVMActivity<UserViewModel>(true) {

    // 需要上传的
    private var imageAdapter: ImageAdapter? = null

    // 最大的张数
    private val maxSelectNum = 1

    // Passed straight to setRecyclerAnimationMode in addPic, and read nowhere else.
    private val animationMode = -1
    private val mPictureParameterStyle = PictureParameterStyle.ofDefaultStyle()


    // The item click handler rewrites the checked flag on these entries and then redraws the whole
    // adapter, so these objects carry the tag selection state.
    private var tipData: MutableList<FeedBackData> = mutableListOf()
    private var tipsAdapter = FeedBackAdapter()

    // Set to the entry that was clicked last; submitFeedBack reads the type from tipsAdapter, not
    // from this field.
    private var selectData: FeedBackData? = null
    override fun providerVMClass(): Class<UserViewModel>? {
        return UserViewModel::class.java
    }

    override fun initDatas() {
        // The callback is empty because only the side effect matters: it loads mViewModel.qqInfo,
        // which the underlined link reads later when tapped.
        mViewModel.getQQInfo {  }

    }

    // A Throwable with a null message shows no toast, only the base class handling.
    override fun onError(it: Throwable) {
        super.onError(it)
        it.message?.let { msg -> msg.showRoundToast(this) }
    }

    override fun getLayoutRes(): Int = R.layout.activity_feedback
    /**
     * 软键盘弹出不遮挡布局
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate so the mode is already in place when the base setup runs;
        // pan mode shifts the window to keep the focused input visible instead of resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        addBuriedPointEvent("feedback_show")
        setToolBarTitle("问题反馈")
        setProgressTitle("正在上传...")
        // Only the first entry starts checked, so a problem type is selected even before any tap.
        tipData.apply {
            add(FeedBackData(true, "加速失败"))
            add(FeedBackData(false, "无法登录"))
            add(FeedBackData(false, "无法注册"))
            add(FeedBackData(false, "延迟不稳定"))
            add(FeedBackData(false, "加速后游戏掉线"))
            add(FeedBackData(false, "加速后延迟更高"))
            add(FeedBackData(false, "其他问题"))
        }
        tipsAdapter.addData(tipData)
        tvlx.apply {
            val paint = this.paint
            // Adds the underline flag while keeping the other paint flags.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            click {
                // The null-safe chain passes null when the info has not loaded yet or has no
                // server value.
                Util.joinQQGroup(this@FeedBackActivity, mViewModel.qqInfo?.qq?.qq_server)
            }
        }

        rvQueType.apply {
            // The flow layout wraps tags onto new lines. Nested scrolling is off so the list
            // scrolls with its parent instead of on its own.
            layoutManager = FlowLayoutManager()
            isNestedScrollingEnabled = false
            addItemDecoration(SpaceItemDecorationAll(10.dp2px()))
            adapter = tipsAdapter
        }

        // Gives single selection: tapping position 3 sets checked only on index 3 and clears every
        // other entry, and then the full refresh redraws them all.
        tipsAdapter.setOnItemClickListener { adapter, view, position ->
            tipData.forEachIndexed { index, feedBackData ->
                feedBackData.checked = index == position
                // Assigned on every pass of the loop, always with the same value.
                selectData = tipData[position]
            }
            tipsAdapter.notifyDataSetChanged()
        }
        // 选择游戏
        var games = arrayListOf<String>()
        games.apply {
            add("英雄联盟：激霸峽谷")
            add("云顶之弈")
            add("和平精英")
            add("佛罗里达洲际公路")
            add("王者荣耀")
            add("其他")
        }
        wheelview.apply {
            setData(games)
            setNormalItemTextColor(Color.parseColor("#FFCCCCCC"))
            setShowDivider(true)
            setDividerColor(Color.parseColor("#FFEAEAEA"))
            setVisibleItems(6)
            setTextSize(18f, true)
            setOnWheelChangedListener(object : WheelView.OnWheelChangedListener {
                override fun onWheelScroll(scrollOffsetY: Int) {}
                override fun onWheelItemChanged(oldPosition: Int, newPosition: Int) {
                    // Bounds guard: games holds 6 entries, so only indexes 0 to 5 are read.
                    if (newPosition < games.size) {
                        textGame = games[newPosition]
                    }
                }

                override fun onWheelSelected(position: Int) {
                    // Unlike the changed callback, this one indexes without a guard.
                    textGame = games[position]
                }

                override fun onWheelScrollStateChanged(state: Int) {}
            })
        }
        // Opening the overlay seeds textGame with the item currently shown, so confirming without
        // scrolling still yields a game name.
        layoutBtnSelect.click {
            layoutSelectView.show()
            textGame = wheelview.getSelectedItemData().toString()
        }
        // The submit button becomes enabled only here, so a game must be confirmed before feedback
        // can be sent.
        tvBtnSelect.click {
            layoutSelectView.hide()
            tvGameSelect.text = textGame
            tvGameSelect.setTextColor(Color.parseColor("#333333"))
            tvGameSelect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            tvBtnSubmit.isEnabled = true
            tvBtnSubmit.setTextColor(Color.parseColor("#ffffff"))
        }

        // Closing leaves the label untouched, but a scroll may already have changed textGame.
        ivBtnCloseGame.click {
            layoutSelectView.hide()
        }

        // lastText colours only the final character, here the trailing asterisk.
        tvQueTextTitle.text = lastText("问题类型*")
        tvSelectGameTitle.text = lastText("选择游戏*")

        // Five columns, with 8dp spacing between cells and none on the outer edges.
        val manager = FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
        rv_pic_select.layoutManager = manager
        rv_pic_select.addItemDecoration(
            GridSpacingItemDecoration(
                5,
                ScreenUtils.dip2px(this, 8f), false
            )
        )
        imageAdapter = ImageAdapter(this, onAddPicClickListener).apply {
            // Limits the adapter to one image, matching maxSelectNum passed to the picker.
            setSelectMax(maxSelectNum)
        }
        rv_pic_select.adapter = imageAdapter

        // Opens the library's full-screen preview at the tapped position over the whole selected
        // list; deletions made there come back through broadcastReceiver.
        imageAdapter?.setOnItemClickListener { v, position ->
            val selectList = imageAdapter!!.data
            if (selectList.size > 0) {
                val media = selectList[position]
                val mimeType = PictureMimeType.getMimeType(media.mimeType)
                PictureSelector.create(this@FeedBackActivity)
                    .themeStyle(R.style.picture_default_style) // xml设置主题
                    .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕方向
                    .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, selectList)
            }
        }

        imageAdapter?.mOnItemDeleteListener= object : ImageAdapter.OnItemDeleteListener{
            override fun onItemDelete() {
                // An empty list shows the no-picture hint again; any remaining item hides it.
                if (imageAdapter?.data !== null && imageAdapter?.data?.size == 0){
                    tv_no_pic.showAnimate()
                }else{
                    tv_no_pic.hide()
                }
            }
        }

        tvBtnSubmit.click {
            submitFeedBack()
        }
        // 拦截触摸事件，不向下层传递
        viewSelect.setOnTouchListener { v, event -> true }
        // Must use the same action string that onDestroy unregisters.
        BroadcastManager.getInstance(this@FeedBackActivity)
            .registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * 提交反馈
     * */
    fun submitFeedBack() {
        addBuriedPointEvent("feedback_click_send")
        val content = etContent.text.toString()

        var contactText = etContactText.text.toString()
        // Caps the contact at 30 characters; for example, a 35-character input keeps its first 30.
        if (contactText.length > 30) contactText = contactText.subSequence(0, 30).toString()

        // The type comes from the adapter's checked entries, which the tag click handler keeps to
        // exactly one.
        val type = tipsAdapter.getCheckedStr()
        // Still holds the placeholder text unless a game was confirmed; this is never reached in
        // practice because submit is enabled only after confirmation.
        val onlyGame = tvGameSelect.text

        // No image means no upload: an empty path is sent, and the return skips the upload branch.
        if (imageAdapter?.data != null && imageAdapter?.data?.size == 0) {
            mViewModel.feedBack(content, contactText, onlyGame.toString(), "", type) {
                "提交成功！".showRoundToast(this);finish()
            }
            return
        }
        // pathImg comes from the last picker result, not from the adapter, so only the first
        // picked image is uploaded.
        mViewModel.upLoadPicAndFeedBack(content, contactText, onlyGame.toString(), pathImg, type) {
            "提交成功！".showRoundToast(this);finish()
        }
    }

    // Written only in onActivityResult when the picker returns at least one item.
    private var pathImg = ""

    private var textGame: String = ""

    // The adapter's add cell calls this listener, which starts the picker in addPic.
    private val onAddPicClickListener = object : ImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            addPic()
        }
    }

    /**
     * 添加图片
     */
    fun addPic() {
        // 进入相册
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
            .isWeChatStyle(true)// 是否开启微信样式
            .isUseCustomCamera(false)// 是否使用自定义相机
            .setLanguage(-1) // 设置语言
            .setRecyclerAnimationMode(animationMode) // RecyclerView动画效果
            .isWithVideoImage(true) //是否选图片，视频
            .isMaxSelectEnabledMask(true) // 选择数到了时，是否开启遮罩效果
            .setCaptureLoadingColor(
                ContextCompat.getColor(
                    this,
                    R.color.ps_color_grey
                )
            )
            .maxSelectNum(maxSelectNum)// int 图片最大选择量
            .minSelectNum(1)// 最小选择量
            .maxVideoSelectNum(1)  // 视频最大选择量
            .imageSpanCount(4)// 每行显示个数 int
            .isReturnEmpty(false)// 没选图片是否允许点击确定按钮
            .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 屏幕方向
            .isOriginalImageControl(true) // 是否支持原图选项
            .selectionMode(2)// 多选or单选 PictureConfig.SINGLE
            .isSingleDirectReturn(true) // 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
            .isPreviewImage(true) // 是否可预览图片
            .isPreviewVideo(false) // 是否可预览视频
            .isEnablePreviewAudio(false) // 是否可播放音频
            .isCamera(true) // 是否显示拍照按钮
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .isCompress(true)// 是否压缩
            .synOrAsy(false) //同步true或异步false 压缩
            .isGif(true)// 是否显示gif图片
            .selectionData(imageAdapter?.data)// 是否传入已选图片 adapter.getData()
            .isPreviewEggs(true) //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 小于100kb的图片不压缩
            .forResult(188) //结果回调onActivityResult code
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Handles deletions sent from the preview opened by the item click handler; other actions and
    // empty actions are ignored.
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            if ("com.luck.picture.lib.action.delete_preview_position" == action) {
                // 预览页面传递过来的删除图片
                val bundle = intent.extras
                if (bundle != null) {
                    // Bundle.getInt returns 0 when the key is absent, so a missing position
                    // removes the first item.
                    val position = bundle.getInt("position")
                    // The item is removed from the data before notifyItemRemoved, so the adapter
                    // animates against the list that is already updated.
                    imageAdapter!!.remove(position)
                    imageAdapter!!.notifyItemRemoved(position)
                    if (imageAdapter?.data !== null && imageAdapter?.data?.size == 0) {
                        tv_no_pic.show()
                    }else{
                        tv_no_pic.hide()
                    }

                }
            }
        }
    }

    override fun onDestroy() {
        // Logged before super.onDestroy, once for every way this screen is closed, including after
        // a successful submit.
        addBuriedPointEvent("feedback_click_back")
        super.onDestroy()
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(this).unregisterReceiver(
                broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the current list and pathImg as they were.
        if (resultCode === RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // 图片、视频、音频选择结果回调
                    val list = PictureSelector.obtainMultipleResult(data)
                    // 第一次选择完成之后再选择,得到的集合长度会大0 需要清除之前的数据
                    imageAdapter?.setList(list as ArrayList<LocalMedia>)
                    // The whole list is replaced with the picker result, so earlier items are not
                    // kept; the picker gets the current selection through selectionData.
                    imageAdapter?.notifyDataSetChanged()
                    // An empty result shows the hint and keeps the previous pathImg.
                    if (list.size == 0){
                        tv_no_pic.show()
                    }else{
                        tv_no_pic.hide()
                        // Exactly on API 29, the path of the copy made by
                        // isAndroidQTransform(true) is used; every other level uses realPath.
                        pathImg = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            /**
                             * media.getAndroidQToPath()为Android Q版本特有返回的字段
                             */
                            list[0].androidQToPath
                        } else {
                            list[0].realPath
                        }
                        logD("path:$pathImg")
                    }
                }
            }
        }
    }


    // Colours the character range [length-1, length); for the 5-character input "选择游戏*" that is
    // [4, 5). The text must not be empty, because the start index would become -1 and setSpan
    // rejects it.
    private fun lastText(text: String): SpannableString {
        var ss = SpannableString(text)
        var index = ss.length - 1
        var span = ForegroundColorSpan(Color.parseColor("#F27D00"))
        ss.setSpan(span, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

}

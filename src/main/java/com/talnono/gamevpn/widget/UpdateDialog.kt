/*
 * Shows an app-update prompt whose text and buttons come from the view model's updateLiveData, and
 * drives the download button from the downloadProgress LiveData. A confirm click passes
 * download_url to updateApk and turns the button into a progress display. The observer then moves
 * that button through the downloading, per-percent progress, finished and failed states. The
 * update_logic value decides whether the dialog can be closed, both when it is created and after a
 * download ends.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.main.MainViewModel
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.setDebounceClickListener
import com.talnono.gamevpn.game.utils.show
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * The context must also be a LifecycleOwner, such as an activity, because it is cast to one to
 * scope the progress observer; any other context throws ClassCastException during construction.
 */
class UpdateDialog(context: Context,val mainViewModel: MainViewModel) :
    BaseDialog(context,2131951850) {
    private val lifecycleOwner = context as LifecycleOwner
        // 200: download started, progress values: percent, 300: download finished, 400: download failed
    private val progressObserver = Observer<Int?> {
            // The when tests its branches in order: 200 is matched before the progress range,
            // while 400 and 300 are matched after it, so they reach their own branches only if the
            // range does not contain them.
            when(it) {
                200->{
                    findViewById<TextView>(R.id.tvBtnConfirm)?.isEnabled=false
                    findViewById<TextView>(R.id.tvBtnConfirm)?.text="正在下载"
                    findViewById<TextView>(R.id.tvBtnConfirm2)?.show()
                    findViewById<TextView>(R.id.tvBtnConfirm)?.background=null
                }
                in MainViewModel.DOWNLOAD_PROGRESS->{
                    findViewById<ProgressBar>(R.id.download_progress)?.progress=it!!
                    findViewById<TextView>(R.id.tvBtnConfirm2).text = "$it%"
                }
                400->{
                    findViewById<TextView>(R.id.tvBtnConfirm)?.isEnabled=true
                    // After a failure, an update_logic of 30 lets the user close the dialog again,
                    // undoing the lock set by the click that started the download; other values
                    // leave it locked.
                    if(mainViewModel.updateLiveData.value?.update_logic==30) {
                        setCancelable(true)
                        setCanceledOnTouchOutside(true)
                    }
                    findViewById<TextView>(R.id.tvBtnConfirm)?.setBackgroundResource(2131230846)
                    findViewById<ProgressBar>(R.id.download_progress)?.hide()
                    findViewById<TextView>(R.id.tvBtnConfirm2)?.hide()
                    findViewById<TextView>(R.id.tvBtnConfirm)?.text="更新失败请重试"
                }
                300->{
                    findViewById<TextView>(R.id.tvBtnConfirm)?.isEnabled=true
                    // This label also serves as the marker the click handlers compare against.
                    // Once it is set, a further click skips the progress reset and calls updateApk
                    // again with the same URL.
                    findViewById<TextView>(R.id.tvBtnConfirm)?.text="立即安装"
                    findViewById<TextView>(R.id.tvBtnConfirm)?.setBackgroundResource(2131230856)
                    findViewById<ProgressBar>(R.id.download_progress)?.hide()
                    findViewById<TextView>(R.id.tvBtnConfirm2)?.hide()
                    if(mainViewModel.updateLiveData.value?.update_logic==30) {
                        setCancelable(true)
                        setCanceledOnTouchOutside(true)
                    }
                }

            }
        }
    /**
     * Registering here tracks progress before the dialog starts. Observing again in onStart with
     * the same owner and observer is accepted by LiveData and adds no second callback.
     */
    init {
        mainViewModel.downloadProgress.observe(lifecycleOwner, progressObserver)
    }

    override fun onStart() {
        super.onStart()
        mainViewModel.downloadProgress.observe(lifecycleOwner, progressObserver)
    }

    override fun onStop() {
        // While the dialog is stopped, codes posted in that time are not applied; when onStart
        // observes again, LiveData delivers the latest value.
        mainViewModel.downloadProgress.removeObserver(progressObserver)
        super.onStop()
    }
    override fun dismiss() {
        // Every dismissal logs the close event, whether it comes from the cancel button, the back
        // key or a touch outside.
        addBuriedPointEvent("update_click_close")
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558648)
        findViewById<TextView>(R.id.tvTitleInfoAbout)?.text = "发现新版本"
        // An update_logic of 10 shows only the single confirm button and blocks every way of
        // closing. Any other value shows the bottom row with a cancel button and allows closing.
        if(mainViewModel.updateLiveData.value?.update_logic==10) {
            setCancelable(false)
            findViewById<RelativeLayout>(R.id.rlBtnBottom).hide()
            findViewById<TextView>(R.id.tvBtnConfirm).show()
            setCanceledOnTouchOutside(false)
        }else{
            findViewById<RelativeLayout>(R.id.rlBtnBottom).show()
            findViewById<TextView>(R.id.tvBtnConfirm).hide()
            findViewById<TextView>(R.id.tvCancel)?.show()
            findViewById<TextView>(R.id.tvCancel)?.click {
                dismiss()
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The title keeps the plain text set above unless version_name is non-empty; in that case
        // the version is appended after a V.
        if(!mainViewModel.updateLiveData.value?.version_name.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvTitleInfoAbout)
                ?.text = "发现新版本V${mainViewModel.updateLiveData.value?.version_name}"
        }
        // update_desc is rendered as HTML, with images fetched over HTTP. A null description falls
        // back to a single space.
        findViewById<HtmlTextView>(R.id.tvMsgContentDetail).setHtml(mainViewModel.updateLiveData.value?.update_desc ?: " ",
            HtmlHttpImageGetter(findViewById(R.id.tvMsgContentDetail))
        )
        // ScrollingMovementMethod lets long release notes scroll inside the text view.
        findViewById<HtmlTextView>(R.id.tvMsgContentDetail).movementMethod =
            ScrollingMovementMethod()
        // Until the install label appears, a click clears the label, locks the dialog and shows
        // the progress bar and the percent text. Every click then asks updateApk for download_url,
        // which may be null.
        findViewById<TextView>(R.id.tvBtnConfirm)?.setDebounceClickListener(onClick = {
            if(findViewById<TextView>(R.id.tvBtnConfirm)?.text!="立即安装") {
                findViewById<TextView>(R.id.tvBtnConfirm)?.text = ""
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                findViewById<TextView>(R.id.tvBtnConfirm2)?.show()
                findViewById<TextView>(R.id.tvBtnConfirm)?.background = null
                findViewById<ProgressBar>(R.id.download_progress)?.show()
                findViewById<TextView>(R.id.tvBtnConfirm)?.isEnabled = false
            }
            mainViewModel.updateApk(mainViewModel.updateLiveData.value?.download_url)
        })
        // The bottom-row OK button first swaps that row for the single confirm button, then does
        // the same work as the confirm click.
        findViewById<TextView>(R.id.tvBtnOk)?.setDebounceClickListener(onClick = {
            if(findViewById<TextView>(R.id.tvBtnConfirm)?.text!="立即安装") {
                findViewById<RelativeLayout>(R.id.rlBtnBottom).hide()
                findViewById<TextView>(R.id.tvBtnConfirm).show()
                findViewById<TextView>(R.id.tvBtnConfirm)?.text = ""
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                findViewById<TextView>(R.id.tvBtnConfirm2)?.show()
                findViewById<TextView>(R.id.tvBtnConfirm)?.background = null
                findViewById<ProgressBar>(R.id.download_progress)?.show()
                findViewById<TextView>(R.id.tvBtnConfirm)?.isEnabled = false
            }
            mainViewModel.updateApk(mainViewModel.updateLiveData.value?.download_url)
        })
    }
}

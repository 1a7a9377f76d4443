/*
 * Runs the about screen: it shows the installed version name, opens three web pages in
 * WebViewActivity and checks for updates on request. A tap on the update row calls
 * mViewModel.getUpdate(), and the result arrives later through the updateLiveData observer set up
 * in startObserve. That observer either opens UpdateDialog or shows a toast saying the app is
 * current. In both cases it writes the shared HomeLiveData.showUpdateRedNodeLiveData flag, and a
 * second observer uses that flag to show or hide the new-version icon and label.
 */
package com.talnono.gamevpn.game.ui.user

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cc.ktx_ext_base.ext.toast
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.main.MainViewModel
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show
import com.talnono.gamevpn.game.utils.toString
import com.talnono.gamevpn.widget.UpdateDialog

class AboutUsActivity : BaseGameVMActivity<MainViewModel>(true) {


    override fun providerVMClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun onError(e: Throwable) {
        super.onError(e)
        toast(e.message.toString())
    }


    override fun startObserve() {
        super.startObserve()
        mViewModel.updateLiveData.observe(this, Observer {
            // An update is offered only when the server build number is strictly above the local
            // version and need_update equals 20. For example, build_num 105 against a local 104
            // with need_update 20 opens the dialog, while 104 against 104 goes to the else branch.
            if (it?.build_num!! > Util.getVersion() && it.need_update == 20) {
                // The event label is "man" when update_logic is 10 and "sug" for any other value.
                addBuriedPointEvent(
                    "update_show", if (it.update_logic == 10) {
                        "man"
                    } else {
                        "sug"
                    }
                )
                UpdateDialog(this@AboutUsActivity, mViewModel).show()
                HomeLiveData.showUpdateRedNodeLiveData.postValue(true)
            } else {
                HomeLiveData.showUpdateRedNodeLiveData.postValue(false)
                toast("已经是最新版本！")
            }
        })
        // LiveData hands a new observer its latest value, so the indicator also reflects a flag
        // that another screen posted before this one opened.
        HomeLiveData.showUpdateRedNodeLiveData.observe(this) {
            if (it) {
                findViewById<ImageView>(R.id.ivHasNewVersion).show()
                findViewById<TextView>(R.id.tvHasNewVersion).show()
            } else {
                findViewById<ImageView>(R.id.ivHasNewVersion).hide()
                findViewById<TextView>(R.id.tvHasNewVersion).hide()
            }
        }
    }

    override fun initViews() {
        setToolBarTitle("关于野豹")
        findViewById<TextView>(R.id.tvVersion).text = "版本号：V${Util.getVersionName()}"
        // Each of the three link rows passes the page title and address as extras. It then calls
        // overridePendingTransition right after startActivity, which is where the call must go to
        // replace the default transition.
        findViewById<LinearLayout>(R.id.llweb).click {
            startActivity(Intent(this, WebViewActivity::class.java).apply {
                putExtra("title", "官网")
                putExtra("url", "https://www.speedup-site.example/mobile/index.html")
            })
            // enter / exit animations
            overridePendingTransition(
                2130771981,
                2130771983
            )
        }
        findViewById<LinearLayout>(R.id.llUpdate).click {
            addBuriedPointEvent("talnono_upgrade_cilck")
            // The result is handled by the updateLiveData observer in startObserve, and failures
            // reach onError as a toast.
            mViewModel.getUpdate()
        }
        findViewById<LinearLayout>(R.id.llyinsi).click {
            startActivity(Intent(this, WebViewActivity::class.java).apply {
                putExtra("title", "隐私政策")
                putExtra("url", "https://www.speedup-site.example/mobile/privacy-agreement.html")
            })
            overridePendingTransition(
                2130771981,
                2130771983
            )
        }
        findViewById<LinearLayout>(R.id.llyonghuxieyi).click {
            startActivity(Intent(this, WebViewActivity::class.java).apply {
                putExtra("title", "用户协议")
                putExtra("url", "https://www.speedup-site.example/html/service-agreement.html")
            })
            overridePendingTransition(
                2130771981,
                2130771983
            )
        }
    }

    override fun getLayoutRes(): Int {
        return 2131558430
    }


    override fun initDatas() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}

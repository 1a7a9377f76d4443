/*
 * Lets the user pick installed apps and submit them as a request to add acceleration for those
 * games. On load, the view model supplies the package list, and each entry is wrapped with its APK
 * size and sorted largest first. Tapping a row toggles its check flag in the adapter. On confirm,
 * the checked rows are read back, a selection and login are required, and each row becomes a label
 * and package-name pair. That list is logged as an event and sent through the view model, which
 * closes the screen when its callback fires.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.model.GamesApplyFor
import com.talnono.gamevpn.game.ui.accelerate.adapter.GamePackageListAdapter
import com.talnono.gamevpn.game.ui.games.GamesViewModel
import com.talnono.gamevpn.game.utils.SpacesItemTopDecoration
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.startLoginActivity
import com.talnono.gamevpn.game.utils.toastSafe
import java.io.File

class GameRequireActivity : BaseGameVMActivity<GamesViewModel>(true) {

    private val listAdapter = GamePackageListAdapter()
    /**
     * This list is reused on every load and cleared before each refill, so a repeated callback
     * replaces the entries instead of adding duplicates.
     */
    private val list = mutableListOf<GamePackageListAdapter.PackageData>()

    override fun providerVMClass(): Class<GamesViewModel> {
        return GamesViewModel::class.java
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_game_require
    }

    override fun initViews() {
        setToolBarTitle("申请加速")
        listAdapter.setPm(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = listAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacesItemTopDecoration(dp2px(10), dp2px(15)))
        }
        // The click flips only the tapped row's isChecked flag and redraws that row; confirm later
        // reads these flags through getAllChecks.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as GamePackageListAdapter.PackageData
            data.isChecked = !data.isChecked
            adapter.notifyItemChanged(position)
        }

        findViewById<TextView>(R.id.tvConfirm).click {
            val allChecks = listAdapter.getAllChecks()
            // An empty selection shows a toast and returns before the login check, so the login
            // screen never opens with nothing chosen.
            if (allChecks.isEmpty()) {
                "请选择要申请加速的游戏".showToast(this)
                return@click
            }
            if (!UserInfo.isLogin){
               startLoginActivity()
                return@click
            }
            val games = allChecks.map {
                // The display name is the label the package manager gives the app, converted with
                // toString, and it is paired with the package name.
                GamesApplyFor.Games(packageManager?.getApplicationLabel(it.applicationInfo).toString(),it.applicationInfo.packageName)
            }
            val gaf = GamesApplyFor(games)
            // This is the Kotlin list toString of the package names, for example "[a.b, c.d]", and
            // it is used as the event payload.
            val map = games.map { it.game_pkg_name }.toString()
            addBuriedPointEvent("localgame_android_result",map)
            // finish runs only inside the callback, so the screen stays open until the view model
            // calls back.
            mViewModel.gamesApplyFor(gaf) {
                finish()
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.message?.loge()
        toastSafe(e.message.toString())
    }

    override fun initDatas() {
        mViewModel.getAppPackageList(this) {
            list.clear()
            it.forEach {
                list.add(
                    GamePackageListAdapter.PackageData(
                        false,
                        it.applicationInfo,
                        File(it.applicationInfo.sourceDir).length()
                    )
                )
            }
            if (list.size > 1)
                // Rows are ordered largest first: APKs of 5 MB and 40 MB list the 40 MB app on
                // top.
                list.sortByDescending { it.size }
            listAdapter.setList(list)
        }
        // The show event is logged as soon as loading starts, without waiting for the package-list
        // callback.
        addBuriedPointEvent("localgame_android_show")
    }


    override fun startObserve() {
        super.startObserve()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}

/*
 * Shows the user's game download records in a list and lets them act on each one, either as a
 * normal tap (unzip, install, re-download or pause) or, in manage mode, as a delete. initDatas
 * loads the records from the download DAO into dataList and hands the list to the adapter. A loop
 * that runs while the activity is resumed samples each record's file size every 500 ms. Row taps
 * re-read the record by id, branch on its downLoadState and post to
 * HomeLiveData.downLoadStatusLiveData. startObserve listens to that LiveData and redraws the rows
 * whose id matches.
 */
package com.talnono.gamevpn.game.ui.games.download

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.cc.ktx_ext_base.ext.dp2px
import com.cc.ktx_ext_base.ext.loge
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.base.BaseGameVMActivity
import com.talnono.gamevpn.game.db.DownLoadGameInfo
import com.talnono.gamevpn.game.model.CallResponseData
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.utils.SpacesItemTopDecoration
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.downLoadInfoDao
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.reDownLoadGame
import com.talnono.gamevpn.game.utils.showCommonDialog
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.showToast
import com.talnono.gamevpn.game.utils.toastSafe
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownLoadListActivity : BaseGameVMActivity<DownloadViewModel>(true) {


    companion object{
        /**
         * Lives in the companion, so it is shared by every instance of this activity. Tapping a
         * row in state 22 cancels the call of each entry here whose id equals that row's id.
         */
        val callList: MutableList<CallResponseData> = mutableListOf()

        init {
            MutableLiveData<Int>().postValue(-1)
        }
    }

    override fun providerVMClass() = DownloadViewModel::class.java

    /**
     * The record from the last row tap, re-read from the DAO. The permission and activity-result
     * callbacks install from it later, so it can be null if no row was tapped first.
     */
    var selectData: DownLoadGameInfo? = null

    /**
     * initDatas replaces this list on each run. The polling loop reads the property on every pass,
     * so it always samples the latest list.
     */
    var dataList = mutableListOf<DownLoadData>()
        private set
    val listAdapter = GameDownloadManagerListAdapter()

    /**
     * Each DownLoadData starts with before and now both set to the stored cuerrentSize. On every
     * pass, the loop moves now into before and then reads the file length again. For example, a
     * file read at 1,000,000 bytes and then at 1,250,000 bytes leaves before=1,000,000 and
     * now=1,250,000, so each record holds two samples taken half a second apart.
     */
    override fun initDatas() {
        // Refresh the downloaded size of every entry twice a second while resumed
        lifecycleScope.launchWhenResumed {
            while (true) {
                dataList.forEach {
                    it.before = it.now
                    // If the file does not exist yet, the size is read as 0.
                    it.now =
                        FileUtils.getFileByPath(
                            DownloadUtil.getGamePath(it.downLoadGameInfo.id, it.downLoadGameInfo.url)
                        )?.length() ?: 0
                }
                delay(500)
            }
        }
        dataList =mutableListOf()
        downLoadInfoDao(this)?.getAll()?.forEach {
            if(it!=null){
                // Records with state 99 are left out of the list, and null rows are skipped.
                if(it.downLoadState!=99){
                    dataList.add(DownLoadData(it, it.cuerrentSize, it.cuerrentSize))
                }
            }
            "download getFileExtension:${FileUtils.getFileExtension(it?.url)}".logD()
        }
        listAdapter.setList(dataList)
        "download $dataList".logD()
        "download ${App.CONTEXT.cacheDir.let { FileUtils.listFilesInDir(it.absolutePath).map { it.absolutePath } }}".logD()
    }

    /**
     * Logs the error message and shows it in a toast that is posted from any thread.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        e.message?.let { it.loge() }
        toastSafe(e.message.toString())
    }

    /**
     * Controls what a row tap does: true means delete, false means act on the download state. The
     * adapter also gets this flag to change how rows are drawn.
     */
    private var isManager = false

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.game_manage_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.downloadManager) {
            // Each press flips between manage and normal mode. The menu title changes to match,
            // and each direction logs its own event.
            isManager = !isManager
            listAdapter.setManager(isManager)
            // Every visible row depends on the manager flag, so the whole list is redrawn instead
            // of single items.
            listAdapter.notifyDataSetChanged()
            item.title = if (isManager) "完成" else "管理"
            if (isManager) {
                addBuriedPointEvent("downloadlist_manage_click")
                addBuriedPointEvent("manage_show")
            } else {
                addBuriedPointEvent("manage_finish_click")
            }
            HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, ""))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Also runs when the empty-view link closes the screen, so the back event is logged on that
     * path too.
     */
    override fun finish() {
        super.finish()
        addBuriedPointEvent("manage_back_click")
    }

    override fun initViews() {
        setToolBarTitle("下载列表")
        addBuriedPointEvent("downloadlist_show")

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = listAdapter
        recyclerView.isNestedScrollingEnabled = false

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            SpacesItemTopDecoration(recyclerView.dp2px(10), recyclerView.dp2px(15))
        )

        val emptyView = layoutInflater.inflate(R.layout.layout_gift_empty, null)
        // The link text is underlined. Tapping it returns RESULT_OK, posts 0 to the main pager
        // LiveData and closes this screen.
        emptyView.findViewById<TextView>(R.id.tvGotoOpenGift).apply {
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            click {
                setResult(Activity.RESULT_OK)
                GameMainVpActivity.changeVpLivedata.postValue(0)
                finish()
            }
        }
        listAdapter.setEmptyView(emptyView)
        // The row's own DownLoadGameInfo copy may hold an old state, so the record is looked up
        // again by id. If the lookup returns null, the tap does nothing.
        listAdapter.tvTextClick = { downLoadData ->
            selectData = downLoadInfoDao(this@DownLoadListActivity)
                ?.getGameById(downLoadData.downLoadGameInfo.id)
            "selectData : $selectData".logD()
            selectData?.let {
                if (isManager) {
                    addBuriedPointEvent("manage_remove_click")
                    // The delete runs only after the dialog is confirmed. The negative button just
                    // dismisses it.
                    showCommonDialog {
                        content = "确认删除下载任务吗"
                        negativeBtn = { }
                        positiveText = "确认删除"
                        positiveColor = Color.parseColor("#00D4B7")
                        positiveBtn = {
                            if (DownloadGame.removeTask(it)) {
                                // Deletes in this order: the downloaded file, the unzip directory,
                                // the database row, then the adapter row. State 0 with the id is
                                // posted last so other screens can update that game.
                                FileUtils.delete(
                                    FileUtils.getFileByPath(
                                        DownloadUtil.getGamePath(
                                            it.id,
                                            it.url
                                        )
                                    )
                                )
                                FileUtils.delete(
                                    FileUtils.getFileByPath(
                                        DownloadUtil.getUnzipDir(
                                            it.id
                                        )
                                    )
                                )
                                downLoadInfoDao(App.CONTEXT)?.delete(it)
                                listAdapter.data.remove(downLoadData)
                                listAdapter.notifyDataSetChanged()
                                HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, it.id))
                            } else {
                                "任务删除失败，请重试".showToast(this@DownLoadListActivity)
                            }
                        }
                    }
                } else {
                    // The action depends on the state stored in the record. 33 unzips and 66
                    // installs. -1, 44, 77 and 100 re-download. 55 and 88 only show a toast. 22
                    // cancels the transfer. 99 and any other value only post the current state.
                    when (it.downLoadState) {
                        33 -> {
                            //解压
                            addBuriedPointEvent("install_click", it.packageName)
                            "下载成功了 点击解压缩".logD()
                            DownloadUtil.unZipAllTypeApk(this, it)
                        }
                        -1 -> {
                            //重新下载
                            addBuriedPointEvent("download_click", it.packageName)
                            reDownLoadGame(it, this@DownLoadListActivity)
                        }
                        44 -> {
                            //重新下载
                            reDownLoadGame(it, this@DownLoadListActivity)
                        }
                        100 -> {
                            reDownLoadGame(it, this@DownLoadListActivity)
                        }
                        77 -> {
                            reDownLoadGame(it, this@DownLoadListActivity)
                        }
                        55 -> {
                            //等待中，正在解压
                            ToastUtils.showShort("正在解压中..")
                        }
                        22 -> {
                            "GAME_DOWNLOAD_DOWNLOADING".logD()
                            // An exception from cancelling is only logged. The state is set to 77
                            // in either case.
                            try {
                                callList.forEach { callResponseData ->
                                    if (callResponseData.id == it.id) {
                                        "callResponseData.id == it.id cancle".logD()
                                        callResponseData.call.cancel()
                                    }
                                }
                            }catch (e:Exception){
                                e.message?.let { it.loge() }
                            }
                            // Storing 77 means the next tap on this row goes to the 77 branch and
                            // calls reDownLoadGame. Taps therefore alternate between cancelling
                            // and restarting a running download.
                            it.downLoadState = 77
                            downLoadInfoDao(App.CONTEXT)?.update(it)
                            HomeLiveData.downLoadStatusLiveData.postValue(
                                Pair(
                                    it.downLoadState,
                                    it.id
                                )
                            )
                        }
                        88 -> {
                            ToastUtils.showShort("正在安装中..")
                        }
                        99 -> {
                            HomeLiveData.downLoadStatusLiveData.postValue(Pair(it.downLoadState, it.id))
                        }
                        66 -> {
                            //安装
                            addBuriedPointEvent("install_click", it.packageName)
                            // Posts state 66 right after the install call.
                            DownloadUtil.installAllTypeApk(this@DownLoadListActivity, it)
                            HomeLiveData.downLoadStatusLiveData.postValue(
                                Pair(
                                    it.downLoadState,
                                    it.id
                                )
                            )
                        }
                        else -> {
                            HomeLiveData.downLoadStatusLiveData.postValue(
                                Pair(
                                    it.downLoadState,
                                    it.id
                                )
                            )
                        }
                    }
                }


            }
        }
    }



    override fun startObserve() {
        super.startObserve()
        // When appReceiverData fires, the whole list is rebuilt through initDatas.
        HomeLiveData.appReceiverData.observeInActivity(this) {
            "appReceiverData initDatas".logD()
            initDatas()
        }

        HomeLiveData.downLoadStatusLiveData.observe(this) {
            listAdapter.data.forEachIndexed { index, any ->
                if (any.downLoadGameInfo.id.contentEquals(it.second)) {
                    listAdapter.notifyItemChanged(index, "btn")
                }
            }
        }
    }

    override fun getLayoutRes() = R.layout.activity_download_manager

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        "requestCode : $requestCode".logD()
        // Runs whatever the request code or grant result is, and passes the current selectData to
        // installHasUnzipApp off the main thread.
        GlobalScope.launch {
            DownloadUtil.installHasUnzipApp(selectData)
        }

    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        // From API 30 this check runs for every request code and result code.
        if (Environment.isExternalStorageManager()) {
            GlobalScope.launch {
                DownloadUtil.installHasUnzipApp(selectData)
            }
        } else {
            "存储权限获取失败".showRoundToast(this)
        }

    }
}

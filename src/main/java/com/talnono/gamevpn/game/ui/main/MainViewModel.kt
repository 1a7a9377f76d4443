/*
 * Holds the main screen's state and background work: an elapsed-time ticker, the version check and
 * in-app APK update, upload of stored speed-test data, and the launch-layout activity fetch. The
 * local-game sync reads a cached server list, matches it against installed non-system packages,
 * and has the repository refresh the matching ids. Refreshed games are written to the
 * gameChooseDao table and the whole table is posted to HomeLiveData. The package list is kept in
 * LaunchActivity.allPackages by updateLocalList, and updateAddLocalList reuses it without
 * rebuilding it.
 */
package com.talnono.gamevpn.game.ui.main

import android.content.pm.ApplicationInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.model.ActivityGetData
import com.talnono.gamevpn.game.model.LocalData
import com.talnono.gamevpn.game.model.TestSpeedUploadData
import com.talnono.gamevpn.game.model.UpdateV2Data
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.checkResultCS
import com.talnono.gamevpn.game.utils.gameChooseDao
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.download.DownloadUtil
import com.talnono.tp.game.utils.download.DownloadListener
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay

/*
    main activity 页面的数据和逻辑
 */
class MainViewModel : BaseGameViewModel() {

    companion object {
        /**
         * Percentage range for download progress; the status codes 200, 300 and 400 posted to
         * downloadProgress lie outside it, so observers can tell them apart from a percentage.
         */
        val DOWNLOAD_PROGRESS = 0..100
    }

    /**
     * Base timestamp the ticker subtracts from the current time; it is public to read but set only
     * through timerStart.
     */
    var startMills = 0L
        private set
    private var timeValue = 0 //加速计时


    private var timer: Timer? = null //计时器
    private var timerTask: TimerTask? = null

    /**
     * Created on first use, so a ViewModel that never makes a request never builds the repository.
     */
    private val homeRepsitory by lazy { HomeRepsitory() }

    val updateLiveData = MutableLiveData<UpdateV2Data>()
    /**
     * -1 means no download yet, 0..100 is the percentage, 200 means started, 300 means finished
     * and 400 means failed.
     */
    private val _downloadProgress = MutableLiveData<Int>().apply {
        value = -1
    }
    val downloadProgress: LiveData<Int> = _downloadProgress


    /**
     * A second call while running only moves the base timestamp; the running task reads startMills
     * on each tick, so the new base takes effect within a second.
     */
    fun timerStart(startMills: Long) {
        this.startMills = startMills
        if (timer != null) {
            return
        }
        if (timerTask != null) return

        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                //计时从时间戳计算
                val at = ((System.currentTimeMillis() - this@MainViewModel.startMills) / 1000).toInt()

                // A base in the future gives a negative count, which is kept out of the LiveData
                // but still stored in timerCount.
                if (at >= 0) {
                    HomeLiveData.timerLiveData.postValue(at)
                }
                HomeLiveData.timerCount = at
            }
        }
        // Zero delay, then a one-second period. With a start 5,500 ms ago the first tick posts 5.
        timer?.schedule(timerTask!!, 0, 1000)
    }

    fun getTimerNow(): Int? {
        return HomeLiveData.timerLiveData.value
    }


    /**
     * Posts 0 so observers reset, marks the stored timer timestamp as -1 and nulls both objects so
     * the next timerStart builds a new Timer.
     */
    fun timerStop() {
        UserInfo.timerMills = -1L
        timeValue = 0
        HomeLiveData.timerLiveData.postValue(timeValue)
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }

    /**
     * Cancels the ticker without posting, so a cleared ViewModel leaves no thread posting to
     * HomeLiveData.
     */
    override fun onCleared() {
        super.onCleared()
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }

    /**
     * A null result is ignored. An error replaces the exception message with a fixed text before
     * posting it to mException.
     */
    fun getUpdate() {
        launch {
            val result = homeRepsitory.updateV2()
            if (result == null) {

            } else if (result is YResult.Success) {
                val data = result.data
                logD(data.toString())
                updateLiveData.postValue(data)

            } else if (result is YResult.Error) {
                val err = result.exception.message
                mException.postValue(Throwable("获取版本信息失败"))
            }
        }

    }

    /*
        上传测速数据的
     */
    fun checkAndUploadSpeedData() {
        // Runs only when a speed-test JSON string is stored and the user is logged in.
        if (UserInfo.testSpeedString.length > 0 && UserInfo.isLogin) {
            launch {
                val data = GsonUtils.fromJson(UserInfo.testSpeedString, TestSpeedUploadData::class.java)
                val result = homeRepsitory.uploadTestSpeed(data)

                if (result == null) {
                } else if (result is YResult.Success) {
                    val success = result.data
                    // Only success clears the stored string; on error or null it stays and is
                    // uploaded again on the next call.
                    UserInfo.testSpeedString = ""

                } else if (result is YResult.Error) {
                    val err = result.exception.message

                }
            }
        }
    }

    private fun downloadFile(url: String, downloadListener: DownloadListener) {
        logD("url=$url")
        val cacheDirectory = App.CONTEXT.cacheDir
        // Every download writes to the same zl.apk in the cache directory, so a new download
        // replaces the old file.
        DownloadUtil.download(
            url,
            "${cacheDirectory.absolutePath}/zl.apk",
            object : DownloadListener() {
                override fun onStart() {
                    downloadListener.onStart()
                }

                override fun onProgress(progress: Int, total: Long) {
                    logD("progress=$progress")
                    // The total is dropped and passed on as 0.
                    downloadListener.onProgress(progress, 0L)
                }

                override fun onFinish(path: String) {
                    logD("path=$path")
                    downloadListener.onFinish(path)
                }

                override fun onFail(errorInfo: Throwable) {
                    errorInfo.message?.let { logD(it) }
                    downloadListener.onFail(errorInfo)
                }
            })
    }

    /*
        应用此时升级，直接下载安装 apk
     */
    fun updateApk(url: String?) {
        // Once a download has posted 300, the file at the fixed cache path is installed directly
        // instead of being fetched again. postValue applies on the main thread later, so the value
        // read here can trail the latest post.
        if (_downloadProgress.value != 300) {
            addBuriedPointEvent("update_click_update")
            url?.let {
                downloadFile(
                    it,
                    object : DownloadListener() {
                        override fun onStart() {
                            super.onStart()
                            _downloadProgress.postValue(200)
                        }

                        override fun onProgress(progress: Int, total: Long) {
                            super.onProgress(progress, 0L)
                            _downloadProgress.postValue(progress)
                        }

                        override fun onFinish(path: String) {
                            super.onFinish(path)
                            _downloadProgress.postValue(300)
                            // Installs from the path the downloader reports, which is the zl.apk
                            // path given in downloadFile.
                            AppUtils.installApp(path)
                        }

                        override fun onFail(errorInfo: Throwable) {
                            super.onFail(errorInfo)
                            _downloadProgress.postValue(400)
                        }
                    })
            }
        } else {
            val cacheDirectory = App.CONTEXT.cacheDir
            AppUtils.installApp("${cacheDirectory.absolutePath}/zl.apk")
        }
    }


    /**
     * Uses the cached list first so the screen fills quickly, then refreshes the cache from the
     * server.
     */
    fun updateLocalList() {
        //获取本地存储的本地游戏列表
        launch {
            // Only packages without FLAG_SYSTEM are kept; these names are what conpareLocalData
            // matches app_name against.
            val pi =
                App.CONTEXT.packageManager.getInstalledPackages(0)
                    .filter { it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
            LaunchActivity.allPackages = pi

            //从本地获取
            val localListString = Util.readLocalGame()
            // Bad or unreadable JSON becomes null and is handled like an empty cache, going to the
            // server path.
            val localList: List<LocalData>? = try {
                GsonUtils.fromJson(localListString, Array<LocalData>::class.java).toList()
            } catch (e: Exception) {
                logD("getLocalList 本地读取出错 e:$e")
                null
            }
            //先操作本地
            if (localList != null && localList.isNotEmpty()) {
                //先用本地数据操作一遍 简单操作
                conpareLocalData(localList)
                // With a cache, the server list is fetched a second later and only saved for the
                // next run; it is not matched in this call.
                delay(1000)
                val result = homeRepsitory.getLocalList()
                result?.checkResultCS({ err ->
                    logD("getLocalList onError:$err")
                }) { new ->
                    logD("getLocalList  homeRepsitory result update")
                    Util.saveLocalGame(GsonUtils.toJson(new))
                }
            } else {

                //本地没有数据，从服务器获取
                val result = homeRepsitory.getLocalList()
                result?.checkResultCS({ err ->
                    logD("getLocalList onError:$err")
                }) { l ->
                    logD("getLocalList  homeRepsitory result")
                    // Without a cache, the server list is matched at once and then saved.
                    conpareLocalData(l)
                    Util.saveLocalGame(GsonUtils.toJson(l))
                }

            }

        }
    }

    /*
        筛选出已安装的游戏
     */
    private suspend fun conpareLocalData(gameList: List<LocalData>?) {
        logD("getLocalList .size " + gameList?.size)
        var ids = mutableListOf<Int>()
        val startTime = System.currentTimeMillis()
        // Reloads the saved games so hasAddGame sees the current table, including games inserted
        // by an earlier call.
        list = App.CONTEXT.gameChooseDao()?.getAll()
        gameList?.forEach {
            // An entry qualifies only if its app_name is an installed package, is not saved yet
            // and is not in the user's deleted list.
            if (LaunchActivity.allPackages.map { it.packageName }
                    .contains(it.app_name)

                && !hasAddGame(
                    it.app_name.toString()
                )
                && !(UserInfo.localGameDelete.contains(it.app_name.toString()))
            ) {
                // A null id is sent as 0.
                ids.add(it.id ?: 0)
                logD("getLocalList ids.add:" + it.id + " " + it.app_name)
            }
        }
        logD("getLocalList ids $ids  time :${(System.currentTimeMillis() - startTime)}")
        // Stops before the network call when nothing qualifies.
        if (ids.isNullOrEmpty()) return


        val result = homeRepsitory.refreshGames(ids)
        result?.checkResultCS({ err ->
            logD("getLocalList refreshGames onError:$err")
        }) { iterable ->
            iterable?.forEach {
                //保存过去，方便排序
                it.lastAcTime = System.currentTimeMillis()
                // Each refreshed game gets the current time as lastAcTime before insert, which is
                // the value used for ordering.
                App.CONTEXT.gameChooseDao()?.insert(it)
            }
            //保存成功了
            HomeLiveData.accelerateListData.postValue(App.CONTEXT.gameChooseDao()?.getAll())
            // Posts the whole table, not only the new games.
            logD("getLocalList refreshGames:$iterable")
        }
    }

    /**
     * Compares against the snapshot in list, which is false when the DAO gave null; callers reload
     * list first.
     */
    fun hasAddGame(str: String): Boolean {
        list?.let { l ->
            return l.map { it.app_name.toString() }.contains(str)
        }
        return false
    }


    /*
        增量更新，刷新一些直接安装的游戏
     */
    fun updateAddLocalList(str: String) {
        //根据当前过去的本地数据，获取game信息，筛选排序

        //获取本地存储的本地游戏列表
        launch {
            //从本地获取
            val localListString = Util.readLocalGame()
            // An unreadable cache falls back to a full updateLocalList and ends this coroutine.
            val localList: List<LocalData> = try {
                GsonUtils.fromJson(localListString, Array<LocalData>::class.java).toList()
            } catch (e: Exception) {
                logD("getLocalList 本地 e:$e")
                updateLocalList()
                return@launch
            }
            // Continues only if the given package name is in the cached list; otherwise nothing is
            // done.
            if (localList.map { it.app_name }.contains(str)) {
            } else {
                return@launch
            }
            logD("getLocalList 本地 $localList")

            //本地存在的已安装游戏
            var ids = mutableListOf<Int>()
            logD("getLocalList allPackages:${LaunchActivity.allPackages}")
            // The filter below uses LaunchActivity.allPackages as last filled by updateLocalList;
            // a package installed since then matches only if that list was rebuilt.
            list = App.CONTEXT.gameChooseDao()?.getAll()
            localList?.forEach {
                if (LaunchActivity.allPackages.map { it.packageName }
                        .contains(it.app_name)
                    && !hasAddGame(
                        it.app_name.toString()
                    )
                    && !(UserInfo.localGameDelete.contains(it.app_name.toString()))
                ) {
                    ids.add(it.id ?: 0)
                    logD("getLocalList ids.add:" + it.id + " " + it.app_name)
                }
            }
            // Sends every qualifying cached game, not just the one named by str.
            val result = homeRepsitory.refreshGames(ids)
            result?.checkResultCS({ err ->
                logD("getLocalList refreshGames onError:$err")
            }) { iterable ->
                iterable?.forEach {
                    //保存过去，方便排序
                    it.lastAcTime = System.currentTimeMillis()
                    App.CONTEXT.gameChooseDao()?.insert(it)
                }
                logD("getLocalList refreshGames:$iterable")
                //保存成功了
                HomeLiveData.accelerateListData.postValue(App.CONTEXT.gameChooseDao()?.getAll())
            }

        }
    }

    /**
     * Layout value sent to activityGet.
     */
    val acStartLayout = 3
    /**
     * Holds the first activity entry, or null when there is none or the load failed.
     */
    val acStartLayoutLiveData = MutableLiveData<ActivityGetData.Data>()

    /**
     * Read once at construction; conpareLocalData and updateAddLocalList reload it before
     * filtering.
     */
    private var list: List<HomeGameData>? = App.CONTEXT.gameChooseDao()?.getAll()

    /*
        获取活动数据
     */
    fun getActivityData() {
        // The first block is handed to the base class's launch alongside the main one; it clears
        // the layout with null and records a load failure labelled as a network error.
        launch({
            acStartLayoutLiveData.postValue(null)
            addBuriedPointEvent("main_in_load_fail", "网络错误")
        }) {
            addBuriedPointEvent("main_in_load")
            val result = homeRepsitory.activityGet(acStartLayout)
            if (result == null) {

            } else if (result is YResult.Success) {
                val data = result.data
                // A null data or list posts nothing, so observers keep their previous value.
                data?.let {
                    data.list?.let { list ->
                        if (list.size > 0) {
                            // Only the first entry is used.
                            acStartLayoutLiveData.postValue(list.get(0))
                            addBuriedPointEvent("main_in_load_suc")
                        } else {
                            acStartLayoutLiveData.postValue(null)
                        }
                    }
                }
            } else if (result is YResult.Error) {
                val err = result.exception.message
                // A failed response clears the layout and records the error message with the
                // failure event.
                acStartLayoutLiveData.postValue(null)
                addBuriedPointEvent("main_in_load_fail", err.toString())
            }
        }
    }

}

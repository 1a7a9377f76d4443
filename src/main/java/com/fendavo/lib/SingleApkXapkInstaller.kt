/*
 * Installs the apk files unpacked from an xapk, then updates the game's stored download record.
 * install walks the output directory given to the base class and passes each .apk file to
 * AppUtils.installApp. After each file it calls updateGameInfo with the game id from the
 * constructor. That method updates the record on an IO coroutine and posts a refresh notice.
 */
package com.fendavo.lib

import android.content.Context
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.downLoadInfoDao

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 安装单apk文件
 */
class SingleApkXapkInstaller(xapkPath: String, xapkUnzipOutputDir: File, gameId: String) :
    XapkInstaller(xapkPath, xapkUnzipOutputDir) {
    private val game: String = gameId
    
    override fun install(xapkPath: String, context: Context) {
        // If the directory is missing or unreadable, listFiles returns null and nothing happens;
        // each .apk file found triggers its own install and update.
        xapkUnzipOutputDir.listFiles()?.forEach { file ->
            if (file.isFile && file.name.endsWith(".apk")) {
                val defaultApkPath: String = file.absolutePath
                if (defaultApkPath.isEmpty()) return@forEach
                Log.d("install_open_apk_tag", "single apk xapk installer,openDownloadApk")
                AppUtils.installApp(file)
                updateGameInfo(game)
            }
        }
    }
    
    fun updateGameInfo(gameId: String){
        if (gameId.isNotEmpty()){
            // An empty id skips both the database update and the LiveData post; postValue is used
            // because this code runs off the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                //更新游戏状态
                var gameInfo = downLoadInfoDao(context = App.CONTEXT)?.getGameById(gameId)
                gameInfo?.let {
                    it.downLoadState = 66
                    downLoadInfoDao(context = App.CONTEXT)?.update(it)
                }
                //发送数据刷新广播
                HomeLiveData.downLoadStatusLiveData.postValue(Pair(0,gameId.toString()))
            }
        }
    }
}

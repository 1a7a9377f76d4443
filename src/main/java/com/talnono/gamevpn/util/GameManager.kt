/*
 * Keeps the locally stored game records in step with the installed apps and with the server.
 * updateLocalGames reads the cached supported-game list, refetching it when it is empty or older
 * than two hours, and can rebuild allLocalPackages from the non-system installed packages. It then
 * collects the ids of supported games that are installed, plus the ids already in gameAccListDao.
 * updateGamePath uses those ids in its own coroutine to refresh transGameDao rows. The area-server
 * and tools requests run concurrently and are awaited before their results are merged into
 * gameAccListDao, after which deleteNoExitGames removes records whose packages are no longer
 * installed.
 */
package com.talnono.gamevpn.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity.Companion.allLocalPackages
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.mode.TransData
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.viewmodel.UserRepository
import java.util.stream.Collectors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The caller does not wait for this coroutine, so updateLocalGames goes on to its own server calls
 * while these rows may still be being written. Any exception is logged and printed, not rethrown.
 */
fun updateGamePath(ids: List<Int>) {
    MainScope().launch() {
        try {
            val pathlist = UserRepository().getPathList(ids)
            logD("pathlist : $pathlist")
            pathlist?.let {
                when (pathlist) {
                    is YResult.Success -> {
                        pathlist.data?.let { data ->

                            allLocalPackages.forEach { localPackageInfo ->
                                data.list?.forEach {
                                    it?.let { d ->
                                        if (localPackageInfo.packageName == d.apk_name) {
                                            // A supported installed version keeps or creates the
                                            // record for that game_id, while an unsupported one
                                            // deletes any stored record for it.
                                            if (d.sup_game_ver.contains(
                                                    localPackageInfo.versionName
                                                )
                                            ) {
                                                //支持
                                                val transData =
                                                    transGameDao?.getTransDataById(d.game_id)
                                                // An existing row keeps its state and progress, and
                                                // only the URLs, paths, package name and note are
                                                // overwritten.
                                                transData?.let { transData1 ->

                                                    transData1.origin_file_url = d.origin_file_url
                                                    transData1.patch_file_url = d.patch_file_url

                                                    transData1.game_path = d.game_path
                                                    transData1.game_path_uri = d.game_path_uri
                                                    transData1.packageName = d.apk_name
                                                    transData1.note = d.note
                                                    transGameDao?.update(transData1)
                                                } ?: run {
                                                    // The positional arguments fill patch_file_url, then
                                                    // origin_file_url, then two numeric fields set to 0,
                                                    // before the named game_path arguments.
                                                    transGameDao?.insert(
                                                        TransData(
                                                            game_id = d.game_id,
                                                            d.patch_file_url,
                                                            d.origin_file_url,
                                                            0,
                                                            0,
                                                            game_path = d.game_path,
                                                            game_path_uri = d.game_path_uri,

                                                            d.apk_name,
                                                            d.note,
                                                        )
                                                    )
                                                }
                                            } else {
                                                //不支持
                                                val transData =
                                                    transGameDao?.getTransDataById(d.game_id)
                                                transData?.let {
                                                    transGameDao?.delete(transData)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    is YResult.Error -> {
                        // On error no row is changed, but the state reset below still runs.
                        pathlist.exception.message?.let {
                        }
                    }
                }
            }
            // This runs after success and after error alike: any record left in state 1 or 2 is
            // set back to state 0 with progress 0.
            transGameDao?.getAll()?.forEach {
                if (it.state == 1 || it.state == 2) {
                    it.state = 0
                    it.progress = 0
                    transGameDao?.update(it)
                }
            }
        } catch (e: Exception) {
            logD("e : ${e.message}")
            e.printStackTrace()
        }

    }
}


/**
 * Appends one package to allLocalPackages and reruns the sync without rescanning every installed
 * package. If getPackageInfo throws, for example because the package is not installed, the
 * exception is printed and nothing is added or synced.
 */
suspend fun updateSingleLocalGameByName(packageName: String) {
    val packageManager = App.CONTEXT.packageManager
    try {
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS)
        packageInfo?.let {
            allLocalPackages.add(it)
            updateLocalGames(false)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Suspends until both server requests finish and the merge is written. Passing false for
 * refreshLocalPackages reuses the current allLocalPackages.
 */
suspend fun updateLocalGames(refreshLocalPackages: Boolean = true) {
    val ids = ArrayList<Int>()
    val supportGames = supportGamesDao()?.getAll()
    logD("supportGames : ${supportGames}")
    logD("supportGames  size: ${supportGames?.size}")
    // The dialog is shown only on the first run, but its flag is cleared at the end of every run
    // that completes.
    if (!UserInfo.hasUpdateLocalGame) {
        Dialog.showLoadingLocalAppDialog.value = true
        UserInfo.hasUpdateLocalGame = true
    }

    // refresh the support game list when it is empty or older than 2 hours
    if (supportGames.isNullOrEmpty() || System.currentTimeMillis() - UserInfo.lastUpdateSupportListTime > 1000 * 60 * 60 * 2) {
        // Any failure is swallowed, so the existing cache stays in use. The loop below reads
        // getAll again, so newly inserted games are included.
        try {
            val result = UserRepository().getAllSupportGames()
            result?.let {
                when (result) {
                    is YResult.Success -> {
                        //do some cache
                        supportGamesDao()?.insertList(result.data)
                        logD("getAllSupportGames result : ${result}")
                    }

                    is YResult.Error -> {
                        result.exception.message?.let {
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
    if (refreshLocalPackages) {
        // Only packages without FLAG_SYSTEM are kept; the stream branch and the Kotlin filter
        // build the same list. toMutableList lets updateSingleLocalGameByName append to it.
        allLocalPackages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            App.CONTEXT.packageManager.getInstalledPackages(0)
                .stream()
                .filter { (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
                .collect(Collectors.toList())
        } else {
            App.CONTEXT.packageManager.getInstalledPackages(0)
                .filter { (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
        }.toMutableList()
    }

    // app_name may hold several package names joined by commas, and a game counts as installed
    // when any part equals an installed package name. For example, app_name "a.b,c.d" with c.d
    // installed adds the id, and a null id is added as 0.
    supportGamesDao()?.getAll()?.forEach {
        val localList = allLocalPackages.map { it.packageName }
        var hasIt = false
        localList.forEach { p ->
            if (it?.app_name?.contains(",") == true) {
                it.app_name?.split(",")?.forEach { appName ->
                    if (appName == p) {
                        hasIt = true
                    }
                }
            } else {
                if (it?.app_name == p) {
                    hasIt = true
                }
            }
        }
        if (hasIt)
            ids.add(it?.id ?: 0)
    }

    // Ids already stored in gameAccListDao are added as well, skipping duplicates, so those
    // records are refreshed even when no match was found above.
    gameAccListDao()?.getAllList()?.forEach {
        if (!ids.contains(it.game_id)) {
            ids.add(it.game_id)
        }
    }
    logD("getLocalList ids${ids}")
    updateGamePath(ids)
    // These are written inside the two async blocks and read only after both awaits.
    var gameInfoList: List<ServerData>? = null
    var gameToolsList: List<ToolDataResultV2>? = null
    // Both requests start before the first await, so they overlap. MainScope jobs are not children
    // of the calling coroutine.
    val areaServerJob = MainScope().async() {
        try {
            val result = UserRepository().getAreaServer(ids)
            result?.let {
                when (result) {
                    is YResult.Success -> {
                        gameInfoList = result.data
                    }

                    is YResult.Error -> {
                        result.exception.message?.let {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logD("e : ${e.message}")
        }
    }


    val getToolsJob = MainScope().async {
        try {
            val result = UserRepository().getGamesTools(ids)
            result?.let {
                when (result) {
                    is YResult.Success -> {
                        result.data?.let { data ->
                            if (data.isNotEmpty()) {
                                // Only tool groups with a non-empty list are kept, and null or
                                // empty data leaves gameToolsList null.
                                gameToolsList = data.filter { it.list.isNotEmpty() }
                            }
                        }

                    }

                    is YResult.Error -> {
                        result.exception.message?.let {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logD("e : ${e.message}")
        }
    }
    // If either request fails, its list stays null and the merge below skips that part.
    areaServerJob.await()
    getToolsJob.await()
    logD("gameInfoListgameInfoList : $gameInfoList")
    gameInfoList?.forEach { serverData ->
        logD("serverdata serverData: $serverData")
        // The fields lastAcTime, isDelete and each server's isSelected (matched by server id) are
        // copied from the stored record onto the fresh server data, so writing it back keeps those
        // values.
        val findGame = gameAccListDao()?.getGameById(serverData.game_id)
        findGame?.let {
            serverData.lastAcTime = findGame.lastAcTime
            serverData.isDelete = findGame.isDelete
            serverData.servers?.forEach { s1 ->
                findGame.servers?.forEach { s2 ->
                    if (s2?.id == s1.id) {
                        s1.isSelected = s2.isSelected
                    }
                }
            }
        }
        // toolData takes every tool except types 3, 5 and 8, including a null type, and
        // activityList takes only type 8. For example, types [1, 3, 8, null] give toolData [1,
        // null] and activityList [8].
        gameToolsList?.let { toolsList ->
            serverData.toolData = toolsList.find { it.game_id == serverData.game_id }?.list
                ?.filter { it.tool_type == null || (it.tool_type != 3 && it.tool_type != 5 && it.tool_type != 8) }
            serverData.activityList = toolsList.find { it.game_id == serverData.game_id }?.list
                ?.filter { it.tool_type == 8 }
        }
        // A record with this game_id is updated; otherwise a new one is inserted.
        findGame?.let {
            gameAccListDao()?.update(serverData)
        } ?: run {
            gameAccListDao()?.insert(serverData)
        }
    }
    // This runs after the merge, so games just inserted are also checked against the installed
    // packages.
    deleteNoExitGames()
    Dialog.showLoadingLocalAppDialog.value = false
}

/**
 * Does nothing when allLocalPackages is empty, so an empty package list deletes no records. A
 * record is deleted when none of the comma-separated names in game_package equals an installed
 * package name, and a null game_package never matches.
 */
fun deleteNoExitGames() {
    if (allLocalPackages.isNotEmpty()) {
        gameAccListDao()?.getAllList()?.let {
            if (!it.isNullOrEmpty()) {
                logD("deleteNoExitGames")
                logD("allLocalPackages.map { it.packageName } :${allLocalPackages.map { it.packageName }}")
                gameAccListDao()?.getAllList()?.forEach { accData ->
                    if (!allLocalPackages.map { it.packageName }.let { p ->
                            var hasIt = false
                            p.forEach { appPackageName ->
                                if (accData.game_package?.contains(",") == true) {
                                    accData.game_package?.split(",")?.forEach { s ->
                                        if (s == appPackageName) {
                                            hasIt = true
                                        }
                                    }
                                } else {
                                    if (accData.game_package == appPackageName) {
                                        hasIt = true
                                    }
                                }
                            }
                            // This is true when any installed package matches, in which case the
                            // record is kept.
                            hasIt
                        }) {
                        gameAccListDao()?.delete(accData)
                    }
                }
            }
        }
    }
}

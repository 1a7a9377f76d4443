/*
 * Keeps the local game list in step with the apps installed on the device. getLocalApps fills
 * MainActivity.installedPackages by scanning app UIDs, and updateLocalGames uses it to find
 * installed supported games by exact package names or ".*" prefixes. updateLocalGames then adds
 * the ids of games already stored and fetches server and tool data for them in parallel. It writes
 * the results through the game DAO and saves download records, then removeUninstalledGames deletes
 * stored games that no longer match. updateGamePath runs in the background to refresh per-game
 * TransData rows against the installed package versions.
 */
package app.download2

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.repository.suspend.UserRepository
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.db.DownLoadGameInfo
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.mode.ToolDataResultV2
import com.talnono.gamevpn.mode.TransData
import com.talnono.gamevpn.util.checkHasUpdate
import com.talnono.gamevpn.util.downGameInfoDao
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.supportGamesDao
import com.talnono.gamevpn.util.transDataDao
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ui.dialog.GameDialogs

/**
 * getLocalApps adds packages that have FLAG_SYSTEM set to this list, while every other function
 * here reads MainActivity.installedPackages; writes to it happen under the dataSystem lock.
 */
val installedPackages:MutableList<PackageInfo> = mutableListOf()

/**
 * Deletes each stored game whose game_package entries match none of the installed package names.
 * The early return on an empty installed list keeps it from deleting every stored game before a
 * scan has run.
 */
fun removeUninstalledGames(){
    if(MainActivity.installedPackages.isEmpty()) return
    val gameList = gameAccListDao()?.getAllList()
    if( gameList.isNullOrEmpty()) return
    "deleteNoExitGames".logDebug()
    ("allLocalPackages.map { it.packageName } :" + MainActivity.installedPackages.map { it.packageName }).logDebug()
    // The list is read again here, so rows inserted between the check above and this loop are also
    // tested.
    gameAccListDao()?.getAllList()?.forEach {
        data ->
        var isFind = false
        MainActivity.installedPackages.map { it.packageName }.forEach { local ->
            run {
                data.game_package?.split(",")?.forEach { server ->
                    // ".*" marks a package prefix that matches whole name segments
                    if(server.contains(".*")){
                        // Prefix rule: "com.game.*" gives the prefix "com.game". "com.game" itself
                        // leaves an empty remainder and matches, while "com.game.hd" leaves ".hd",
                        // which does not end in '.', so it does not match. replace removes every
                        // occurrence of the prefix, not just the leading one.
                        if(local.startsWith(server.replace(".*",""))){
                            val lastLocal = local.replace(server.replace(".*",""),"")
                            if(lastLocal.isEmpty() || lastLocal.last() == '.'){
                                isFind = true
                            }
                        }
                    }else{
                        // Entries without ".*" must equal the installed package name exactly.
                        if(server == local){
                            isFind = true
                        }
                    }
                }
            }
        }
        if(!isFind){
            gameAccListDao()?.delete(data)
        }
    }
}

/**
 * Splits UIDs 10000..19999 into 50 ranges using integer division. For example, w=0 covers
 * 10000..10199 and w=1 covers 10199..10399, so each boundary UID is queried by two ranges; w=49
 * ends at 19999.
 */
suspend fun getLocalApps(){
    "getLocalAppsgetLocalAppsgetLocalApps".logDebug()
    // Throws if MainActivity.context has not been set yet.
    val pm:PackageManager = MainActivity.context!!.packageManager
    val loadTasks = mutableListOf<Deferred<Unit>>()
    val dataSystem = mutableSetOf<PackageInfo>()
    // Scan the app UID range in 50 parallel chunks
    for(w in 0..49) {
        loadTasks.add(GlobalScope.async(Dispatchers.IO) {
            for (userId in 10000 + (w * 9999 / 50) .. 10000 + ((w + 1) * 9999 / 50)) {
                val packagesForUid = pm.getPackagesForUid(userId)
                if (packagesForUid?.isNotEmpty() == true) {
                    for (pkg in packagesForUid) {
                        // getPackageInfo throws when a package vanishes between the two calls; any
                        // such error just skips that package.
                        try {
                            val packageInfo = pm.getPackageInfo(pkg, 0)
                            packageInfo?.let {
                                // Fifty IO coroutines add concurrently, and one lock guards both
                                // collections.
                                synchronized(dataSystem) {
                                    if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                                        dataSystem.add(it)
                                    } else {
                                        installedPackages.add(it)
                                    }
                                }
                            }
                        } catch (_: Throwable) {
                        }
                    }
                }
            }
        })
    }
    // Waits for every range before publishing, so MainActivity.installedPackages never holds a
    // partial scan from this call.
    for(task in loadTasks){
        task.await()
    }
    MainActivity.installedPackages.addAll(dataSystem)
}

/**
 * For each server game, creates a download record if none exists and checkHasUpdate agrees, then
 * refreshes the stored URL.
 */
fun saveDownloadInfo(serverData: List<ServerData>){
    for (data in serverData){
        val gameInfo = downGameInfoDao?.getGameById(data.game_id)
        // A record is created only when none is stored yet and checkHasUpdate returns true.
        if(gameInfo == null && checkHasUpdate(data)){
            // If game_version is null, toString turns the missing URL into the text "null". The
            // update below then replaces it with "".
            val downLoadGameInfo = DownLoadGameInfo(
                data.game_id,
                data.game_name,
                data.game_icon,
                -1,
                -1,
                data.game_version?.download_url.toString(),
                0,0, data.game_package ?: "", data.game_version?.version_number ?: 0,0 , "","","",
                data.game_version?.version_name ?: "")
            downGameInfoDao?.insert(downLoadGameInfo)
        }
        // Runs for new and existing records alike, so the stored url always follows the server's
        // current download_url.
        downGameInfoDao?.getGameById(data.game_id)?.apply {
            this.url = data.game_version?.download_url ?: ""
            downGameInfoDao?.update(this)
        }
    }
}

suspend fun updateLocalGames(isDns:Boolean = true){
    val perGame = mutableSetOf<Int>()
    val supportGames = supportGamesDao?.getAll();
    "supportGames : $supportGames".logDebug()
    if(!AppSettings.instance.hasUpdateLocalGame2){
        GameDialogs.instance.showRecommendDialog.value = true
    }
    // Scans only when nothing is loaded, so later calls reuse the list;
    // updateSingleLocalGameByName appends to it instead of rescanning.
    if(MainActivity.installedPackages.isEmpty()) {
        getLocalApps()
    }

    // Refreshes the supported list when it is empty or older than 7200*1000 ms (two hours).
    // Failures and exceptions are ignored, leaving whatever is already stored.
    if(supportGames.isNullOrEmpty() || System.currentTimeMillis() - AppSettings.instance.lastUpdateSupportListTime2 > 7200 * 1000L){
        try{
            val result = UserRepository().getAllSupportGames()
            if(result is YResult.Success){
                supportGamesDao?.insertList(result.data)
                "getAllSupportGames result : $result".logDebug()
            }else if(result is YResult.Failure){
                result.exception.message
            }
        }catch (_:Exception){

        }

    }
    val localGames = supportGamesDao?.getAll();
    if(!AppSettings.instance.hasUpdateLocalGame2){
        AppSettings.instance.hasUpdateLocalGame = true
    }
    val pkgList = MainActivity.installedPackages.map { it.packageName }
    // Tries three matches in turn: the whole app_name as one package, each comma-separated entry
    // exactly, then ".*" entries with the same prefix rule as removeUninstalledGames.
    localGames?.forEach { localGame ->
        var isInstalled = pkgList.contains(localGame?.app_name)
        if(!isInstalled){
            localGame?.app_name?.split(",")?.forEach { pkg ->
                if(pkgList.contains(pkg)){
                    isInstalled = true
                }
            }
        }
        if(!isInstalled){
            localGame?.app_name?.split(",")?.forEach { str ->
                if(str.contains(".*")){
                    val pkg = str.replace(".*","")
                    val result = pkgList.filter {
                        it.startsWith(pkg) && (
                                it.replace(pkg,"").isEmpty() || it.replace(pkg,"").last() == '.')
                    }
                    if(result.isNotEmpty()){
                        isInstalled = true
                    }
                }
            }
        }
        if(isInstalled){
            localGame?.let { perGame.add(it.id) }
        }
    }
    // Stored games are added even if not detected as installed, so their data is refreshed too;
    // removeUninstalledGames prunes the uninstalled ones later.
    gameAccListDao()?.getAllList()?.forEach { accGame ->
        run {
            if (!perGame.contains(accGame.game_id)) {
                    perGame.add(accGame.game_id)
            }
        }
    }
    "getLocalList ids$perGame".logDebug()
    // Only launches a coroutine and returns, so path updates run concurrently with the rest of
    // this sync.
    updateGamePath(perGame.toList())
    var gameInfoList: List<ServerData>? = null
    var toolDataList: List<ToolDataResultV2>? = null
    var dataList: List<ToolDataResultV2>? = null
    // Both requests run in parallel and write into the captured vars, which are read only after
    // both awaits. A failed request leaves its var null and skips the matching enrichment below.
    val serverDataJob = GlobalScope.async {
        try{
            val result = UserRepository().getServersByIds(perGame.toList())
            if(result is YResult.Success){
                gameInfoList = result.data
            }else if(result is YResult.Failure){
                result.exception.message
            }
        }catch (e:Exception){
            "e : ${e.message}".logDebug()
        }
    }
    val toolDataJob = GlobalScope.async {
        try{
            val result = UserRepository().getToolDataV2(perGame.toList())
            if(result is YResult.Success){
                if(result.data != null && result.data.isNotEmpty()){
                    // Tool groups with empty lists are dropped; dataList gets the same filtered
                    // content and serves only as a null check below.
                    toolDataList = result.data.filter {
                        it.list.isNotEmpty()
                    }
                    dataList = result.data.filter {
                        it.list.isNotEmpty()
                    }
                }
            }else if(result is YResult.Failure){
                result.exception.message
            }
        }catch (e:Exception){
            "e : ${e.message}".logDebug()
        }
    }
    serverDataJob.await()
    toolDataJob.await()
    "gameInfoListgameInfoList : $gameInfoList".logDebug()
    // New games are inserted. Existing ones keep their stored lastAcTime, isDelete and per-server
    // isSelected while taking everything else from the server.
    gameInfoList?.forEach { gameInfo ->
        run {
            val accGame = gameAccListDao()?.getGameById(gameInfo.game_id)
            if (accGame == null) {
                if(dataList != null){
                    // activityList takes tool_type 8 entries, and toolData takes everything except
                    // types 3, 5 and 8, so the two never overlap.
                    gameInfo.activityList = toolDataList?.find { it.game_id == gameInfo.game_id }?.list?.filter { it.tool_type == 8 }
                }
                if(toolDataList != null){
                    gameInfo.toolData = toolDataList?.find { it.game_id == gameInfo.game_id }?.list?.filter { it.tool_type !=3 && it.tool_type !=5 && it.tool_type !=8 }
                }
                gameAccListDao()?.insert(gameInfo)
            } else {
                gameInfo.lastAcTime = accGame.lastAcTime
                gameInfo.isDelete = accGame.isDelete
                gameInfo.servers?.forEach { server ->
                    run {
                        accGame.servers?.forEach { origin ->
                            run {
                                // Servers are matched by id; a server absent from the stored copy
                                // keeps the selection state the server sent.
                                if (origin.id == server.id) {
                                    server.isSelected = origin.isSelected
                                }
                            }
                        }
                    }
                }
                if(dataList != null){
                    gameInfo.activityList = toolDataList?.find { it.game_id == gameInfo.game_id }?.list?.filter { it.tool_type == 8 }
                }
                if(toolDataList != null){
                    gameInfo.toolData = toolDataList?.find { it.game_id == gameInfo.game_id }?.list?.filter { it.tool_type !=3 && it.tool_type !=5 && it.tool_type !=8 }
                }
                gameAccListDao()?.update(gameInfo)
            }
        }
    }
    // Download records are saved before pruning, so a game pruned by removeUninstalledGames can
    // still keep its download row.
    gameInfoList?.let { saveDownloadInfo(it) }
    removeUninstalledGames()
    // Not reached if anything above throws outside its own try blocks, for example the context
    // check in getLocalApps.
    GameDialogs.instance.showRecommendDialog.value = false
}



/**
 * Appends one package's info and reruns the full sync. Since the list is then non-empty, no UID
 * scan happens. An unknown name throws in getPackageInfo and the sync is skipped; exceptions from
 * the sync are caught here too.
 */
suspend fun updateSingleLocalGameByName(name:String){
    val pm = App.context.packageManager
    try {
        val packageInfo = pm.getPackageInfo(name, PackageManager.GET_GIDS)
        packageInfo?.let {
            MainActivity.installedPackages.add(it)
            updateLocalGames(false)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Fire-and-forget in GlobalScope. For each installed package and each path entry with the same
 * apk_name, it saves TransData when the installed versionName is in sup_game_ver and deletes the
 * game's row otherwise.
 */
fun updateGamePath(ids: List<Int>){
    GlobalScope.launch {
        try {
            val result = UserRepository().getPath(ids)
            ("pathlist : "+result).logDebug()
            if(result is YResult.Success){
                MainActivity.installedPackages.forEach{
                    val pkg = result.data
                    if(pkg != null){
                        pkg.list?.forEach { path ->
                            run {
                                if (it.packageName == path.apk_name) {
                                    if(path.sup_game_ver.contains(it.versionName)){
                                        val data = transDataDao?.getTransDataById(path.game_id)
                                        if (data != null) {
                                            data.origin_file_url = path.origin_file_url
                                            data.patch_file_url = path.patch_file_url
                                            data.game_path = path.game_path
                                            data.game_path_uri = path.game_path_uri
                                            data.packageName = path.apk_name
                                            data.note = path.note
                                            // The insert fallback runs only when the update call
                                            // yields null.
                                            if (transDataDao?.update(data) == null) {
                                                transDataDao?.insert(
                                                    TransData(
                                                        path.game_id,
                                                        path.patch_file_url,
                                                        path.origin_file_url,
                                                        0, 0, path.game_path,
                                                        path.game_path_uri,
                                                        path.apk_name, path.note
                                                    )
                                                )
                                            }
                                        } else {
                                            transDataDao?.insert(
                                                TransData(
                                                    path.game_id,
                                                    path.patch_file_url,
                                                    path.origin_file_url,
                                                    0, 0, path.game_path,
                                                    path.game_path_uri,
                                                    path.apk_name, path.note
                                                )
                                            )
                                        }
                                    }else{
                                        // An unsupported installed version removes any saved
                                        // TransData for that game id.
                                        val data = transDataDao?.getTransDataById(path.game_id)
                                        if (data != null) {
                                            transDataDao?.delete(data)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }else if(result is YResult.Failure){
                result.exception.message
            }
            // Runs after the path results whether the request succeeded or failed: rows in state 1
            // or 2 go back to state 0 with progress 0.
            transDataDao?.getAll()?.forEach {
                if(it?.state == 1 || it?.state == 2){
                    it.state = 0
                    it.progress = 0
                    transDataDao?.update(it)
                }
            }
        }catch (e:Exception){
            "e : ${e.message}".logDebug()
            // An exception here also skips the state reset above if it was thrown before it.
            e.printStackTrace()
        }
    }
}

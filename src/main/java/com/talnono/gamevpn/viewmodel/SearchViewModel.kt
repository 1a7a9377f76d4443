/*
 * Backs a game search screen by debouncing keyword changes into repository searches that fill
 * searchResults, and by loading hot games and a local search history into their own state flows. A
 * successful search stores its keyword in the history and reloads it. A request counter lets only
 * the newest search replace the shown results.
 */
package com.talnono.gamevpn.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

import app.repository.suspend.UserRepository

import com.talnono.gamevpn.base.BaseGameViewModel
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.db.SearchHistory
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.getSearchHistoryDao
import com.talnono.gamevpn.util.logDebug
import com.talnono.gamevpn.util.trackEventNoop

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

@Stable
class SearchViewModel : BaseGameViewModel() {

    /**
     * Created on first use, so the repository is built only when a search or hot-game load first
     * runs.
     */
    private val repository: UserRepository by lazy { UserRepository() }

    // 搜索结果
    val searchResults = MutableStateFlow<List<ServerData>>(emptyList())

    // 最新一次搜索请求的编号，只有最新请求的结果会被展示
    private var searchRequestId = 0

    // 搜索关键词
    val keywordFlow = MutableStateFlow("")

    // 用于搜索的防抖+搜索行为
    val searchResultMockNetWork = keywordFlow
        .debounce(800)
        .filter { keyword -> keyword.isNotEmpty() }
        .flatMapLatest { keyword -> // 关键字变化的时候，会重新触发flow，并且新结果会取消旧的flow
            flow {
                // Runs only after 800 ms with no new keyword, and searches with the current
                // searchText value rather than the emitted keyword; nothing runs until the flow is
                // collected.
                if (keyword.isNotEmpty() && keyword.isNotBlank()) {
                    search(searchText.value)
                }
                emit(keyword)
            }
        }.catch { e ->
            // 捕获异常
            "error : ${e.message}".logDebug()
        }

    // 加载中
    val loading = mutableStateOf(false)

    // 热门游戏
    val hotGames = MutableStateFlow<List<ServerData>>(emptyList())

    // 搜索历史
    val searchHistoryList = MutableStateFlow(listOf<String>())

    // 搜索关键词改变
    var searchText: MutableState<String> = mutableStateOf("")

    // 删除所有搜索记录
    fun deleteSearchHistory() {
        launch {
            getSearchHistoryDao()?.deleteAll()
            // Reloading after the delete publishes the emptied history.
            getSearchHistory()
        }
    }

    // 加载搜索记录（最新的10条）
    fun getSearchHistory() {
        launch {
            val newList = ArrayList<String>()
            // The DAO rows are reversed and the first 10 kept, so later rows come first; null rows
            // or texts are skipped, and a missing DAO publishes an empty list.
            getSearchHistoryDao()?.getAll()?.reversed()?.take(10)?.map { searchHistory ->
                searchHistory?.gameText?.let { newList.add(it) }
            }
            searchHistoryList.value = newList
        }
    }

    // 加载热门游戏列表
    fun hotGameList() {
        launch {
            // 加载热门游戏列表
            when (val result = repository.getAllServers()) {
                is YResult.Success -> {
                    // Null data leaves the previous hot-game list in place.
                    result.data?.let { list ->
                        hotGames.value = list
                    }
                }

                is YResult.Failure -> {
                    val errorMsg = result.exception.message
                }
            }
        }
    }

    // 插入单条搜索记录
    fun insertSearchHistory(gameText: String) {
        launch {
            // Blank keywords are never stored, and the history list is reloaded only after a
            // store.
            if (gameText.isNotEmpty() && gameText.isNotBlank()) {
                getSearchHistoryDao()?.insertAll(SearchHistory(gameText))
                getSearchHistory()
            }
        }
    }

    // 搜索
    fun search(keyword: String) {
        // Each call takes a new number; e.g. searching A (1) then B (2) means A's late reply fails
        // the check below and is dropped.
        val requestId = ++searchRequestId
        // On error the catch block clears loading so the screen does not stay in a loading state.
        launch(catchBlock = {
            loading.value = false
        }) {
            trackEventNoop("SearchButtonClick" ,mapOf("key_word" to keyword))
            when (val result = repository.getServersByGame(keyword)) {
                is YResult.Success -> {
                    // 获取响应数据
                    val list = result.data
                    // 缓存历史记录
                    insertSearchHistory(keyword)

                    trackEventNoop(
                        "SearchRequest" ,mapOf(
                        "key_word" to keyword
                        , "result_num" to list?.size.toString()
                    ))
                    // Only the latest request's non-null list replaces searchResults, while the
                    // history insert and tracking above still run for stale replies.
                    list?.takeIf { requestId == searchRequestId }?.let {
                        searchResults.value = it
                    }
                    "result : $result".logDebug()
                }

                is YResult.Failure -> {
                    val errorMsg = result.exception.message
                }
            }
            loading.value = false
        }
    }

}

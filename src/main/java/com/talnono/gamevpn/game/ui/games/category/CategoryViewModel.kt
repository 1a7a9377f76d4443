/*
 * Loads paged game lists for a tag from HomeRepsitory and publishes them through LiveData. The
 * first page at offset 0 goes to tagGameInit and later pages go to tagGameMores. Only
 * getTagListDataFirst records the current tag, so getTagListData must follow it for the same tag
 * or its pages are dropped. Failures post a fixed message to mException.
 */
package com.talnono.gamevpn.game.ui.games.category

import androidx.lifecycle.MutableLiveData
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryViewModel : BaseGameViewModel() {

    private val homeRepsitory by lazy { HomeRepsitory() }

    val tagGameMores: MutableLiveData<List<HomeGameData>> = MutableLiveData()

    val tagGameInit: MutableLiveData<List<HomeGameData>> = MutableLiveData()

    /**
     * The tag of the last first-page request. A page of another tag that answers later is dropped.
     */
    private var lastTag: String? = null

    /**
     * Sets lastTag before launching, so any older request that is still in flight fails the tag
     * check when it returns.
     */
    fun getTagListDataFirst(tag: String, hometype: Int = 1) {
        lastTag = tag
        launch {
            val result = homeRepsitory.getTagGames(0, tag, hometype)
            // A null result delivers nothing and reports no error.
            result?.apply {
                when (result) {
                    is YResult.Success<*> -> {
                        // Unchecked cast. Null data is delivered as an empty page.
                        val value = result.data as List<HomeGameData>? ?: emptyList()
                        "getTagListDataFirst:${value?.toString()}".logD()
                        // Checked and delivered on the main thread, where a tag switch sets lastTag.
                        withContext(Dispatchers.Main) { if (tag == lastTag) tagGameInit.value = value }
                    }
                    is YResult.Error -> {
                        result.exception.message
                        mException.postValue(Throwable("网络请求错误"))
                    }
                }
            }
        }
    }

    /**
     * The offset is passed straight to the repository. Pages are delivered only while the tag
     * matches the tag of the last first-page request.
     */
    fun getTagListData(tag: String, offset: Int = 0, hometype: Int = 1) {
        launch {
            val result = homeRepsitory.getTagGames(offset, tag, hometype)
            result?.apply {
                when (result) {
                    is YResult.Success<*> -> {
                        // A null list becomes an empty page, which the observer can treat as the
                        // end of the data.
                        val value = result.data as List<HomeGameData>? ?: emptyList()
                        "getTagListData:${value?.toString()}".logD()
                        withContext(Dispatchers.Main) { if (tag == lastTag) tagGameMores.value = value }
                    }
                    is YResult.Error -> {
                        result.exception.message
                        mException.postValue(Throwable("网络请求错误"))
                    }
                }
            }
        }
    }

}

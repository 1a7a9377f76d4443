package com.talnono.gamevpn.game.ui.games.category

import androidx.lifecycle.MutableLiveData
import com.talnono.gamevpn.game.base.BaseGameViewModel
import com.talnono.gamevpn.game.base.YResult
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.main.HomeRepsitory
import com.talnono.gamevpn.game.utils.logD

class CategoryViewModel : BaseGameViewModel() {

    private val homeRepsitory by lazy { HomeRepsitory() }

    val tagGameMores: MutableLiveData<List<HomeGameData>> = MutableLiveData()

    val tagGameInit: MutableLiveData<List<HomeGameData>> = MutableLiveData()

    /**
     * Always fetches offset 0 and posts to tagGameInit, so observers can tell the first page from
     * appended pages.
     */
    fun getTagListDataFirst(tag: String, hometype: Int = 1) {
        launch {
            val result = homeRepsitory.getTagGames(0, tag, hometype)
            // A null result posts nothing, so observers get no update.
            result?.apply {
                when (result) {
                    is YResult.Success<*> -> {
                        // Unchecked cast. Null data is posted as null.
                        val value = result.data as List<HomeGameData>?
                        "getTagListDataFirst:${value?.toString()}".logD()
                        tagGameInit.postValue(value)
                    }
                    is YResult.Error -> {
                        result.exception.message
                        // Observers get a fixed message, not the underlying exception.
                        mException.postValue(Throwable("网络请求错误"))
                    }
                }
            }
        }
    }

    fun getTagListData(tag: String, offset: Int = 0, hometype: Int = 1) {
        launch {
            val result = homeRepsitory.getTagGames(offset, tag, hometype)
            result?.apply {
                when (result) {
                    is YResult.Success<*> -> {
                        val value = result.data as List<HomeGameData>?
                        "getTagListData:${value?.toString()}".logD()
                        tagGameMores.postValue(value)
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

/*
 * Loads the game list as page 1 with an optional search string and publishes it in gameList for
 * observers.
 */
package com.talnono.gamevpn.viewmodel

import androidx.compose.runtime.Stable
import com.talnono.gamevpn.base.BaseGameViewModel
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.util.logDebug
import app.repository.suspend.NsRepository
import kotlinx.coroutines.flow.MutableStateFlow

@Stable
class NsViewModel : BaseGameViewModel() {

    val repository by lazy { NsRepository() }

    /**
     * Replaced only when a Success carries non-null data; failures and null data keep the previous
     * list, and failures are only logged.
     */
    var gameList = MutableStateFlow<List<NsGameData>>(emptyList())


    fun getNsGameList(str: String = "") {

        launch {

            // A new NsRepository is created on each call instead of using the lazy repository
            // field.
            val resultData = NsRepository().getNsGameList(1, str)

            resultData?.let {

                when (it) {

                    is YResult.Success -> {

                        val data = it.data

                        "nsGamelist : $data".logDebug()

                        data?.let { nsGameList->
                            gameList.value=nsGameList
                        }
                    }

                    is YResult.Failure -> {

                        "nsGamelist error : ${it.exception.message}".logDebug()


                    }

                }

            }

        }
    }
}

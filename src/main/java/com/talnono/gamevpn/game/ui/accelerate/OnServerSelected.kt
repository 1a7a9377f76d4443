/*
 * Records the chosen app in selectedAPP, shows the chosen server's zh_name in llGameText, posts
 * the app id to newServerLiveData, then adds games for it through a coroutine.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import kotlinx.coroutines.launch

/**
 * 节点选择回调——记录选中的APP，更新入口文案并开始添加游戏。
 *
 * @param application 选中的APP，作为selectedAPP记录。
 * @param index 选中的服务器下标，取zh_name更新入口文案。
 */
internal fun AccelerateActivity.onServerSelected(application: HomeGameData, index: Int) {
    selectedAPP = application
    val lpHeaderContent: TextView = findViewById(R.id.llGameText)
    // If servers is null or its entry at index is null, the text is set to null.
    lpHeaderContent.text = application.servers?.get(index)?.zh_name
    HomeLiveData.newServerLiveData.postValue(application.id)
    lifecycleScope.launch {
        startAddGamesOnMain()
    }
}

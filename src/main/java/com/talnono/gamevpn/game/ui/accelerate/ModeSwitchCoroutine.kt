/*
 * Suspending action that switches the acceleration mode to selectedMode. The three socks5 modes go
 * through AcModeUtil.changeModeToSocks5, whose messages appear as round toasts. MODE_BASE2 goes
 * through changeModeToOpenVpn. Either path then waits 500 ms. Afterwards the mode is saved to
 * UserInfo, and on the main thread the fragment's mode dialog is closed, its mode view is redrawn,
 * acModeChanged is posted, a success toast appears and an event is logged.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.showRoundToast
import com.talnono.gamevpn.game.utils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ModeSwitchCoroutine(private val fragment: AccelerateNewFragment, private val selectedMode: String):
    suspend () -> Unit {

    override suspend fun invoke() {
        // Any other value changes nothing here but is still saved and announced below.
        when (selectedMode) {
            AccelerateActivity.MODE_BASE, AccelerateActivity.MODE_DOUBLE, AccelerateActivity.MODE_QOS -> {
                AcModeUtil.changeModeToSocks5(fragment.requireActivity()){
                    it.showRoundToast(fragment.requireContext())
                }
                delay(500)
            }
            AccelerateActivity.MODE_BASE2 -> {
                AcModeUtil.changeModeToOpenVpn(fragment.requireActivity())
                delay(500)
            }
        }
        UserInfo.userAccMode = selectedMode
        // Dialog, view and toast calls are switched to the main thread.
        withContext(Dispatchers.Main) {
            fragment.modeSwitchDialog?.run {
                dismiss()
            }
            fragment.initModeView(UserInfo.userAccMode)
            HomeLiveData.acModeChanged.postValue(UserInfo.userAccMode)
            "${UserInfo.userAccMode}切换成功".showToast(fragment.requireContext())
            fragment.addBuriedPointEvent("boost_choose_mode", "手动切换${UserInfo.userAccMode}")
        }
    }
}

/*
 * Single shared instance holding the LiveData both overlay services observe, so one
 * isShowSuspendWindow value shows or hides both windows.
 */
package com.talnono.gamevpn.game.ui.games.suspendwindow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talnono.gamevpn.game.model.ScreenRecordTextData

object ScreenRecordViewModle : ViewModel() {
    val isShowSuspendWindow = MutableLiveData<Boolean>()

    val isVisible = MutableLiveData<Boolean>()

    val updateTextData = MutableLiveData<MutableList<ScreenRecordTextData>>()
}

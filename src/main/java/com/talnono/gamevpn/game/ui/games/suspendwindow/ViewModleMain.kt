/*
 * Singleton holder of LiveData shared across both overlay services: a show flag for each window, a
 * visibility flag, and a (wifi, 4G) ping text pair.
 */
package com.talnono.gamevpn.game.ui.games.suspendwindow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModleMain : ViewModel() {
    val isShowWindow : MutableLiveData<Boolean> = MutableLiveData()
    val isShowSuspendWindow : MutableLiveData<Boolean> = MutableLiveData()
    val isVisible : MutableLiveData<Boolean> = MutableLiveData()
    val pingText : MutableLiveData<Pair<String,String>> = MutableLiveData()
}

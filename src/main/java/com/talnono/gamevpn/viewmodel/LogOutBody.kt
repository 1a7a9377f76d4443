/*
 * Wraps a no-argument callback as a suspend call that runs it on the main dispatcher.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class  LogOutBody(private val onDone: ()->Unit){
    suspend  operator fun invoke(){
        withContext(Dispatchers.Main){
            onDone?.invoke()
        }
    }
}

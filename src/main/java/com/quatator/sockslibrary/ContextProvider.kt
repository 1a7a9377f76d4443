package com.quatator.sockslibrary

import android.content.Context

/**
 * The application context given to Client.init (VpnEvents.initialize).
 */
object ContextProvider {
    fun getAppContext(): Context = VpnEvents.context!!.applicationContext

    fun getContextOrNull(): Context? = VpnEvents.context?.applicationContext
}

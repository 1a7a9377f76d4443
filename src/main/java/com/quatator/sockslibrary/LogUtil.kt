package com.quatator.sockslibrary

import com.quatator.sockslibrary.Utils.logMessage

/**
 * The library's log call for code that has no String receiver at hand (and for Java). It goes
 * through Utils.logMessage, so it follows the same switch: messages are discarded.
 */
object LogUtil {
    @JvmStatic
    @JvmOverloads
    fun logMessage(msg: String, tag: String = "quatator") = msg.logMessage(tag)
}

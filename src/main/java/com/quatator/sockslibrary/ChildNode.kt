/*
 * Holds one child node's id and IP, plus mutable usability and retry-count state.
 */
package com.quatator.sockslibrary

import androidx.annotation.Keep

@Keep
data class ChildNode(val nodeId: Int, val ip: String, var canUse: Boolean = true, var retryTime: Int = 0)

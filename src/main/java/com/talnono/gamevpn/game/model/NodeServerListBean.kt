/*
 * Carries the node list for one line plus an update interval; the fields default to -1 and an
 * empty list until set.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
class NodeServerListBean {
    var nextUpdateIntervalTime: Int = -1
    var lineId: Int = -1
    var nodeList: List<NodeServer> = ArrayList()
    override fun toString(): String {
        return "NodeServerListBean(nextUpdateIntervalTime=$nextUpdateIntervalTime, lineId=$lineId, nodeList=$nodeList)"
    }
}

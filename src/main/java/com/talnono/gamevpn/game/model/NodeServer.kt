/*
 * Describes one server node and derives an integer sort score and a three-level load status from
 * its online count, capacity and delay.
 */
package com.talnono.gamevpn.game.model

class NodeServer {
    var name: String? = null
    var id: Int = 0
    var ip: String? = null
    var tcpPort: String? = null
    var udpPort: String? = null
    var lineId: Int = 0
    var lineName: String? = null
    var upperLimitNumber: Int = 1000
    var onlineNumber: Int = 0
    var nodeByid: Int = 0
    var nodeType: Int = 1
    var timeDelay: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeServer) return false
        // Identity is the id alone, so two nodes with the same id but different load or delay
        // compare equal.
        return id == other.id
    }

    override fun hashCode(): Int {
        // Hashes only id to stay consistent with equals.
        return id.hashCode()
    }

    override fun toString(): String {
        return "NodeServer(name=$name, id=$id, ip=$ip, tcpPort=$tcpPort, udpPort=$udpPort, lineId=$lineId, lineName=$lineName, upperLimitNumber=$upperLimitNumber, onlineNumber=$onlineNumber, nodeByid=$nodeByid, nodeType=$nodeType, timeDelay=$timeDelay), sortValue=${this.getSortValue()}"
    }
}


/**
 * Weighted score from load and delay; backup nodes (nodeType 2) get a smaller
 * final term the larger their nodeByid is.
 */
fun NodeServer.getSortValue(targetDelay: Int = 500): Int {
    val s:Float = 80f / 100f

    // The first blend weighs delay 0.8 and load 0.2; for example, 500 of 1000 online and a delay
    // of 100 against a target of 500 gives 0.1 + 0.16 = 0.26.
    var p = (onlineNumber / upperLimitNumber.toFloat() * (1.0f - s) + (timeDelay / targetDelay.toFloat() * s))
    // This shrinks that to 0.052 and adds 0.8, giving about 8520; a nodeType 2 node with nodeByid
    // 3 adds 0.8/4 instead, giving about 2520.
    p = p * (1.0f - s) + (if (nodeType == 2) (s * (1.0f / ((if (nodeByid < 0) Int.MAX_VALUE + nodeByid else nodeByid) + 1.0f))) else s)
    return (p * 10000).toInt()
}

/**
 * 1: <50%
 * 2: <95%
 * 3: otherwise
 */
fun NodeServer.getStatus(): Int {
    // Load as a percentage; for example, 600 of 1000 online is 60, which gives status 2.
    val status = onlineNumber / upperLimitNumber.toFloat() * 100f
    return when {
        status < 50f -> 1
        status < 95f -> 2
        else -> 3
    }
}

package com.quatator.sockslibrary

/**
 * The service's reports to the bound client: status codes (message 1), events handed to
 * StatusCallback.onGetEvent (message 3) and a stop with its reason (message 4).
 */
class EventReporter(private val service: Socks5VpnService) {

    fun reportData(action: String, ex1: String, ex2: String, ex3: String) {
        service.send(3, arrayOf(action, ex1, ex2, ex3))
    }

    fun logEvent(action: String, ex1: String, ex2: String = "", time: String = "") {
        reportData(action, ex1, ex2, time)
    }

    fun report(action: String, ex1: String, ex2: String = "") {
        reportData(action, ex1, ex2, "")
    }

    fun reportState(status: Int) {
        service.status = status
        service.send(1, status)
    }

    /**
     * The detail goes out as a stop_vpn event; the client then gets the stop with status and reason.
     */
    fun reportError(status: Int, reason: String, detail: String = "") {
        logEvent("stop_vpn", reason, detail, TimeFormatter.formatTimestamp(System.currentTimeMillis()))
        service.status = status
        service.send(4, arrayOf(status.toString(), reason))
    }
}

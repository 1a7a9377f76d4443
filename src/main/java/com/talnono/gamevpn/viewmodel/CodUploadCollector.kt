/*
 * Uploads each incoming string value with the current server's game id, or 0 when there is no
 * server. A value is skipped if it matches the filter list or was uploaded before, and failures
 * are only logged.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.logInfo
import kotlinx.coroutines.flow.FlowCollector
import app.repository.suspend.UserRepository

internal object CodUploadCollector : FlowCollector<String> {

    override suspend fun emit(value: String) {
        try {
            logInfo("codUploadFlow collect:$value")
            // Each value is uploaded at most once.
            if (countMatches(getCodFilterList(), value) == 0 && !getUploadedCods().contains(value)) {
                // The value is recorded before the upload, so a failed upload is not retried.
                getUploadedCods().add(value)
                UserRepository().uploadCod(value, getCurrentServer()?.game_id ?: 0)
            }
        } catch (e: Exception) {
            logInfo("error : " + e.message)
        }
    }
}

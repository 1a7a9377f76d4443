/*
 * Sends every node event to CodUploadCollector until the flow completes.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun collectNodeEventsForUpload(scope: CoroutineScope)
{
    getNodeEvents().collect(CodUploadCollector)
}

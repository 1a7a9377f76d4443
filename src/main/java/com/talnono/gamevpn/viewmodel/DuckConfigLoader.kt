/*
 * Waits 100 ms, appends any loaded configs to the view model's duckConfigs, then filters with the
 * first and second values given at construction.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.DuckConfigData
import com.talnono.gamevpn.util.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DuckConfigLoader(private val viewModel: AccViewModel,
                       private val first: Int,
                       private val second: Int
) {
    suspend operator fun invoke(scope: CoroutineScope, result: List<DuckConfigData>?) {
        "result ${result}".logDebug()


        delay(100)

        // A null result adds nothing, but filtering still runs on the existing entries.
        if (result != null) {
            viewModel.duckConfigs.addAll(result)
        }

        viewModel.filterDuckConfigs(first, second)
    }
}

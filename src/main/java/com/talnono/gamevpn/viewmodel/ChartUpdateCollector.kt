/*
 * Takes pairs of ping values (first is before, second is after), scrolls them into the model's two
 * 30-slot chart histories and publishes them as the model's current before and after ping states.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.debugLog
import kotlinx.coroutines.flow.FlowCollector

class ChartUpdateCollector(
    private val model: AccViewModel
) : FlowCollector<Pair<Int, Int>> {
    private var updateCount = 0
    
    override suspend fun emit(value: Pair<Int, Int>) {
        if (updateCount++ < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        
        // 左移图表历史数据，末尾三个位置写入新值（上限300）
        for (i in 0 until 30) {
            // Slots 0–26 take their right neighbour, so history advances one step per emit; slots
            // 27–29 all get the new value, e.g. emitting (120, 450) writes 120 to before and 300
            // (clamped) to after.
            if (i <= 26) {
                model.afterPingData2[i] = model.afterPingData2[i + 1]
                model.beforePingData2[i] = model.beforePingData2[i + 1]
            } else {
                model.afterPingData2[i] = if (value.second > 300) 300 else value.second
                model.beforePingData2[i] = if (value.first > 300) 300 else value.first
            }
        }
        
        // 计算最大值
        val max1 = model.afterPingData2.reduce { a, b -> a.coerceAtLeast(b) }
        val max2 = model.beforePingData2.reduce { a, b -> a.coerceAtLeast(b) }
        
        // The Y axis stays fixed at the same 300 cap used when clamping.
        model.maxChartY = 300
        
        // 更新当前值
        debugLog(" value.first "+value.first)
        debugLog(" value.first "+value.second)
        model.beforePing.value = value.first
        model.afterPing.value = value.second
    }
}

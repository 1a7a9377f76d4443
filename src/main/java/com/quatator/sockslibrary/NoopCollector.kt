/*
 * Flow collector that discards every emitted value.
 */
package com.quatator.sockslibrary

import kotlinx.coroutines.flow.FlowCollector

object NoopCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {}
}

package com.talnono.gamevpn.service

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Lambda

/** Item content of the identity list: renders the entry at the given index. */
class IdentityItemContent(
        private val list: List<ComposeOverlayViewService.IdentityData>,
        private val service: ComposeOverlayViewService
    ) : Lambda<Unit>(4) {
        @Composable
        operator fun invoke(scope: LazyItemScope, index: Int) {
            // Index must be below list size, or this throws IndexOutOfBoundsException.
            val item = list[index]
            // IdentityBadge needs the service as its receiver.
            with(service) { IdentityBadge(item) }
        }
    }

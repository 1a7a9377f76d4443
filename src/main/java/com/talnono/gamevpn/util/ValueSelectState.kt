/*
 * Keeps one ValueSelectState per call site, created on first composition and reused on later
 * recompositions.
 */
package com.talnono.gamevpn.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Remembers a ValueSelectState across recompositions
 */
@Composable
fun rememberValueSelectState(): ValueSelectState {
    return remember { ValueSelectState() }
}

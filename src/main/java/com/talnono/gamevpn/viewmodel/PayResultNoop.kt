/*
 * Switches to the main dispatcher and back without doing anything else.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PayResultNoop() = withContext(Dispatchers.Main) {}

/*
 * Wraps NavInit as a value of a parameterless composable lambda type.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable

internal val navInitContent: @Composable (() -> Unit) = { NavInit() }

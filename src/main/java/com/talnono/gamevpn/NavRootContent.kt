/*
 * Creates the NavController, stores it in MainActivity.appNavController and LocalNavController,
 * then composes NavInit under it.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController

/**
 * rememberNavController keeps one instance across recompositions, so each recomposition writes the
 * same controller back into the field.
 */
internal val navRootContent: @Composable (() -> Unit) = {
            val navController = rememberNavController()
            MainActivity.appNavController = navController

            // 提供NavController给所有页面
            CompositionLocalProvider(
                LocalNavController provides navController
            ) {
                NavInit()
            }

    }

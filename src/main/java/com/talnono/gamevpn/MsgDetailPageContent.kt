package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.MsgDetail

/**
 * MsgDetail gets no arguments from the back stack entry here.
 */
internal val msgDetailPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        MsgDetail()
                    }

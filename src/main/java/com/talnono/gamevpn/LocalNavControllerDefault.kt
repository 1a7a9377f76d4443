package com.talnono.gamevpn

import androidx.navigation.NavHostController

// Default for LocalNavController; fails when no controller has been provided.
internal object LocalNavControllerDefault : Function0<NavHostController> {
    /**
     * Throws IllegalStateException, so reading without a provider fails immediately.
     */
    override fun invoke(): NavHostController = error("No NavController  provided!")
}

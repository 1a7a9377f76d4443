/*
 * Abstract base for splash loaders that only binds subclasses to AdSplashCompatIpc.
 */
package com.talnono.gamevpn.game.utils.ad

import android.content.Context

abstract class AdSplashCommon(context: Context) : AdSplashCompatIpc {
}

/*
 * Key function that ignores its item and always returns null, so no explicit key is given.
 */
package com.talnono.gamevpn.ui.screen

internal object HotGamesListDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

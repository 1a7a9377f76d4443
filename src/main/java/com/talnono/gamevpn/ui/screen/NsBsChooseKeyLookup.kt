/*
 * Grid key lookup that passes the index and its list entry to the supplied key function.
 */
package com.talnono.gamevpn.ui.screen

private class NsBsChooseKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}

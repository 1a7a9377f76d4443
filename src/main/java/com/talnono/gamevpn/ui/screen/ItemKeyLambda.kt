/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.talnono.gamevpn.ui.screen

private class ItemKeyLambda(
    private val key: (it: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

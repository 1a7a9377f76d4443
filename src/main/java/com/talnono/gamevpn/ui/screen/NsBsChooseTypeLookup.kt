/*
 * Content type lookup that returns null for every index, putting all items in one content type.
 */
package com.talnono.gamevpn.ui.screen

private class NsBsChooseTypeLookup(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still indexes the list, so an out-of-range index throws.
        items[index]
        return null
    }
}

/*
 * Turns an index-and-item block into an index-only function over the given list.
 */
package ui.dialog

internal class IndexedItemLookup(
    private val block: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = block(index, items[index])
}

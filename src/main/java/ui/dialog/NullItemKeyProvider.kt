/*
 * Returns null for every index, still reading items[index] so out-of-range indices throw.
 */
package ui.dialog

internal class NullItemKeyProvider(private val items: List<Any?>) : Function1<Int, Any?> {

    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}

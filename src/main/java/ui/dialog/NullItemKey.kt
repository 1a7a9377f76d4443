package ui.dialog

// Content type per item; no item has one.
internal class NullItemKey(private val items: List<Any?>) : Function1<Int, Any?> {

    override operator fun invoke(index: Int): Any? {
        // Read only so that an out-of-range index throws; the value is discarded.
        items[index]
        return null
    }

}

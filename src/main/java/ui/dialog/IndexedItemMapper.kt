package ui.dialog

// Maps a grid index to the key built from the index and its item.
internal class IndexedItemMapper(
    private val block: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    /**
     * An index outside items throws before block is called.
     */
    override operator fun invoke(index: Int): Any = block(index, items[index])
}

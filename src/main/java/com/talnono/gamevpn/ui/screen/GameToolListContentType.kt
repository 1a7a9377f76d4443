package com.talnono.gamevpn.ui.screen

/**
 * Every item shares a null content type; an out-of-range index still throws.
 */
internal class GameToolListContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Items carry no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}

/*
 * Adapts an (index, item) key lambda to an index-only key by looking up items[index].
 */
package com.talnono.gamevpn.ui.screen

class SviptequanItemKey(
    private val key: (index: Int, item: TeQuanData) -> Any,
    private val items: List<TeQuanData>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}

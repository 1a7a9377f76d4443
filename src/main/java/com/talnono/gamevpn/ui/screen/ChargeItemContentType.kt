package com.talnono.gamevpn.ui.screen

class ChargeItemContentType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * Always null, so every row shares one content type; bad indexes still throw.
     */
    override fun invoke(p1: Int): Any? {
        // Item is only accessed; no content type is assigned.
        items[p1]
        return null
    }
}

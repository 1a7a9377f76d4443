package com.talnono.gamevpn.ui.screen

// No content type is used.
object GameListType30ContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // The result is null whether item is null or not, so every item gets the same type.
        return item?.let { null }
    }
}

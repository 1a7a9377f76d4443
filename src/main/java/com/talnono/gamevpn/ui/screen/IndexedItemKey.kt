package com.talnono.gamevpn.ui.screen

private class IndexedItemKey(private val list: List<TeQuanData>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // The item is read, but no content type is assigned to it
        list[i]
        // Reading list[i] still throws for an out-of-range i; every valid index yields null.
        return null
    }
}

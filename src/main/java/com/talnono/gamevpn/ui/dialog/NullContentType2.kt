package com.talnono.gamevpn.ui.dialog

// Every grid item has the same (null) content type.
class NullContentType2( val items: List<Any?>) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {

        // The item is read only to bounds-check index; the result is always null.
        return items.get(index).let { null }
    }

}

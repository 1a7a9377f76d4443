// Stand-in for the shadowsocks-style list helpers (com.talnono.gamevpn.utils.URLSorter, SortedList.asIterable),
// written from subscription/Subscription.kt: the order of its SortedList of URLs (host, port, file, protocol;
// URLs of the same text are one item; URL.equals would look the hosts up) and a walk over the list.
package com.talnono.gamevpn.utils

import androidx.recyclerview.widget.SortedList
import java.net.URL

object URLSorter : SortedList.Callback<URL>() {
    private val ordering = compareBy<URL>({ it.host }, { it.port }, { it.file }, { it.protocol })

    override fun compare(o1: URL, o2: URL): Int = ordering.compare(o1, o2)

    override fun areContentsTheSame(oldItem: URL, newItem: URL): Boolean = oldItem.toExternalForm() == newItem.toExternalForm()

    override fun areItemsTheSame(item1: URL, item2: URL): Boolean = item1.toExternalForm() == item2.toExternalForm()

    // Nothing shows the list, so changes need no telling.
    override fun onInserted(position: Int, count: Int) {}
    override fun onRemoved(position: Int, count: Int) {}
    override fun onMoved(fromPosition: Int, toPosition: Int) {}
    override fun onChanged(position: Int, count: Int) {}
}

fun <T> SortedList<T>.asIterable(): Iterable<T> = (0 until size()).asSequence().map(this::get).asIterable()

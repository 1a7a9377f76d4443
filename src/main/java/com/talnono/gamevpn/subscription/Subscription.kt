package com.talnono.gamevpn.subscription

import androidx.recyclerview.widget.SortedList
import com.talnono.gamevpn.preference.DataStore
import com.talnono.gamevpn.utils.URLSorter
import com.talnono.gamevpn.utils.asIterable
import java.io.Reader
import java.net.URL

/**
 * The subscription entry
 */
class Subscription {
    /**
     * URL container
     */
    val urls = SortedList(URL::class.java, URLSorter)

    companion object {
        /**
         * Get an instance from database
         */
        val instance get() = Subscription().apply {
            DataStore.publicStore.getString("subscription")?.let {
                fromReader(it.reader())
            }
        }
    }

    /**
     * Read subscription from reader then sorted
     * Do NOT close this reader by yourself
     */
    fun fromReader(reader: Reader): Subscription {
        // discard existing data
        urls.clear()
        // useLines closes the reader once all lines are read, which is why callers must not close
        // it.
        reader.buffered().useLines { sequence ->
            sequence.forEach {
                try {
                    // Lines that are not valid URLs throw and are skipped silently, so blank or
                    // malformed lines never reach the list.
                    urls.add(URL(it))
                } catch (e: Exception) { }
            }
        }

        return this
    }

    /**
     * Show subscription string
     */
    override fun toString() = "" + urls.asIterable().joinToString("\n")
}

/*
 * Orders map entries ascending by their Long value; any other element type fails the cast.
 */
package com.talnono.gamevpn.game.ui.accelerate

import java.util.Comparator

class PingDelayComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Map.Entry<*, Long>).value, (o2 as Map.Entry<*, Long>).value)
    }
}

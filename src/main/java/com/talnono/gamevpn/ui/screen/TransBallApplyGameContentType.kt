/*
 * Returns a null content type for every index after reading items[index].
 */
package com.talnono.gamevpn.ui.screen

class TransBallApplyGameContentType(
    private val items: List<SpeedAppInfo>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

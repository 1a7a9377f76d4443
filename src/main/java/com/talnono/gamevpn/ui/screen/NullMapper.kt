package com.talnono.gamevpn.ui.screen

/**
 * 空映射 lambda - 总是返回 null
 */
object NullMapper : (Any?) -> Void? {
    /**
     * Ignores its argument; Void? admits only null, so nothing else is returned.
     */
    override fun invoke(p1: Any?): Void? {
        return null
    }
}

/*
 * Keys each server grid item by its id; the index argument is ignored.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.mode.ServerData

object ServerIdKey2 : Function2<Int, ServerData.Server, Any> {

    override fun invoke(index: Int, item: ServerData.Server): Any {
        return item.id
    }

}

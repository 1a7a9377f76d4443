/*
 * Stores the OAID from the identifier SDK callback into App.oaid whenever a supplier is given,
 * regardless of the supported flag.
 */
package com.talnono.gamevpn

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

class OaidListener : IIdentifierListener {
    override fun OnSupport(supported: Boolean, idSupplier: IdSupplier?) {
        if (idSupplier != null) {
            App.oaid = idSupplier.oaid.toString()
        }
    }
}

// Stand-in for the MSA device-id SDK's listener (com.bun.miitmdid.interfaces.IIdentifierListener),
// written from OaidListener.kt: the SDK tells whether ids are supported and hands over the supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier idSupplier);
}

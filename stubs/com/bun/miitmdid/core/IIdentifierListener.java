// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served: receives the device ids when the SDK reads them.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

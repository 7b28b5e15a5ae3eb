// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served: the ids handed to IIdentifierListener.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}

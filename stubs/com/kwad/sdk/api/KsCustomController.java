// Stand-in for the Kuaishou ad SDK's KsCustomController (the SDK is not served): the privacy switches an app
// overrides; by default all is allowed and no package list is handed over.
package com.kwad.sdk.api;

import java.util.List;

public abstract class KsCustomController {
    public boolean canReadInstalledPackages() {
        return true;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public boolean canUseMacAddress() {
        return true;
    }
}

// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served: the entry that loads the SDK.
// Nothing needs loading here, so it only keeps the context.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static Context context;

    public static void InitEntry(Context cxt) {
        context = cxt.getApplicationContext();
    }
}

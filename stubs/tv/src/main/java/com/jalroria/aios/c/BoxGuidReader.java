// Stand-in for the TV store SDK's reader of the store box's GUID (com.jalroria.aios.c): this device is no store box, so it has none.
package com.jalroria.aios.c;

import android.content.Context;

public final class BoxGuidReader {
    public BoxGuidReader(Context context) {
    }

    /** The box's GUID; null on a device that is not the store's box. */
    public String readGuid() {
        return null;
    }
}

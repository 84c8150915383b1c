/* Stand-in for FileDownloader's renamed entry point: u.a(Context) sets the served library up. */
package com.liulishuo.filedownloader;

import android.content.Context;

public class u {
    public static void a(Context context) {
        FileDownloader.setup(context);
    }
}

// Stand-in for the TV store SDK's task callback (com.jalroria.aios.b): a task's answer ("refer" 1 with the server's "body", or 0 with "msg").
package com.jalroria.aios.b;

import android.os.Bundle;

public interface BundleResultListener {
    void done(Bundle result);

    void progress(Bundle progress);
}

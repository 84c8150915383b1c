// Stand-in for the TV store SDK's task callback under its task package name (com.jalroria.aios.task): the same callback as
// com.jalroria.aios.b.BundleResultListener, which the SDK hands it to.
package com.jalroria.aios.task;

public interface BundleResultListener extends com.jalroria.aios.b.BundleResultListener {
}

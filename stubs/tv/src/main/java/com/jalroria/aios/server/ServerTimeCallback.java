// Stand-in for the TV store SDK's time callback (com.jalroria.aios.server): the store server's time in ms, 0 when unknown.
package com.jalroria.aios.server;

public interface ServerTimeCallback {
    void done(long time);
}

/*
 * Timer task that stops the HttpServer service when it runs. It does nothing if the shared state's
 * keepAlive flag is set or no context reference was stored. Because the context is held weakly, a
 * pending task does not keep it in memory.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

import tv.galsania.edu.art.service.HttpServer;

final class ServiceStopTask extends TimerTask {
    final ServiceStopState state;

    ServiceStopTask(ServiceStopState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        if (!state.keepAlive && state.contextRef != null) {
            Context context = state.contextRef.get();
            // the context may already have been collected
            if (context != null) {
                Intent intent = new Intent(context, HttpServer.class);
                context.stopService(intent);
            }
        }
    }
}

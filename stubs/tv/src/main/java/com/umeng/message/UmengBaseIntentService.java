/*
 * Stand-in for Umeng push's message service base: no push channel exists on this host. A message "arrives" as the
 * broadcast ACTION_MESSAGE with the message's JSON in the extra "body"; Arrival (declared in the app's manifest) hands
 * it to the app's push service (a service whose intent filter names ACTION_MESSAGE), which gets it in
 * onMessage(context, intent) on its worker thread.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public abstract class UmengBaseIntentService extends IntentService {
    public static final String ACTION_MESSAGE = "stubs.push.message";

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    /** Called with each arrived message. */
    protected void onMessage(Context context, Intent intent) {
    }

    /** Receives an arrived message and starts the app's push service with it. */
    public static class Arrival extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent find = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
            for (ResolveInfo info : context.getPackageManager().queryIntentServices(find, 0)) {
                Intent message = new Intent(intent).setComponent(
                        new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
                context.startService(message);
            }
        }
    }
}

/*
 * Holds the context reference and keepAlive flag that ServiceStopTask reads.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;

import java.lang.ref.WeakReference;

final class ServiceStopState {
    WeakReference<Context> contextRef;
    boolean keepAlive;
}

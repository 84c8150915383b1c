/*
 * Closes the start activity when run, so the finish can be posted to a handler and happen later.
 */
package tv.galsania.edu.art.activity;

final class FinishActivityRunnable implements Runnable {
    final StartActivity activity;

    FinishActivityRunnable(StartActivity startactivity) {
        activity = startactivity;
    }

    public final void run() {
        //关闭这个Activity
        activity.finish();
    }
}

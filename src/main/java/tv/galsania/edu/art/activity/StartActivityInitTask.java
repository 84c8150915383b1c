package tv.galsania.edu.art.activity;

/**
 * Fired by the timeout: counts the splash as shown, then opens the main screen if the home data is
 * ready.
 */
final class StartActivityInitTask implements Runnable {
    final StartActivity activity;

    StartActivityInitTask(StartActivity activity2) {
        activity = activity2;
    }

    public final void run() {
        StartActivity.markAdLoaded(activity);
        StartActivity.startMainIfReady(activity);
    }
}

package tv.galsania.edu.art.activity;

/**
 * Shows the start background, then runs the activity's next start step.
 */
final class StartActivityInitTask implements Runnable {
    final StartActivity activity;

    StartActivityInitTask(StartActivity activity2) {
        activity = activity2;
    }

    public final void run() {
        activity.displayBackground();
        StartActivity.access$100(activity);
    }
}

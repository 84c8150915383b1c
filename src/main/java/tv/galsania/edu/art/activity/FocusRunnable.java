/*
 * Posted work that gives focus to MasterDetailActivity's root view when it runs.
 */
package tv.galsania.edu.art.activity;

final class FocusRunnable implements Runnable {
    final MasterDetailActivity activity;

    FocusRunnable(MasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.rootView.requestFocus();
    }
}

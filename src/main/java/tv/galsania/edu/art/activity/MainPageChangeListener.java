package tv.galsania.edu.art.activity;

final class MainPageChangeListener implements android.support.v4.view.bl {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted to the handler rather than run inside the pager callback.
     */
    @Override
    public final void a(int position) {
        activity.handler.post(new TabSelectRunnable(this, position));
    }
}

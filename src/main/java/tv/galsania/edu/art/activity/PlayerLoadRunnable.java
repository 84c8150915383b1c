package tv.galsania.edu.art.activity;

/**
 * Applies clarities and starts playing the current index.
 */
final class PlayerLoadRunnable implements Runnable {
    final WorkPlayerActivity activity;

    PlayerLoadRunnable(WorkPlayerActivity workplayeractivity) {
        activity = workplayeractivity;
    }

    public final void run() {
        //设置清晰度
        activity.setClarities(activity.urlStruct.getClarities(activity));
        // Pair holds two values passed reversed to startPlayback; null means no url, so nothing
        // plays.
        String as[] = activity.urlStruct.getUrl(activity.getCurrentIndex());
        if (as != null)
            activity.startPlayback(as[1], as[0]);
    }
}

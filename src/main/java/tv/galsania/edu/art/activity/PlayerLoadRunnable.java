/*
 * Fills the player's clarity choices from the URL request, then asks for the URL at the current
 * clarity and plays it when one is returned.
 */
package tv.galsania.edu.art.activity;

final class PlayerLoadRunnable implements Runnable {
    final WorkPlayerActivity activity;

    PlayerLoadRunnable(WorkPlayerActivity workplayeractivity) {
        activity = workplayeractivity;
    }

    public final void run() {
        //设置清晰度
        activity.setClarities(activity.urlRequest.getClarities(activity));
        String as[] = activity.urlRequest.getUrl(activity.getClarity());
        // null means there is nothing to play; otherwise the elements go to playUrl in reverse
        // order, index 1 first and index 0 second.
        if (as != null)
            activity.playUrl(as[1], as[0]);
    }
}

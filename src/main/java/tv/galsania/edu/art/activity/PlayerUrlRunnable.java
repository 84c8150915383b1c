/*
 * Delayed task that loads the url request's clarity list into the player, looks up the url for the
 * selected clarity and starts playback.
 */
package tv.galsania.edu.art.activity;

final class PlayerUrlRunnable implements Runnable {
    final CoursePlayerActivity activity;

    PlayerUrlRunnable(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setClarities(this.activity.urlRequest.getClarities(this.activity));
        String[] playerUrl = this.activity.urlRequest.getUrl(this.activity.getClarity());
        // A null result skips playback; otherwise elements 1 and 0 go to playUrl in that order.
        if (playerUrl != null) {
            this.activity.playUrl(playerUrl[1], playerUrl[0]);
        }
    }
}

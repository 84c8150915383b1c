/*
 * Publishes the clarities from urlStruct to the activity, then looks up the string pair for the
 * activity's chosen clarity and plays it, passing element 1 before element 0.
 */
package tv.galsania.edu.art.activity;

final class MasterPlayerLoadTask
    implements Runnable {
    final MasterPlayerActivity activity;

    MasterPlayerLoadTask(MasterPlayerActivity masterPlayerActivity) {
        activity = masterPlayerActivity;
    }

    @Override
    public final void run() {
        activity.setClarities(activity.urlStruct.getClarities(activity));
        String as[] = activity.urlStruct.getUrl(activity.getClarity());
        // When no pair is returned, nothing is played.
        if (as != null) {
            activity.playUrl(as[1], as[0]);
        }
    }
}

/*
 * Gives input focus to the work detail's main view when run, so the request can be posted and
 * happen later.
 */
package tv.galsania.edu.art.activity;

final class RequestFocusRunnable implements Runnable {
    final WorkDetailActivity activity;

    RequestFocusRunnable(WorkDetailActivity workdetailactivity) {
        activity = workdetailactivity;
    }

    public final void run() {
        //请求获得活动焦点
        activity.mainView.requestFocus();
    }
}

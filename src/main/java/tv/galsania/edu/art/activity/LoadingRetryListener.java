/*
 * Callback that resets MasterDetailActivity's detail data and then calls showDetail with a null
 * message.
 */
package tv.galsania.edu.art.activity;

final class LoadingRetryListener implements z.hol.loadingstate.d {
    final MasterDetailActivity activity;

    LoadingRetryListener(MasterDetailActivity activity) {
        this.activity = activity;
    }

    // reload the master detail from scratch
    @Override
    public final void a() {
        activity.detail.reset();
        activity.showDetail(null);
    }
}

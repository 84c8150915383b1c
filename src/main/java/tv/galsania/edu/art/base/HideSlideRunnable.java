/*
 * Hides the work list's slide; WorkPageListener posts it with a delay after a page settles and
 * cancels it on the next page change.
 */
package tv.galsania.edu.art.base;

final class HideSlideRunnable implements Runnable {
    final WorkListFragment f;

    HideSlideRunnable(WorkListFragment fragment) {
        f = fragment;
    }

    @Override
    public final void run() {
        f.slideLayout.setSlideShown(false);
    }
}

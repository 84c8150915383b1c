/*
 * Hides the slide overlay of the master screen; MasterPageListener posts it 300 ms after a page
 * change finishes and cancels it when a new page is selected.
 */
package tv.galsania.edu.art.base;

final class MasterAlignRunnable implements Runnable {
    final MasterFragment fragment;

    MasterAlignRunnable(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.slideLayout.showSlide(false);
    }
}

/*
 * When run, finishes the pager's pending scroll with completeScroll and only then calls populate.
 */
package tv.galsania.edu.art.widget.pagegridview;

final class PopulateRunnable implements Runnable {
    
    final VerticalViewPager pager;

    PopulateRunnable(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    @Override
    public final void run() {
        pager.completeScroll();
        pager.populate();
    }
}
